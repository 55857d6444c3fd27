/*
 * Value object for a non-empty email string, built only through its factory. Two instances are
 * equal exactly when their strings are equal, so email-based LoginCredentials compare by the text
 * typed.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.Objects;

@SuppressWarnings("PMD.DataClass")
public final class EmailAddress {
    private final String value;

    /**
     * Runs the not-null-or-empty precondition before construction; the string is stored as given,
     * with no trimming or format check.
     */
    public static EmailAddress of(String value) {
        G5Preconditions.checkIsNotNullOrEmpty(value);
        return new EmailAddress(value);
    }

    private EmailAddress(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EmailAddress other = (EmailAddress) obj;
        return Objects.equals(this.value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
