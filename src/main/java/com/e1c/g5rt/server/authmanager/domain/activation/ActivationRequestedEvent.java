/*
 * Immutable event recording that activation was requested for an account, with its login and an
 * optional telephone number and email address. ActivationState.createEvent builds it after
 * null-checking the key and login, and ActivationState.fromEvent copies all four values into a
 * fresh snapshot.
 */
package com.e1c.g5rt.server.authmanager.domain.activation;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.EmailAddress;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;
import com.e1c.g5rt.server.authmanager.domain.login.TelephoneNumber;

/**
 * Событие о том, что активация аккаунта была запрошена.
 */
public final class ActivationRequestedEvent implements ActivationEvent, DomainEvent {
    private final DomainKey accountId;
    private final LoginName login;

    /**
     * Holds the telephone number; null when absent.
     */
    @Nullable
    private final TelephoneNumber loginChannel;

    /**
     * Holds the email address; null when absent.
     */
    @Nullable
    private final EmailAddress loginMethod;

    /**
     * Stores values without checks; callers going through ActivationState.createEvent get the key
     * and login checked first.
     */
    public ActivationRequestedEvent(
            DomainKey accountId,
            LoginName login,
            @Nullable TelephoneNumber loginChannel,
            @Nullable EmailAddress loginMethod
    ) {
        this.accountId = accountId;
        this.login = login;
        this.loginChannel = loginChannel;
        this.loginMethod = loginMethod;
    }

    public DomainKey getAccountId() {
        return accountId;
    }

    public LoginName getLogin() {
        return login;
    }

    @Nullable
    public TelephoneNumber getLoginChannel() {
        return loginChannel;
    }

    @Nullable
    public EmailAddress getLoginMethod() {
        return loginMethod;
    }
}
