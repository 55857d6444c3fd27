/*
 * Checks account activation and confirmation on AuthSession2. Activation first looks up the
 * channels to activate, then sends a code on one of them, and the user confirms it with
 * StartActivationAction. Wrong codes return failures in the Outcome that still carry the updated
 * session, so their attempts count. The entry and resend limits are checked both through the
 * actions and on ConfirmationState directly. Misuse, such as completing before confirming or
 * switching channel, throws instead of failing the Outcome.
 */
package com.e1c.g5rt.server.authmanager.domain.confirmation;

import static com.e1c.g5rt.server.authmanager.domain.Fixtures.run;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.session2;
import static com.e1c.g5rt.server.authmanager.domain.activation.ActivationChannel.EMAIL;
import static com.e1c.g5rt.server.authmanager.domain.activation.ActivationChannel.TELEPHONE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.server.authmanager.domain.ActionRunner;
import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.LocalizedException;
import com.e1c.g5rt.server.authmanager.domain.Outcome;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationRequest;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationsAction;
import com.e1c.g5rt.server.authmanager.domain.activation.ChannelActivationAction;
import com.e1c.g5rt.server.authmanager.domain.activation.ConditionalActivationAction;
import com.e1c.g5rt.server.authmanager.domain.activation.ResetActivationAction;
import com.e1c.g5rt.server.authmanager.domain.activation.StartActivationAction;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * J12: activating a local account with a confirmation code, and the limits it rests on.
 */
class ConfirmationJobTest {

    private static final DomainKey USER = DomainKey.of(UUID.randomUUID(), UUID.randomUUID());
    /**
     * One generated code shared by every test, so each test can answer with the code that was
     * sent.
     */
    private static final ConfirmationCode CODE = ConfirmationCode.generate(6);

    private static AuthSession2 activating() {
        // The lookup checks it receives the session's user key and returns one e-mail activation
        // request.
        AuthSession2 session = run(new ActivationsAction(key -> {
            assertEquals(USER, key);
            return List.of(ActivationRequest.of(EMAIL, "ivanov@mail.ru", true));
        }), session2().withUser(USER));
        // Sends CODE on the e-mail channel, leaving an activation and a pending confirmation in
        // the session.
        return run(new ChannelActivationAction(key -> null, EMAIL, CODE), session);
    }

    private static LocalizedException failure(Outcome<AuthSession2, ?> outcome) {
        // A failed outcome has no execution result; the failure is returned for type and message
        // checks.
        assertNull(outcome.getExecutionResult());
        return outcome.getFailure();
    }

    @Test
    void localAccountIsActivatedWithTheSentCode() {
        AuthSession2 session = run(new StartActivationAction(key -> null, EMAIL, CODE.getCode()), activating());
        assertTrue(session.isConfirmed());

        // Completing the confirmation and then resetting the activation removes both, while the
        // user key stays.
        session = run(new CompleteConfirmation(), session);
        session = run(new ResetActivationAction(key -> null), session);
        assertFalse(session.hasConfirmation());
        assertFalse(session.hasActivation());
        assertEquals(USER, session.getKey());
    }

    @Test
    void wrongCodeFailsAndActivationNeedsAConfirmedField() {
        AuthSession2 session = activating();
        // A wrong code gives InvalidConfirmationCodeError, whose message is the localized text.
        LocalizedException wrong = failure(ActionRunner.run(new StartActivationAction(key -> null, EMAIL, "x"), session));
        assertInstanceOf(InvalidConfirmationCodeError.class, wrong);
        assertEquals("Неверный код подтверждения.", wrong.getMessage());

        // Both need a confirmed code, and the session here was never confirmed, so each throws
        // rather than fails.
        assertThrows(IllegalStateException.class, () -> run(new ResetActivationAction(key -> null), session));
        assertThrows(IllegalStateException.class, () -> run(new CompleteConfirmation(), session));
    }

    @Test
    void activationAttemptsRunOut() {
        AuthSession2 session = activating();
        for (int i = 0; i < 5; i++) {
            // Each failed attempt's domain object is kept, so the attempt counts; a failed Outcome
            // still carries the updated session.
            session = ActionRunner.run(new StartActivationAction(key -> null, EMAIL, "x"), session).getDomainObject();
        }
        // After five wrong codes even the right one is refused with
        // TooManyConfirmationAttemptsError.
        assertInstanceOf(TooManyConfirmationAttemptsError.class,
                failure(ActionRunner.run(new StartActivationAction(key -> null, EMAIL, CODE.getCode()), session)));
    }

