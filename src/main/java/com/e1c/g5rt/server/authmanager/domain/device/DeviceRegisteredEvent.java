/*
 * Domain event describing a registered device: its name, its key, a blocked flag and the ids of
 * its sessions, all fixed at construction and returned unchanged by the getters.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import java.util.List;
import java.util.UUID;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

/**
 * Event about device registration. Contains device name, device key, a flag and session ids.
 */
public final class DeviceRegisteredEvent implements DomainEvent {
    private final String deviceName;
    private final String deviceKey;
    /**
     * Plain flag that is read back through isBlocked; nothing in this class acts on it.
     */
    private final boolean blocked;
    private final List<UUID> sessionIds;

    public DeviceRegisteredEvent(String deviceName, String deviceKey, boolean blocked, List<UUID> sessionIds) {
        this.deviceName = deviceName;
        this.deviceKey = deviceKey;
        this.blocked = blocked;
        // Kept by reference, not copied, so the caller's list is what getSessionIds returns.
        this.sessionIds = sessionIds;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public List<UUID> getSessionIds() {
        return sessionIds;
    }
}
