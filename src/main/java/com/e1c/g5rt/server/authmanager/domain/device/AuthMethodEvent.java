/*
 * Domain event naming the authentication method chosen for a device identified by its key;
 * UserDevice.createAuthMethodEvent builds it from its own key.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public class AuthMethodEvent implements DomainEvent {

    private final ByteString deviceKey;

    private final AuthenticationMethod authMethod;

    public AuthMethodEvent(final ByteString deviceKey, final AuthenticationMethod authMethod) {
        this.deviceKey = deviceKey;
        this.authMethod = authMethod;
    }

    public ByteString getDeviceKey() {
        return deviceKey;
    }

    public AuthenticationMethod getAuthMethod() {
        return authMethod;
    }
}
