/*
 * Event that carries an OidcConfig, stored as passed to the constructor and returned unchanged by
 * getOidcSession.
 */
package com.e1c.g5rt.server.authmanager.domain.negotiate;

import com.e1c.g5rt.server.auth.oidc.OidcConfig;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class OidcEvent implements DomainEvent, NegotiateEvent {

    private final OidcConfig oidcSession;

    public OidcEvent(OidcConfig oidcSession) {
        this.oidcSession = oidcSession;
    }

    public OidcConfig getOidcSession() {
        return oidcSession;
    }
}
