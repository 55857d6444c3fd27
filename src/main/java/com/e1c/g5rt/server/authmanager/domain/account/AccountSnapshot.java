/*
 * Immutable state of an account, made of its key, login and enabled flag, set once in the
 * constructor with no checks.
 */
package com.e1c.g5rt.server.authmanager.domain.account;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;

/**
 * Снапшот аккаунта (состояние).
 */
public final class AccountSnapshot {
    private final DomainKey accountId;
    private final LoginName login;
    private final boolean enabled;

    public AccountSnapshot(
            DomainKey accountId,
            LoginName login,
            boolean enabled
    ) {
        this.accountId = accountId;
        this.login = login;
        this.enabled = enabled;
    }

    public DomainKey getAccountId() {
        return accountId;
    }

    public LoginName getLogin() {
        return login;
    }

    /**
     * AccountBuilder leaves this false unless setEnabled(true) was called before build.
     */
    public boolean isEnabled() {
        return enabled;
    }
}
