/*
 * Domain event carrying one AuthMethod as an authentication result; the value is stored as given,
 * null included, and returned unchanged by its getter.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

import com.e1c.g5rt.server.authmanager.domain.auth.AuthMethod;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class AuthResultEvent implements DomainEvent {
    private final AuthMethod authResult;

    public AuthResultEvent(AuthMethod authResult) {
        this.authResult = authResult;
    }

    public AuthMethod getAuthResult() {
        return authResult;
    }
}
