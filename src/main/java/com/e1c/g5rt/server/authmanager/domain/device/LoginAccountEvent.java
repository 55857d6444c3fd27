/*
 * Domain event pairing a login name with an account key; the key is exposed through
 * AccountIdentity, so code that handles account identities can read it without knowing this type.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.account.AccountIdentity;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;

public final class LoginAccountEvent implements AccountIdentity, DomainEvent {
    private final LoginName login;
    private final DomainKey account;

    public LoginAccountEvent(LoginName login, DomainKey account) {
        this.login = login;
        this.account = account;
    }

    @Override
    public DomainKey getAccountId() {
        return account;
    }

    public LoginName getLogin() {
        return login;
    }
}
