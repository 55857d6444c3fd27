/*
 * Domain event carrying a new device name, the device's authentication method and its user list
 * ids, all stored without checks and read through getters.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

import java.util.List;
import java.util.UUID;

public final class DeviceRenamedEvent implements DomainEvent {

    private final String deviceName;
    private final AuthenticationMethod authMethod;

    /**
     * Stored by reference, not copied.
     */
    private final List<UUID> userListIds;

    public DeviceRenamedEvent(final String deviceName, final AuthenticationMethod authMethod,
                              final List<UUID> userListIds) {
        this.deviceName = deviceName;
        this.authMethod = authMethod;
        this.userListIds = userListIds;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public AuthenticationMethod getAuthMethod() {
        return authMethod;
    }

    public List<UUID> getUserListIds() {
        return userListIds;
    }
}
