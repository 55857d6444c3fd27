/*
 * Event carrying only an account key, for operations on the account as a whole; the class is not
 * final, so subclasses may add data while keeping the key.
 */
package com.e1c.g5rt.server.authmanager.domain.account;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.utils.common.G5Preconditions;

/**
 * Событие, связанное с операциями на уровне аккаунта.
 */
public class AccountEvent implements AccountIdentity, DomainEvent {

    private final DomainKey accountId;

    public AccountEvent(DomainKey accountId) {
        G5Preconditions.checkArgumentNotNull(accountId);
        this.accountId = accountId;
    }

    @Override
    public DomainKey getAccountId() {
        return accountId;
    }
}
