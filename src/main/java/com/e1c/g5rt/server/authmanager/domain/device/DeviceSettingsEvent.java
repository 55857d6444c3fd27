/*
 * Domain event recording new biometrics and PIN enable flags for a device.
 * UserDevice.createSettingsEvent builds it from the device's own info and the requested flags and
 * leaves the device itself unchanged.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class DeviceSettingsEvent implements DomainEvent {

    private final DeviceInfo device;
    private final boolean biometricsEnabled;
    private final boolean pinEnabled;

    public DeviceSettingsEvent(final DeviceInfo device, final boolean biometricsEnabled, final boolean pinEnabled) {
        this.device = device;
        this.biometricsEnabled = biometricsEnabled;
        this.pinEnabled = pinEnabled;
    }

    public DeviceInfo getDevice() {
        return device;
    }

    public boolean isBiometricsEnabled() {
        return biometricsEnabled;
    }

    public boolean isPinEnabled() {
        return pinEnabled;
    }
}
