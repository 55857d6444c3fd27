/*
 * Domain event pairing a device id with a login name; the id must be non-null, but the login is
 * not checked. UserDevice.completeLogin emits it for an unconfirmed device and uses the device
 * name as the id.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;
import com.e1c.g5rt.utils.common.G5Preconditions;

public class DeviceLoginEvent implements DomainEvent {
    private final String deviceId;

    private final LoginName login;

    public DeviceLoginEvent(final String deviceId, final LoginName login) {
        G5Preconditions.checkArgumentNotNull(deviceId);
        this.deviceId = deviceId;
        this.login = login;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public LoginName getLogin() {
        return login;
    }
}
