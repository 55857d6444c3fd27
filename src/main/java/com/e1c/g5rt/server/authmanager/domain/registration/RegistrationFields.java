/*
 * Tracks which contact fields, and whether a password, are still outstanding during registration.
 * Each with and without method builds a fresh copy, so an instance never changes after
 * construction. build succeeds only when nothing is outstanding.
 */
package com.e1c.g5rt.server.authmanager.domain.registration;

import com.e1c.annotations.Nullable;
import com.google.common.base.Preconditions;

import java.util.HashSet;
import java.util.Set;

public final class RegistrationFields {

    private final Set<RequiredField> requiredFields;

    private final boolean passwordRequired;

    private RegistrationFields(Set<RequiredField> fields, boolean password) {
        // Copies the given set, so changes to the caller's set or to another copy's set do not
        // affect this instance.
        this.requiredFields = new HashSet<>(fields);
        this.passwordRequired = password;
    }

    public static RegistrationFields of(Set<RequiredField> fields) {
        return new RegistrationFields(fields, false);
    }

    public RegistrationFields withEmail() {
        RegistrationFields copy = new RegistrationFields(requiredFields, passwordRequired);
        copy.requiredFields.add(RequiredField.EMAIL);
        return copy;
    }

    public RegistrationFields withTelephone() {
        RegistrationFields copy = new RegistrationFields(requiredFields, passwordRequired);
        copy.requiredFields.add(RequiredField.TELEPHONE);
        return copy;
    }

    public RegistrationFields withPassword() {
        return new RegistrationFields(requiredFields, true);
    }

    public RegistrationFields withoutEmail() {
        RegistrationFields copy = new RegistrationFields(requiredFields, passwordRequired);
        // On an empty set the removal and its check are skipped; otherwise an email missing from
        // the set throws IllegalStateException. For example, {EMAIL} gives an empty copy, and
        // calling this again on that copy returns another empty copy without error.
        if (!copy.requiredFields.isEmpty()) {
            Preconditions.checkState(copy.requiredFields.remove(RequiredField.EMAIL), "Email does not need to be filled");
        }

        return copy;
    }

    public RegistrationFields withoutTelephone() {
        RegistrationFields copy = new RegistrationFields(requiredFields, passwordRequired);
        if (!copy.requiredFields.isEmpty()) {
            Preconditions.checkState(copy.requiredFields.remove(RequiredField.TELEPHONE), "Telephone does not need to be filled");
        }

        return copy;
    }

    public RegistrationFields withoutPassword() {
        // Unlike the field removals, dropping the password throws whenever no password is
        // required, even with an empty field set.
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
