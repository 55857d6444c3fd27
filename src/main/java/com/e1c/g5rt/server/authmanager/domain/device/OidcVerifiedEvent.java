/*
 * Domain event carrying a verified OIDC configuration, exposed through one getter.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.auth.oidc.OidcConfig;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class OidcVerifiedEvent implements DomainEvent {

    private final OidcConfig oidcInfo;

    public OidcVerifiedEvent(final OidcConfig oidcInfo) {
        this.oidcInfo = oidcInfo;
    }

    public OidcConfig getOidcInfo() {
        return oidcInfo;
    }
}
