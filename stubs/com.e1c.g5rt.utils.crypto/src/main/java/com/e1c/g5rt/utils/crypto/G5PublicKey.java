package com.e1c.g5rt.utils.crypto;

import java.security.PublicKey;

/**
 * Stand-in for the maker's public key: the public half of a {@link G5KeyPair}.
 */
public final class G5PublicKey {
    private final PublicKey key;

    G5PublicKey(PublicKey key) {
        this.key = key;
    }
}
