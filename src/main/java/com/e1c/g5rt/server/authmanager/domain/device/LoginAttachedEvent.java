/*
 * Domain event naming a login that was attached; it holds only the LoginName given at construction
 * and returns it unchanged.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;

public final class LoginAttachedEvent implements DomainEvent {
    private final LoginName login;

    public LoginAttachedEvent(LoginName login) {
        this.login = login;
    }

    public LoginName getLogin() {
        return login;
    }
}
