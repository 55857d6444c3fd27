/*
 * Action that runs its function and, only on success, clears the local account state in the
 * session through withLocalAccountFinished; on failure the session is returned as given.
 */
package com.e1c.g5rt.server.authmanager.domain.activation;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.function.Function;

/**
 * Сбросить контекст активации аккаунта в сессии.
 */
public final class ResetActivationAction extends FunctionAction<AuthSession2, Void> {
    public ResetActivationAction(Function<DomainKey, Void> function) {
        super(function);
    }

    @Override
    public AuthSession2 finish(Void actionResult, AuthSession2 session) {
        return session.withLocalAccountFinished();
    }
}
