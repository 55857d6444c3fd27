/*
 * Holds this auth service's identity bytes and key pair behind AuthSettings; the public key is
 * read from the pair rather than stored separately.
 */
package com.e1c.g5rt.server.authmanager.domain.settings;

import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.e1c.g5rt.utils.crypto.CryptoUtils;
import com.e1c.g5rt.utils.crypto.G5KeyPair;
import com.e1c.g5rt.utils.crypto.G5PublicKey;

public final class AuthManagerSettings implements AuthSettings {
    private final ByteString systemID;
    private final G5KeyPair keyPair;

    /**
     * Generates a fresh random system id and key pair, so each call yields a new identity.
     */
    public static AuthManagerSettings withNewRandoms() {
        return new AuthManagerSettings(CryptoUtils.generateSecureRandomBytes(),
                G5KeyPair.generate());
    }

    /**
     * Both arguments are checked against null before being stored, and neither can be changed
     * afterwards.
     */
    public AuthManagerSettings(final ByteString systemID, final G5KeyPair keyPair) {
        G5Preconditions.checkArgumentNotNull(systemID);
        G5Preconditions.checkArgumentNotNull(keyPair);
        this.systemID = systemID;
        this.keyPair = keyPair;
    }

    @Override
    public ByteString systemId() {
        return systemID;
    }

    @Override
    public G5KeyPair keyPair() {
        return keyPair;
    }

    @Override
    public G5PublicKey publicKey() {
        return keyPair.getPublic();
    }
}
