/*
 * Holds a user name classified by LoginType, with exactly one of the login name, phone or email
 * fields set to match the type. The factory parses the raw string once through the matching value
 * type, so bad input surfaces as that type's exception. Getters for the other two forms throw
 * IllegalStateException, so callers branch on getType first. Equality and hash cover all four
 * fields, and toString returns the set form, with phones in E.164.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.e1c.annotations.Nullable;
import com.google.common.base.Preconditions;

import java.util.Objects;

@SuppressWarnings("PMD.DataClass")
public final class LoginCredentials {
    private final LoginType type;
    @Nullable
    private final LoginName loginName;
    @Nullable
    private final TelephoneNumber phone;
    @Nullable
    private final EmailAddress email;

    /**
     * A string starting with + after trimming becomes TELEPHONE, one containing @ becomes EMAIL,
     * else LOGIN; the untrimmed string is what reaches the value type.
     */
    public static LoginCredentials of(String userName) {
        LoginType type = LoginType.parse(userName);
        switch (type) {
        case LOGIN:
            return new LoginCredentials(type, LoginName.of(userName), null, null);
        case EMAIL:
            return new LoginCredentials(type, null, null, EmailAddress.of(userName));
        case TELEPHONE:
            return new LoginCredentials(type, null, TelephoneNumber.parse(userName), null);
        default:
            throw new IllegalStateException();
        }
    }

    private LoginCredentials(LoginType type,
                             @Nullable LoginName loginName,
                             @Nullable TelephoneNumber phone,
                             @Nullable EmailAddress email) {
        this.type = type;
        this.loginName = loginName;
        this.phone = phone;
        this.email = email;
    }

    public LoginType getType() {
        return type;
    }

    public LoginName getLoginName() {
        Preconditions.checkState(loginName != null);
        return loginName;
    }

    public TelephoneNumber getPhone() {
        Preconditions.checkState(this.phone != null);
        return phone;
    }

    public EmailAddress getEmail() {
        Preconditions.checkState(this.email != null);
        return email;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LoginCredentials other = (LoginCredentials) obj;
        return type == other.type &&
                Objects.equals(this.loginName, other.loginName) &&
                Objects.equals(this.phone, other.phone) &&
                Objects.equals(this.email, other.email);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, loginName, phone, email);
    }

    @Override
    public String toString() {
        // Each case reads the field the factory set for that type, so no null check is needed.
        switch (type) {
        case LOGIN:
            return loginName.getValue();
        case EMAIL:
            return email.getValue();
        case TELEPHONE:
            return phone.toE164();
        default:
            throw new IllegalStateException();
        }
    }
}
