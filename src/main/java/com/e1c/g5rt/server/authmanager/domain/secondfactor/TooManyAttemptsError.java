/*
 * Second-factor error whose text is the localized too-many-attempts message.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

public final class TooManyAttemptsError extends LocalizedSecondFactorError {
    public TooManyAttemptsError() {
        super(IMessageList.Messages::error_to_many_attempts);
    }
}
