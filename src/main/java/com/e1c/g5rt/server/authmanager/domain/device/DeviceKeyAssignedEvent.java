/*
 * Domain event recording a device key assigned to a login, together with the ids of the affected
 * sessions; DeviceState.keyAssignedEvent builds it from its own login and session list.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import java.util.List;
import java.util.UUID;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;

public final class DeviceKeyAssignedEvent implements DomainEvent {
    private final LoginName login;
    private final String deviceKey;
    private final List<UUID> sessionIds;

    public DeviceKeyAssignedEvent(LoginName login, String deviceKey, List<UUID> sessionIds) {
        this.login = login;
        this.deviceKey = deviceKey;
        // The list is kept by reference, so the getter returns the caller's own list object.
        this.sessionIds = sessionIds;
    }

    public LoginName getLogin() {
        return login;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public List<UUID> getSessionIds() {
        return sessionIds;
    }
}
