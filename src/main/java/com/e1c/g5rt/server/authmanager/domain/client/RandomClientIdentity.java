/*
 * Client identity whose id and secret are two separate secure random strings; it can be built only
 * through generate because the constructor is private.
 */
package com.e1c.g5rt.server.authmanager.domain.client;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.utils.crypto.CryptoUtils;

public final class RandomClientIdentity implements ClientIdentity {

    private final String clientId;
    private final String clientSecret;

    public static RandomClientIdentity generate() {
        final var clientId = CryptoUtils.generateSecureRandomString();
        // The secret comes from its own call rather than being derived from the id.
        final var clientSecret = CryptoUtils.generateSecureRandomString();
        return new RandomClientIdentity(clientId, clientSecret);
    }

    private RandomClientIdentity(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Override
    @Nonnull
    public String getClientId() {
        return clientId;
    }

    @Override
    @Nonnull
    public String getClientSecret() {
        return clientSecret;
    }
}
