/*
 * Domain event for removing a device, holding a client id and the user list ids;
 * UserDevice.createRemovedEvent fills the client id with the device name.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

import java.util.List;
import java.util.UUID;

public final class DeviceRemovedEvent implements DomainEvent {

    private final String clientId;

    private final List<UUID> userListIds;

    public DeviceRemovedEvent(final String clientId, final List<UUID> userListIds) {
        this.clientId = clientId;
        this.userListIds = userListIds;
    }

    public String getClientId() {
        return clientId;
    }

    public List<UUID> getUserListIds() {
        return userListIds;
    }
}
