package com.e1c.g5rt.server.authmanager.negotiate;

import java.util.Base64;

/**
 * Stand-in for the maker's token of an authentication round, sent as Base64 text.
 */
public final class NegotiateToken {
    final byte[] bytes;

    NegotiateToken(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Throws IllegalArgumentException when the text is not Base64.
     */
    public static NegotiateToken decode(String base64) {
        return new NegotiateToken(Base64.getDecoder().decode(base64));
    }

    public String encode() {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
