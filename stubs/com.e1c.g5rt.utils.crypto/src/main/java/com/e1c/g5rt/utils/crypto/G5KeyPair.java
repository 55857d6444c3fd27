package com.e1c.g5rt.utils.crypto;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * Stand-in for the maker's key pair: a JDK EC key pair.
 */
public final class G5KeyPair {
    private final KeyPair keyPair;
    private final G5PublicKey publicKey;

    private G5KeyPair(KeyPair keyPair) {
        this.keyPair = keyPair;
        this.publicKey = new G5PublicKey(keyPair.getPublic());
    }

    public static G5KeyPair generate() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256, CryptoUtils.RANDOM);
            return new G5KeyPair(generator.generateKeyPair());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public G5PublicKey getPublic() {
        return publicKey;
    }
}
