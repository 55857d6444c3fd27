/*
 * Session action built on FunctionAction that carries an activation channel and a generated
 * confirmation code and hands them to the session's own with-methods. The function's work over a
 * domain key is left to the base class.
 */
package com.e1c.g5rt.server.authmanager.domain.confirmation;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationChannel;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.function.Function;

/**
 * prepare puts the channel and generated code on the session. finish ignores the function's
 * result and marks the confirmation finished.
 */
public final class ActivationConfirmStep extends FunctionAction<AuthSession2, Void> {

    private final ActivationChannel activationType;

    private final ConfirmationCode code;

    public ActivationConfirmStep(final Function<DomainKey, Void> func, final ActivationChannel activationType,
                                 final ConfirmationCode code) {
        super(func);
        this.activationType = activationType;
        this.code = code;
    }

    @Override
    public AuthSession2 prepare(final AuthSession2 session) {
        return session.withConfirmationCode(activationType, code);
    }

    /**
     * Public so a session can be marked finished directly; the Void argument is never read, and
     * finish only forwards to this method.
     */
    public AuthSession2 completeSession(final Void unused, final AuthSession2 session) {
        return session.withConfirmationFinished();
    }

    @Override
    public AuthSession2 finish(final Void result, final AuthSession2 session) {
        return completeSession(result, session);
    }
}
