package com.e1c.g5rt.server.authmanager.domain.localaccount;

import com.e1c.annotations.Nullable;

import java.util.regex.Pattern;

/**
 * Utility for contact data masking.
 */
public final class AccountMasker {

    private static final Pattern SEPARATOR_PATTERN = Pattern.compile("[()\\s]+");

    /**
     * Matches each digit that has at least four more digits after it, so only the last four digits
     * stay visible.
     */
    private static final Pattern DIGITS_PATTERN = Pattern.compile("\\d(?=(?:\\D*\\d){4})");

    private AccountMasker() {
    }

    public static String maskEmail(String email) {
        int separatorIndex = email.indexOf('@');
        if (separatorIndex <= 3) {
            return "*".repeat(separatorIndex) + email.substring(separatorIndex);
        }

        int replacements = Math.min(Math.max(separatorIndex / 2, 2), 3);
        int prefixSize = Math.min((separatorIndex - replacements) / 2, 3);

        return email.substring(0, prefixSize) +
                "*".repeat(replacements) +
                email.substring(separatorIndex - 1);
    }

    /**
     * Mask phone number leaving only last four digits.
     *
     * @param phone phone number to be masked.
     * @return masked phone number, or null for a null phone.
     */
    @Nullable
    public static String maskPhone(@Nullable String phone) {
        if (phone == null) {
            return null;
        }
        // Example: (495) 123 45 67 becomes -495-123-45-67 here, then -***-***-45-67.
        String separated = SEPARATOR_PATTERN.matcher(phone).replaceAll("-");
        return DIGITS_PATTERN.matcher(separated).replaceAll("*");
    }
}
