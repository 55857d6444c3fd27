/*
 * Builds codes of decimal digits from one shared SecureRandom.
 */
package com.e1c.g5rt.server.authmanager.domain.confirmation;

import java.security.SecureRandom;

public final class ConfirmationCodeGenerator {

    private static final SecureRandom secureRandom = new SecureRandom();

    public static String generateDigits(final int numberOfDigits) {
        final var result = new StringBuilder();
        // Appends one digit from 0 to 9 per pass, so 6 gives six characters such as 048213 with
        // leading zeros kept; a count of 0 or less gives an empty string.
        for (var i = numberOfDigits; i > 0; --i) {
            result.append(secureRandom.nextInt(10));
        }
        return result.toString();
    }

    private ConfirmationCodeGenerator() {
    }
}
