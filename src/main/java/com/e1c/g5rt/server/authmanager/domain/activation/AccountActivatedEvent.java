/*
 * Immutable event stating that an account was activated, carrying only its key;
 * ActivationState.toAccountEvent creates it from the key in its snapshot.
 */
package com.e1c.g5rt.server.authmanager.domain.activation;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.utils.common.G5Preconditions;

/**
 * Событие активации аккаунта.
 */
public final class AccountActivatedEvent implements ActivationEvent, DomainEvent {
    private final DomainKey accountId;

    public AccountActivatedEvent(DomainKey accountId) {
        // Checks the key against null before storing it.
        G5Preconditions.checkArgumentNotNull(accountId);
        this.accountId = accountId;
    }

    public DomainKey getAccountId() {
        return accountId;
    }
}
