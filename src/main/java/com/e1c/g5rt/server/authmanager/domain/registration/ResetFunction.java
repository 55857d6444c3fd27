/*
 * Final registration action that takes no next function from its callers; prepare is inherited,
 * and the Void argument to finish is unused.
 */
package com.e1c.g5rt.server.authmanager.domain.registration;

import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

public final class ResetFunction extends FunctionAction<AuthSession2, Void> {

    public ResetFunction() {
        // The next function always returns null. finish marks registration completed.
        super(s -> null);
    }

    @Override
    public AuthSession2 finish(Void aVoid, AuthSession2 state) {
        return state.withRegistrationCompleted();
    }
}
