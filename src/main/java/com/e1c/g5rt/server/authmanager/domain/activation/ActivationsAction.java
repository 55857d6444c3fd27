/*
 * Action that calls the supplied function with the session key to obtain activation requests and,
 * on success, stores that list into the AuthSession2 via withLocalAccounts; prepare and cleanup
 * keep their pass-through defaults, so a failure returns the session unchanged.
 */
package com.e1c.g5rt.server.authmanager.domain.activation;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.List;
import java.util.function.Function;

/**
 * Записать данные для активации аккаунта.
 */
public final class ActivationsAction extends FunctionAction<AuthSession2, List<ActivationRequest>> {
    public ActivationsAction(Function<DomainKey, List<ActivationRequest>> function) {
        super(function);
    }

    @Override
    public AuthSession2 finish(List<ActivationRequest> actionResult, AuthSession2 session) {
        return session.withLocalAccounts(actionResult);
    }
}
