package com.e1c.g5rt.utils.common;

/**
 * Stand-in for the maker's argument checks: each throws IllegalArgumentException on a bad
 * argument.
 */
public final class G5Preconditions {
    private G5Preconditions() {
    }

    public static void checkArgumentNotNull(Object argument) {
        if (argument == null) {
            throw new IllegalArgumentException("Argument must not be null");
        }
    }

    public static void checkIsNotNullOrEmpty(String argument) {
        if (argument == null || argument.isEmpty()) {
            throw new IllegalArgumentException("Argument must not be null or empty");
        }
    }
}
