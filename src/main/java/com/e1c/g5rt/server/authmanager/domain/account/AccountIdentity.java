package com.e1c.g5rt.server.authmanager.domain.account;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;

/**
 * Содержит информацию для идентификации аккаунта.
 */
public interface AccountIdentity {

    /**
     * Implemented by AccountEvent and AccountCredential; whether it can return null depends on the
     * implementation.
     */
    DomainKey getAccountId();
}
