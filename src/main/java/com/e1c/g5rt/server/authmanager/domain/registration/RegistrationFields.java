package com.e1c.g5rt.server.authmanager.domain.registration;

import com.e1c.annotations.Nullable;
import com.google.common.base.Preconditions;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks fields still to fill and whether a password is pending. build succeeds only when nothing
 * remains.
 */
public final class RegistrationFields {

    private final Set<RequiredField> requiredFields;

    private final boolean passwordRequired;

    /**
     * Copies the set, so later changes to the caller's set do not reach this instance.
     */
    private RegistrationFields(Set<RequiredField> fields, boolean password) {
        this.requiredFields = new HashSet<>(fields);
        this.passwordRequired = password;
    }

    public static RegistrationFields of(Set<RequiredField> fields) {
        return new RegistrationFields(fields, false);
    }

    public RegistrationFields withEmail() {
        requiredFields.add(RequiredField.EMAIL);
        return new RegistrationFields(requiredFields,passwordRequired);
    }

    public RegistrationFields withTelephone() {
        requiredFields.add(RequiredField.TELEPHONE);
        return new RegistrationFields(requiredFields, passwordRequired);
    }

    public RegistrationFields withPassword() {
        return new RegistrationFields(requiredFields, true);
    }

    /**
     * An empty set skips removal without error. Otherwise email must still be required, or this
     * throws.
     */
    public RegistrationFields withoutEmail() {
        if (!requiredFields.isEmpty()) {
            Preconditions.checkState(requiredFields.remove(RequiredField.EMAIL), "Email does not need to be filled");
        }

        return new RegistrationFields(requiredFields, passwordRequired);
    }

    public RegistrationFields withoutTelephone() {
        if (!requiredFields.isEmpty()) {
            Preconditions.checkState(requiredFields.remove(RequiredField.TELEPHONE), "Telephone does not need to be filled");
        }

        return new RegistrationFields(requiredFields, passwordRequired);
    }

    public RegistrationFields withoutPassword() {
        // Throws if no password was required.
        Preconditions.checkState(passwordRequired, "Password does not need to be filled");

        return new RegistrationFields(requiredFields, false);
    }

    @Nullable
    public RegistrationFields build() {
        if (!requiredFields.isEmpty()) {
            throw new IllegalStateException("Required fields must be filled");
        } else if (passwordRequired) {
            throw new IllegalStateException("Password is required");
        }
        return null;
    }
}
