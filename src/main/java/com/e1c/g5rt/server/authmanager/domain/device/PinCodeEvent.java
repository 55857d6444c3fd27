/*
 * Domain event with a PIN string; UserDevice.applyEvent compares it with a fixed mark to decide
 * whether to turn biometrics off.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class PinCodeEvent implements DomainEvent {

    private final String pinCode;

    public PinCodeEvent(final String pinCode) {
        this.pinCode = pinCode;
    }

    public String getPinCode() {
        return pinCode;
    }
}
