/*
 * Domain event for registering a device that holds a client id, device name, device key, PIN key,
 * authentication method and user list ids, all stored without checks. When UserDevice applies this
 * event it uses only the device name, which becomes the device's login.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

import java.util.List;
import java.util.UUID;

public final class DeviceCreatedEvent implements DomainEvent {

    private final String clientId;
    private final String deviceName;
    private final ByteString deviceKey;
    /**
     * Not checked here, unlike in DeviceEnrollment, so the PIN key and the other fields may be
     * null.
     */
    private final ByteString pinKey;
    private final AuthenticationMethod authMethod;
    private final List<UUID> userListIds;

    public DeviceCreatedEvent(final String clientId, final String deviceName, final ByteString deviceKey,
                              final ByteString pinKey, final AuthenticationMethod authMethod,
                              final List<UUID> userListIds) {
        this.clientId = clientId;
        this.deviceName = deviceName;
        this.deviceKey = deviceKey;
        this.pinKey = pinKey;
        this.authMethod = authMethod;
        this.userListIds = userListIds;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public ByteString getDeviceKey() {
        return deviceKey;
    }

    public ByteString getPinKey() {
        return pinKey;
    }

    public AuthenticationMethod getAuthMethod() {
        return authMethod;
    }

    public List<UUID> getUserListIds() {
        return userListIds;
    }
}
