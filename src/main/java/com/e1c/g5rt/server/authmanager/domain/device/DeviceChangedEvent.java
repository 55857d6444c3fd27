/*
 * Domain event carrying a device name, the device information and the affected user list ids.
 * UserDevice.completeLogin emits it for a confirmed device and passes the login value as the name.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

import java.util.List;
import java.util.UUID;

public final class DeviceChangedEvent implements DomainEvent {

    private final String deviceName;
    private final DeviceInfo device;

    private final List<UUID> userListIds;

    public DeviceChangedEvent(final String deviceName, final DeviceInfo device, final List<UUID> userListIds) {
        this.deviceName = deviceName;
        this.device = device;
        this.userListIds = userListIds;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceInfo getDevice() {
        return device;
    }

    public List<UUID> getUserListIds() {
        return userListIds;
    }

}
