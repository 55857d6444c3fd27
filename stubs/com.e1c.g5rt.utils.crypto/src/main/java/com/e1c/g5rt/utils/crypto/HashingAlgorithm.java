package com.e1c.g5rt.utils.crypto;

/**
 * Stand-in for the maker's hashing algorithms: PBKDF2 with HMAC-SHA256 from the JDK.
 */
public enum HashingAlgorithm {
    PBKDF2_SHA256("PBKDF2WithHmacSHA256");

    public static final HashingAlgorithm DEFAULT = PBKDF2_SHA256;

    final String jdkName;

    HashingAlgorithm(String jdkName) {
        this.jdkName = jdkName;
    }
}
