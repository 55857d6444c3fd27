/*
 * Thrown by ConfirmationState.confirm when no resend attempts remain, with a localized message
 * reference.
 */
package com.e1c.g5rt.server.authmanager.domain.confirmation;

import com.e1c.g5rt.server.authmanager.domain.LocalizedException;

public final class TooManyResendAttemptsError extends LocalizedException {

    public TooManyResendAttemptsError() {
        super(IMessageList.Messages::error_too_many_attempts_to_resend_activation_code);
    }
}
