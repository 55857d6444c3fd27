package com.e1c.g5rt.server.auth.oidc;

import com.e1c.g5rt.appengine.core.variant.shared.identity.AccountsServiceKindEnum;

import java.util.UUID;

/**
 * Stand-in for the maker's OIDC configuration of an account: its domain and key, the kind of its
 * account service and that service's settings.
 */
public record OidcConfig(UUID domain, UUID key, AccountsServiceKindEnum type, Settings settings) {

    public AccountsServiceKindEnum getType() {
        return type;
    }

    /**
     * The settings of the account service: its id.
     */
    public record Settings(String accountsService) {
    }
}
