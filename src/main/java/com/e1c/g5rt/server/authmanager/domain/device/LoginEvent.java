/*
 * Domain event pairing a login name with the user list ids it concerns; both are stored as given
 * and read back through getters.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;

import java.util.List;
import java.util.UUID;

public class LoginEvent implements DomainEvent {
    private final LoginName login;

    private final List<UUID> userListIds;

    public LoginEvent(final LoginName login, final List<UUID> userListIds) {
        this.login = login;
        this.userListIds = userListIds;
    }

    public LoginName getLogin() {
        return login;
    }

    public List<UUID> getUserListIds() {
        return userListIds;
    }
}
