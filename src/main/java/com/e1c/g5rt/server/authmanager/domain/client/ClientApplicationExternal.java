/*
 * Holds a client application's id, the name of its hashing algorithm, its salt and its secret hash
 * as strings, set once in the constructor and only read afterwards.
 */
package com.e1c.g5rt.server.authmanager.domain.client;

public final class ClientApplicationExternal {

    private final String clientId;
    private final String hashingAlgorithm;
    private final String salt;
    private final String secretHash;

    public ClientApplicationExternal(final String clientId, final String hashingAlgorithm, final String salt,
                                     final String secretHash) {
        this.clientId = clientId;
        // A null algorithm name becomes the empty string, so getHashingAlgorithm never returns
        // null; a non-null name is interned, so equal names share one String instance.
        this.hashingAlgorithm = (hashingAlgorithm != null ? hashingAlgorithm.intern() : ""); // Normalize nulls
        this.salt = salt;
        this.secretHash = secretHash;
    }

    public String getClientId() {
        return clientId;
    }

    public String getHashingAlgorithm() {
        return hashingAlgorithm;
    }

    public String getSalt() {
        return salt;
    }

    public String getSecretHash() {
        return secretHash;
    }
}
