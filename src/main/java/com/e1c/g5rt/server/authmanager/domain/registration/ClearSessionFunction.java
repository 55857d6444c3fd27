/*
 * Registration action whose finish ignores its Void argument and returns the session moved to
 * registration step five, the same step StateFunction.finish sets; prepare is inherited.
 */
package com.e1c.g5rt.server.authmanager.domain.registration;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.function.Function;

public final class ClearSessionFunction extends FunctionAction<AuthSession2, Void> {

    public ClearSessionFunction(Function<DomainKey, Void> next) {
        super(next);
    }

    @Override
    public AuthSession2 finish(Void aVoid, AuthSession2 state) {
        return state.withRegistrationStepFive();
    }
}
