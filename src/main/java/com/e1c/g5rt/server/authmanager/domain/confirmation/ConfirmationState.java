/*
 * Immutable confirmation state for one channel, where each transition returns a new instance.
 * create and withCode start a round with five confirm attempts. confirm checks the resend and
 * confirm budgets before it compares channel and code, and on success it marks the state confirmed
 * and restores both budgets to five. complete succeeds only once confirmed and returns null in
 * place of a state.
 */
package com.e1c.g5rt.server.authmanager.domain.confirmation;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationChannel;

public final class ConfirmationState {

    /**
     * Both budgets start at five, and a successful confirm resets both to these values.
     */
    private static final int MAX_CONFIRM_ATTEMPTS = 5;
    private static final int MAX_RESEND_ATTEMPTS = 5;

    private final int confirmAttemptsLeft;
    private final int resendAttemptsLeft;

    private final ActivationChannel channel;

    @Nullable private final ConfirmationCode code;

    private final boolean confirmed;

    private ConfirmationState(ActivationChannel channel, ConfirmationCode code, boolean confirmed,
                              int confirmAttemptsLeft, int resendAttemptsLeft) {
        this.channel = channel;
        this.code = code;
        this.confirmed = confirmed;
        this.confirmAttemptsLeft = confirmAttemptsLeft;
        this.resendAttemptsLeft = resendAttemptsLeft;
    }

    public static ConfirmationState create(ActivationChannel activationType, ConfirmationCode code) {
        return new ConfirmationState(activationType, code, false, MAX_CONFIRM_ATTEMPTS, MAX_RESEND_ATTEMPTS);
    }

    public ConfirmationState withCode(ActivationChannel activationType, ConfirmationCode code) {
        if (this.channel != activationType) {
            throw new IllegalArgumentException(
                    "ConfirmationType must be the same as on previous step");
        }
        // A new code restores the confirm budget and clears confirmed but keeps the resend budget,
        // so sending a code again never restores resends.
        return new ConfirmationState(this.channel, code, false, MAX_CONFIRM_ATTEMPTS,
                this.resendAttemptsLeft);
    }

    public ConfirmationState consumeResend() {
        // Only decrements, with no lower bound; confirm is what refuses once the count is zero or
        // less.
        return new ConfirmationState(this.channel, this.code, this.confirmed,
                this.confirmAttemptsLeft, this.resendAttemptsLeft - 1);
    }

    public ConfirmationState consumeConfirmAttempt() {
        return new ConfirmationState(this.channel, this.code, false, this.confirmAttemptsLeft - 1, this.resendAttemptsLeft);
    }

    public ConfirmationState confirm(ActivationChannel channel, String codeAttempt) {
        // Resends are checked before confirm attempts, so with both at zero the resend error is
        // thrown, even for a correct code.
        if (resendAttemptsLeft <= 0) {
            throw new TooManyResendAttemptsError();
        }

        if (confirmAttemptsLeft <= 0) {
            throw new TooManyConfirmationAttemptsError();
        }

        if (this.channel != channel || !this.code.matches(codeAttempt)) {
            throw new InvalidConfirmationCodeError();
        }

        return new ConfirmationState(this.channel, this.code, true, MAX_CONFIRM_ATTEMPTS, MAX_RESEND_ATTEMPTS);
    }

    @Nullable
    public ConfirmationState complete() {
        if (!confirmed) {
            throw new IllegalStateException("Can not complete confirmation while not confirmed");
        }

        return null;
    }

    public boolean isConfirmed() {
        return this.confirmed;
    }

    public boolean hasResendsLeft() {
        return this.resendAttemptsLeft > 0;
    }
}
