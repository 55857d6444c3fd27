/*
 * Domain event naming a login that was detached; it holds only the LoginName given at construction
 * and returns it unchanged.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;

public final class LoginDetachedEvent implements DomainEvent {
    private final LoginName login;

    public LoginDetachedEvent(LoginName login) {
        this.login = login;
    }

    public LoginName getLogin() {
        return login;
    }
}
