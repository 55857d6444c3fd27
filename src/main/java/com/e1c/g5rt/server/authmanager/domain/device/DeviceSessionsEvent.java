/*
 * Domain event tying a DeviceInfo, which holds a device name and key, to a list of session ids;
 * both are stored by reference and returned as they are.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import java.util.List;
import java.util.UUID;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

/**
 * Event with a device and its session ids.
 */
public final class DeviceSessionsEvent implements DomainEvent {

    private final DeviceInfo device;
    private final List<UUID> sessionIds;

    public DeviceSessionsEvent(DeviceInfo device, List<UUID> sessionIds) {
        this.device = device;
        this.sessionIds = sessionIds;
    }

    public DeviceInfo getDevice() {
        return device;
    }

    public List<UUID> getSessionIds() {
        return sessionIds;
    }
}
