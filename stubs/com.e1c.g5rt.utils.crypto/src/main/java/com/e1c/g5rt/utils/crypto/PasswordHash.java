package com.e1c.g5rt.utils.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Stand-in for the maker's password hashing: a salted PBKDF2 hash of the secret.
 */
public final class PasswordHash {
    private static final int ITERATIONS = 10_000;
    private static final int KEY_BITS = 256;

    private PasswordHash() {
    }

    public static Hash compute(String secret, Salt salt, HashingAlgorithm algorithm) {
        try {
            PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), salt.bytes, ITERATIONS, KEY_BITS);
            byte[] value = SecretKeyFactory.getInstance(algorithm.jdkName).generateSecret(spec).getEncoded();
            return new Hash(algorithm, value);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
