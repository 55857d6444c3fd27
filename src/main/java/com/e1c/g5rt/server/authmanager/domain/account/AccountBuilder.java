/*
 * Mutable fluent builder that collects an account key, login and enabled flag and turns them into
 * an AccountSnapshot.
 */
package com.e1c.g5rt.server.authmanager.domain.account;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;

/**
 * Билдер снапшота аккаунта.
 */
public class AccountBuilder {
    private DomainKey accountId;
    private LoginName login;
    /**
     * Stays false unless setEnabled is called; an unset key and login stay null, since build
     * passes every field through unchecked.
     */
    private boolean enabled;

    public AccountBuilder setAccountId(DomainKey accountId) {
        this.accountId = accountId;
        return this;
    }

    public AccountBuilder setLogin(LoginName login) {
        this.login = login;
        return this;
    }

    public AccountBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AccountSnapshot build() {
        return new AccountSnapshot(
                accountId,
                login,
                enabled
        );
    }
}
