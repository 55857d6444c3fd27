/*
 * Session action that puts a raw code string on the session as a confirmation token in prepare and
 * refreshes the session's confirmation in cleanup. The finish behaviour comes unchanged from
 * FunctionAction.
 */
package com.e1c.g5rt.server.authmanager.domain.confirmation;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationChannel;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.function.Function;

/**
 * Records a user-supplied code string as a confirmation token. cleanup refreshes the session's
 * confirmation. Unlike ActivationConfirmStep, there is no finish override.
 */
public class ConfirmationCodeStep extends FunctionAction<AuthSession2, Void> {

    private final ActivationChannel activationType;

    /**
     * Kept as the raw input string rather than a ConfirmationCode, so this step does no generation
     * or matching.
     */
    private final String code;

    public ConfirmationCodeStep(final Function<DomainKey, Void> func, final ActivationChannel activationType,
                                final String code) {
        super(func);
        this.activationType = activationType;
        this.code = code;
    }

    @Override
    public AuthSession2 prepare(final AuthSession2 session) {
        return session.withConfirmationToken(activationType, code);
    }

    @Override
    public AuthSession2 cleanup(final AuthSession2 session) {
        return session.withConfirmationRefreshed();
    }
}