    @Test
    void confirmationStepsSendAndCheckTheCode() {
        AuthSession2 session = run(new ActivationConfirmStep(key -> null, TELEPHONE, CODE), session2().withUser(USER));
        // The same flow through the step classes on the telephone channel; the confirmed session
        // is not kept, so the loop starts again from the unconfirmed one.
        assertTrue(run(new ConfirmationCodeStep(key -> null, TELEPHONE, CODE.getCode()), session).isConfirmed());

        for (int i = 0; i < 5; i++) {
            Outcome<AuthSession2, Void> wrong = ActionRunner.run(new ConfirmationCodeStep(key -> null, TELEPHONE, "x"), session);
            assertInstanceOf(InvalidConfirmationCodeError.class, failure(wrong));
            session = wrong.getDomainObject();
        }
        LocalizedException limit = failure(ActionRunner.run(
                new ConfirmationCodeStep(key -> null, TELEPHONE, CODE.getCode()), session));
        assertInstanceOf(TooManyConfirmationAttemptsError.class, limit);
        // The sixth entry fails on the limit even with the right code.
        assertEquals("Превышено допустимое количество попыток ввода кода подтверждения.", limit.getMessage());
    }

    @Test
    void resendsRunOutAndTheChannelStays() {
        AuthSession2 session = session2().withUser(USER);
        for (int i = 0; i < 5; i++) {
            // Each send uses a new code and counts against the resend limit.
            session = run(new ActivationConfirmStep(key -> null, EMAIL, ConfirmationCode.generate(6)), session);
        }
        // The sixth send fails with TooManyResendAttemptsError.
        LocalizedException limit = failure(ActionRunner.run(new ActivationConfirmStep(key -> null, EMAIL, CODE), session));
        assertInstanceOf(TooManyResendAttemptsError.class, limit);
        assertEquals("Превышено допустимое количество попыток отправки кода подтверждения.", limit.getMessage());

        AuthSession2 sent = run(new ActivationConfirmStep(key -> null, EMAIL, CODE), session2().withUser(USER));
        // Once a code was sent on e-mail, sending on the telephone channel throws
        // IllegalArgumentException, which escapes ActionRunner.
        assertThrows(IllegalArgumentException.class,
                () -> ActionRunner.run(new ActivationConfirmStep(key -> null, TELEPHONE, CODE), sent));
    }

    @Test
    void confirmationStateChecksResendsFirstAndCompletesOnlyWhenConfirmed() {
        ConfirmationState state = ConfirmationState.create(EMAIL, CODE);
        // `complete` before `confirm` throws; after a correct confirm it returns null, and the
        // right code on the other channel counts as invalid.
        assertThrows(IllegalStateException.class, state::complete);
        assertNull(state.confirm(EMAIL, CODE.getCode()).complete());
        assertThrows(InvalidConfirmationCodeError.class, () -> state.confirm(TELEPHONE, CODE.getCode()));

        ConfirmationState exhausted = state;
        for (int i = 0; i < 5; i++) {
            // Five rounds spend both the resends and the entry attempts.
            exhausted = exhausted.consumeResend().consumeConfirmAttempt();
        }
        ConfirmationState spent = exhausted;
        // The error is about resends, not entry attempts, so the resend limit is checked first.
        assertThrows(TooManyResendAttemptsError.class, () -> spent.confirm(EMAIL, CODE.getCode()));
    }

    @Test
    void conditionalActivationPutsTheAccountIntoTheSession() {
        DomainKey other = DomainKey.of(UUID.randomUUID(), UUID.randomUUID());

        // With false, the session restarts on the key the lookup returns, and activation and
        // confirmation are dropped.
        AuthSession2 restarted = run(new ConditionalActivationAction(key -> other, false), activating());
        assertEquals(other, restarted.getKey());
        assertFalse(restarted.hasActivation());
        assertFalse(restarted.hasConfirmation());

        // With true on a plain session, the key is replaced and a registration is opened.
        AuthSession2 cleared = run(new ConditionalActivationAction(key -> other, true), session2().withUser(USER));
        assertEquals(other, cleared.getKey());
        assertTrue(cleared.hasRegistration());
    }
}
