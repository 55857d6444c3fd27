/*
 * Thrown by ConfirmationState.confirm when no confirm attempts remain, with a localized message
 * reference.
 */
package com.e1c.g5rt.server.authmanager.domain.confirmation;

import com.e1c.g5rt.server.authmanager.domain.LocalizedException;

public final class TooManyConfirmationAttemptsError extends LocalizedException {

    public TooManyConfirmationAttemptsError() {
        super(IMessageList.Messages::error_too_many_attempts_to_confirm_activation_code);
    }
}
