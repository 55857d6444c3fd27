/*
 * Second-factor error whose text is the localized too-many-resend-attempts message.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

public final class TooManyResendAttemptsError extends LocalizedSecondFactorError {
    public TooManyResendAttemptsError() {
        super(IMessageList.Messages::error_too_many_resend_attempts);
    }
}
