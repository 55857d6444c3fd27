/*
 * Value object for a plain login name: a non-empty string of at most 50 characters, compared by
 * its exact text.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.Objects;

@SuppressWarnings("PMD.DataClass")
public final class LoginName {
    private static final int MAX_LENGTH = 50;
    private final String value;

    /**
     * Length counts UTF-16 chars as given, with no trimming, so 50 chars pass and 51 throw a
     * RuntimeException carrying the localized too-long message.
     */
    public static LoginName of(String value) {
        G5Preconditions.checkIsNotNullOrEmpty(value);
        if (value.length() > MAX_LENGTH) {
            throw new RuntimeException(IMessageList.Messages.error_login_too_long(MAX_LENGTH));
        }
        return new LoginName(value);
    }

    private LoginName(String value) {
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
        LoginName other = (LoginName) obj;
        return Objects.equals(this.value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
