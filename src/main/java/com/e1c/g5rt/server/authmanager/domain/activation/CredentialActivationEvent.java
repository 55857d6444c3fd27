/*
 * Immutable event carrying only an OIDC configuration as an activation credential, stored without
 * checks; unlike the other activation events it has no account key.
 */
package com.e1c.g5rt.server.authmanager.domain.activation;

import com.e1c.g5rt.server.auth.oidc.OidcConfig;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

/**
 * Событие активации по учётным данным.
 */
public final class CredentialActivationEvent implements DomainEvent {
    private final OidcConfig credential;

    public CredentialActivationEvent(OidcConfig credential) {
        this.credential = credential;
    }

    public OidcConfig getCredential() {
        return credential;
    }
}
