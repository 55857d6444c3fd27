/*
 * Immutable event pairing an account key with the OIDC configuration used as its credential; both
 * values are stored as given, with no checks, and exposed through getters.
 */
package com.e1c.g5rt.server.authmanager.domain.account;

import com.e1c.g5rt.server.auth.oidc.OidcConfig;
import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

/**
 * Событие, связанное с учётными данными аккаунта.
 */
public final class AccountCredential implements AccountIdentity, DomainEvent {
    private final DomainKey accountId;
    private final OidcConfig credential;

    public AccountCredential(DomainKey accountId, OidcConfig credential) {
        this.accountId = accountId;
        this.credential = credential;
    }

    @Override
    public DomainKey getAccountId() {
        return accountId;
    }

    public OidcConfig getCredential() {
        return credential;
    }
}
