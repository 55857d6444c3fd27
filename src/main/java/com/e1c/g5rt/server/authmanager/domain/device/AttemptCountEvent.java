/*
 * Domain event pairing an account key with an attempt count, readable both as an AccountIdentity
 * and through getAttempts.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.account.AccountIdentity;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

/**
 * Event with an account and a number of attempts.
 */
public final class AttemptCountEvent implements AccountIdentity, DomainEvent {
    private final DomainKey account;
    /**
     * Stored exactly as passed, because the constructor applies no range check, so zero or
     * negative counts are kept as they are.
     */
    private final int attempts;

    public AttemptCountEvent(DomainKey account, int attempts) {
        this.account = account;
        this.attempts = attempts;
    }

    @Override
    public DomainKey getAccountId() {
        return account;
    }

    public int getAttempts() {
        return attempts;
    }
}
