/*
 * Turns a client identity into stored credentials. create draws a salt, hashes the client secret
 * with that salt under the default algorithm, and pairs the result with a service identity keyed
 * by the client id. The object then only carries these three values, and the algorithm getter
 * reads it from the hash rather than from a separate field.
 */
package com.e1c.g5rt.server.authmanager.domain.client;

import com.e1c.g5rt.server.auth.oidc.ServiceIdentity;
import com.e1c.g5rt.server.authmanager.domain.domain.DomainConstants;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.e1c.g5rt.utils.crypto.Hash;
import com.e1c.g5rt.utils.crypto.HashingAlgorithm;
import com.e1c.g5rt.utils.crypto.PasswordHash;
import com.e1c.g5rt.utils.crypto.Salt;

public final class ClientCredentials {

    private final ServiceIdentity service;
    private final Hash hash;
    private final Salt salt;

    public ClientCredentials(final ServiceIdentity service, final Hash hash, final Salt salt) {
        this.service = service;
        this.hash = hash;
        this.salt = salt;
    }

    public static ClientCredentials create(final ClientIdentity identity) {
        // Checked first, so a null identity fails before a salt is generated or the secret is
        // read.
        G5Preconditions.checkArgumentNotNull(identity);

        final var salt = Salt.generate();
        final var hash = PasswordHash.compute(identity.getClientSecret(), salt, HashingAlgorithm.DEFAULT);
        // The service type is the fixed DomainConstants.SERVICE; the service id is the client id.
        final var service = new ServiceIdentity(DomainConstants.SERVICE, identity.getClientId());
        return new ClientCredentials(service, hash, salt);
    }

    public String getServiceId() {
        return service.getId();
    }

    public ServiceIdentity getService() {
        return service;
    }

    public Hash getHash() {
        return hash;
    }

    public Salt getSalt() {
        return salt;
    }

    /**
     * Taken from the hash itself, so the reported algorithm is always the one the hash carries.
     */
    public HashingAlgorithm getHashingAlgorithm() {
        return hash.getAlgorithm();
    }
}
