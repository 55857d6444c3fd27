/*
 * Tests the registration actions on an AuthSession2, each applied through Fixtures.run, which
 * yields the next session. FieldSetFunction sets which fields the session requires.
 * RegistrationFunction sets the user key and supplies email and telephone values. ResetFunction
 * completes registration, and throws IllegalStateException while a required field or a marked
 * password is still open. A session kept from an earlier step is expected not to see the results
 * of later runs on it. PhoneFunction, EmailFunction and ClearSessionFunction are each shown to
 * satisfy the one requirement they address.
 */
package com.e1c.g5rt.server.authmanager.domain.registration;

import static com.e1c.g5rt.server.authmanager.domain.Fixtures.run;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.session2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.server.authmanager.domain.Action;
import com.e1c.g5rt.server.authmanager.domain.ActionRunner;
import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.Outcome;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.Arrays;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * J11: registering a user through the registration actions.
 */
class RegistrationJobTest {

    /**
     * Random key for the registered user; every RegistrationFunction here resolves to it, so a
     * finished session's key can be compared against it.
     */
    private static final DomainKey USER = DomainKey.of(UUID.randomUUID(), UUID.randomUUID());

    /**
     * Builds a session that still owes the given fields: the required set is applied first, then
     * USER is registered with neither email nor telephone, so nothing is filled yet.
     */
    private static AuthSession2 required(Set<RequiredField> fields) {
        AuthSession2 session = run(new FieldSetFunction(key -> fields), session2());
        return run(new RegistrationFunction(key -> USER, null, null), session);
    }

    @ParameterizedTest
    @ValueSource(strings = {"EMAIL", "TELEPHONE", "EMAIL,TELEPHONE"})
    void registrationCompletesOnceTheRequiredFieldsAreGiven(String names) {
        // Splits the comma list into enum constants, so "EMAIL,TELEPHONE" yields both fields and
        // "EMAIL" yields one.
        Set<RequiredField> fields = Arrays.stream(names.split(",")).map(RequiredField::valueOf)
                .collect(Collectors.toSet());
        AuthSession2 session = run(new FieldSetFunction(key -> fields), session2());
        // The state callback here returns normally, unlike the password test where it throws, so
        // no password requirement is added and the reset below can succeed.
        session = run(new StateFunction(key -> null), session);

        // Supplies a value only for each field the case requires; for "TELEPHONE" the email
        // argument is null and only the phone is given, which must be enough.
        session = run(new RegistrationFunction(key -> USER,
                fields.contains(RequiredField.EMAIL) ? "ivanov@mail.ru" : null,
                fields.contains(RequiredField.TELEPHONE) ? "+74951234567" : null), session);
        // Completing registration keeps USER as the session key and removes the registration from
        // the session.
        session = run(new ResetFunction(), session);

        assertEquals(USER, session.getKey());
        assertFalse(session.hasRegistration());
    }

    @Test
    void completionIsRefusedWhileAFieldIsLeft() {
        // Only EMAIL is required, and it is still empty.
        AuthSession2 session = required(Set.of(RequiredField.EMAIL));

        // Reset refuses with a fixed message while the email is open.
        IllegalStateException left = assertThrows(IllegalStateException.class, () -> run(new ResetFunction(), session));
        assertEquals("Required fields must be filled", left.getMessage());
        // Giving only a phone does not help when email is the required field, so this registration
        // throws as well.
        assertThrows(IllegalStateException.class,
                () -> run(new RegistrationFunction(key -> USER, null, "+74951234567"), session));
    }

    @Test
    void anEarlierSessionStillRequiresTheFieldALaterStepFilled() {
        AuthSession2 earlier = run(new FieldSetFunction(key -> Set.of(RequiredField.EMAIL)), session2());
        // The result of this run is discarded; the earlier session itself is expected to stay
        // unchanged.
        run(new RegistrationFunction(key -> USER, "ivanov@mail.ru", null), earlier);

        // Registering again on the earlier session with no values leaves the email open, so the
        // reset below still fails.
        AuthSession2 session = run(new RegistrationFunction(key -> USER, null, null), earlier);
        IllegalStateException left = assertThrows(IllegalStateException.class, () -> run(new ResetFunction(), session));
        assertEquals("Required fields must be filled", left.getMessage());
    }

    @Test
    void phoneAndEmailFunctionsFillTheirOwnField() {
        assertFills(RequiredField.TELEPHONE, PhoneFunction::new);
        assertFills(RequiredField.EMAIL, EmailFunction::new);
    }

    /**
     * Starts from a session requiring only the given field, applies the function built from a
     * callback that returns null (the only value a Void can hold), then resets; no registration
     * left means the function filled the field.
     */
    private static void assertFills(RequiredField field,
                                    Function<Function<DomainKey, Void>, Action<AuthSession2, Void>> function) {
        AuthSession2 session = required(Set.of(field));
        assertFalse(run(new ResetFunction(), run(function.apply(key -> null), session)).hasRegistration());
    }

    @Test
    void passwordMarkedByStateFunctionMustBeFilled() {
        // ActionRunner.run returns an Outcome instead of throwing, so both the failure and the
        // session it leaves behind can be inspected.
        Outcome<AuthSession2, Void> failed = ActionRunner.run(new StateFunction(key -> {
            throw new CannotRestorePasswordError();
        }), required(Set.of()));
        assertInstanceOf(CannotRestorePasswordError.class, failed.getFailure());
        // The session left by the failed step still carries the password requirement.
        AuthSession2 pending = failed.getDomainObject();

        // The password requirement has its own message, distinct from the one for open fields.
        IllegalStateException left = assertThrows(IllegalStateException.class, () -> run(new ResetFunction(), pending));
        assertEquals("Password is required", left.getMessage());
        // ClearSessionFunction settles the password requirement, after which the reset succeeds.
        assertFalse(run(new ResetFunction(), run(new ClearSessionFunction(key -> null), pending)).hasRegistration());
    }
}
