/*
 * Action that records the activation channel and target in the session before perform, keeps that
 * prepared session on success, and on failure clears local account data instead.
 */
package com.e1c.g5rt.server.authmanager.domain.activation;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.function.Function;

/**
 * Начать процесс активации аккаунта.
 */
public final class StartActivationAction extends FunctionAction<AuthSession2, Void> {
    private final ActivationChannel channel;
    private final String target;

    public StartActivationAction(
            Function<DomainKey, Void> function,
            ActivationChannel channel,
            String target
    ) {
        super(function);
        this.channel = channel;
        this.target = target;
    }

    @Override
    public AuthSession2 prepare(AuthSession2 session) {
        return session.withActivation(channel, target);
    }

    @Override
    public AuthSession2 cleanup(AuthSession2 session) {
        return session.withLocalAccountCleared();
    }
}
