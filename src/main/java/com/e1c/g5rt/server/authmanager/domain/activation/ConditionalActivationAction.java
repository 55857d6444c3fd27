/*
 * Action whose function maps the session key to an account key, which finish writes into the
 * session in one of two ways chosen by clearExisting.
 */
package com.e1c.g5rt.server.authmanager.domain.activation;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.Set;
import java.util.function.Function;

/**
 * Записать аккаунт в сессию.
 * Способ записи зависит от флага {@link #clearExisting}.
 */
public final class ConditionalActivationAction
        extends FunctionAction<AuthSession2, DomainKey> {
    private final boolean clearExisting;

    public ConditionalActivationAction(
            Function<DomainKey, DomainKey> function,
            boolean clearExisting
    ) {
        super(function);
        this.clearExisting = clearExisting;
    }

    @Override
    public AuthSession2 finish(DomainKey account, AuthSession2 session) {
        // With clearExisting true the registration groups are emptied, the user set and
        // registration marked restarted, in that order; with false a single restartWithUser call
        // does the work.
        return clearExisting
                ? session.withRegistrationGroups(Set.of()).withUser(account).withRegistrationRestarted()
                : session.restartWithUser(account);
    }
}
