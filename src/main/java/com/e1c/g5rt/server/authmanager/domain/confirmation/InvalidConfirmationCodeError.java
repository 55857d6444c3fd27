/*
 * Thrown when a confirmation attempt uses another channel or a code that does not match; carries a
 * localized invalid-code message.
 */
package com.e1c.g5rt.server.authmanager.domain.confirmation;

import com.e1c.g5rt.server.authmanager.domain.LocalizedException;

public final class InvalidConfirmationCodeError extends LocalizedException {

    public InvalidConfirmationCodeError() {
        super(IMessageList.Messages::error_invalid_confirmation_code);
    }
}
