/*
 * Acts as a step that restarts an existing auth session for the domain and key from the given OIDC
 * config, then attaches that config, the session kind and the accounts service as credentials. The
 * constructor fixes all values. perform computes nothing, so finish does all the work on the
 * session it is given.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

import com.e1c.g5rt.server.auth.oidc.OidcConfig;
import com.e1c.g5rt.server.authmanager.domain.Action;
import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.session.AccountService;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;
import com.e1c.g5rt.utils.common.G5Preconditions;

public final class AccountSessionStep implements Action<AuthSession2, Void> {
    private final String sessionKind;
    private final String accountsService;
    private final OidcConfig config;
    private final DomainKey context;

    /**
     * Rejects a null kind or config up front, because both are dereferenced below to derive the
     * key and the accounts service.
     */
    public AccountSessionStep(String sessionKind, OidcConfig config) {
        G5Preconditions.checkArgumentNotNull(sessionKind);
        G5Preconditions.checkArgumentNotNull(config);

        this.config = config;
        // Built once here, so every finish call restarts with the same key.
        this.context = DomainKey.of(config.domain(), config.key());
        this.sessionKind = sessionKind;

        // local sessions have no accounts service
        this.accountsService = sessionKind.equals(AccountService.LOCAL_KIND) ? "" : config.settings().accountsService();
    }

    @Override
    public Void perform(DomainKey key) {
        return null;
    }

    @Override
    public AuthSession2 finish(Void aVoid, AuthSession2 session) {
        G5Preconditions.checkArgumentNotNull(context);
        G5Preconditions.checkArgumentNotNull(sessionKind);
        G5Preconditions.checkArgumentNotNull(accountsService);

        return session.restartWithUser(context)
                .withOidc(config)
                .withCredentials(sessionKind, accountsService);
    }
}
