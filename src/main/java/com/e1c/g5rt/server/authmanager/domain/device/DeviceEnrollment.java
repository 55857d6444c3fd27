/*
 * Domain event describing a device enrolment with a device name, client id, device key,
 * authentication method and user list ids. The constructor requires a non-empty name and client id
 * and a present key and method. The user list ids are not checked.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.List;
import java.util.UUID;

public final class DeviceEnrollment implements DomainEvent {

    private final String deviceName;
    private final String clientId;
    private final ByteString deviceKey;
    private final AuthenticationMethod authMethod;

    private final List<UUID> userListIds;

    public DeviceEnrollment(final String deviceName, final String clientId, final ByteString deviceKey, final AuthenticationMethod authMethod, final List<UUID> userListIds) {
        // Has no check of its own, so a null list is accepted.
        this.userListIds = userListIds;
        G5Preconditions.checkIsNotNullOrEmpty(deviceName);
        G5Preconditions.checkIsNotNullOrEmpty(clientId);
        G5Preconditions.checkArgumentNotNull(deviceKey);
        G5Preconditions.checkArgumentNotNull(authMethod);
        this.deviceName = deviceName;
        this.clientId = clientId;
        this.deviceKey = deviceKey;
        this.authMethod = authMethod;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public AuthenticationMethod getAuthMethod() {
        return authMethod;
    }

    public String getClientId() {
        return clientId;
    }

    public ByteString getDeviceKey() {
        return deviceKey;
    }

    public List<UUID> getUserListIds() {
        return userListIds;
    }
}
