/*
 * Action whose function does nothing and returns null; its only effect is that finish resets the
 * session's confirmation.
 */
package com.e1c.g5rt.server.authmanager.domain.confirmation;

import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

public final class CompleteConfirmation extends FunctionAction<AuthSession2, Void> {

    public CompleteConfirmation() {
        // The no-op function ignores its key and yields null, which fits the Void result type.
        super((k) -> null);
    }

    public AuthSession2 completeConfirmation(final Void unused, final AuthSession2 session) {
        return session.withConfirmationReset();
    }

    @Override
    public AuthSession2 finish(final Void result, final AuthSession2 session) {
        return completeConfirmation(result, session);
    }
}
