package com.e1c.g5rt.utils.crypto;

import com.e1c.g5rt.bytes.ByteString;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Stand-in for the maker's secure random helpers.
 */
public final class CryptoUtils {
    static final SecureRandom RANDOM = new SecureRandom();
    private static final int SIZE = 32;

    private CryptoUtils() {
    }

    static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * 32 random bytes as URL-safe Base64 text without padding.
     */
    public static String generateSecureRandomString() {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes(SIZE));
    }

    public static ByteString generateSecureRandomBytes() {
        return ByteString.copyOf(randomBytes(SIZE));
    }
}
