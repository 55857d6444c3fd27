/*
 * Immutable domain event carrying the key of an account that was linked, exposed through the
 * AccountIdentity contract; DeviceState.applyEvent marks its state as activated when it receives
 * this type.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.account.AccountIdentity;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class AccountLinkedEvent implements AccountIdentity, DomainEvent {
    private final DomainKey account;

    public AccountLinkedEvent(DomainKey account) {
        this.account = account;
    }

    @Override
    public DomainKey getAccountId() {
        return account;
    }
}
