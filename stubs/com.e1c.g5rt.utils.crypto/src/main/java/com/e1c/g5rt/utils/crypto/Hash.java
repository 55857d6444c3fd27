package com.e1c.g5rt.utils.crypto;

import java.util.Arrays;

/**
 * Stand-in for the maker's hash value with the algorithm that made it, compared by content.
 */
public final class Hash {
    private final HashingAlgorithm algorithm;
    private final byte[] value;

    Hash(HashingAlgorithm algorithm, byte[] value) {
        this.algorithm = algorithm;
        this.value = value;
    }

    public HashingAlgorithm getAlgorithm() {
        return algorithm;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Hash && algorithm == ((Hash) o).algorithm && Arrays.equals(value, ((Hash) o).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }
}
