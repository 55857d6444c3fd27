package com.e1c.g5rt.utils.crypto;

/**
 * Stand-in for the maker's salt: 16 random bytes.
 */
public final class Salt {
    final byte[] bytes;

    private Salt(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Salt generate() {
        return new Salt(CryptoUtils.randomBytes(16));
    }
}
