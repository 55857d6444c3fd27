/*
 * Registration action whose next function yields a set of RequiredField values. finish stores that
 * set in the session through withRegistrationGroups, and prepare is inherited.
 */
package com.e1c.g5rt.server.authmanager.domain.registration;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.Set;
import java.util.function.Function;

public final class FieldSetFunction extends FunctionAction<AuthSession2, Set<RequiredField>> {

    public FieldSetFunction(Function<DomainKey, Set<RequiredField>> next) {
        super(next);
    }

    @Override
    public AuthSession2 finish(Set<RequiredField> args, AuthSession2 state) {
        return state.withRegistrationGroups(args);
    }
}
