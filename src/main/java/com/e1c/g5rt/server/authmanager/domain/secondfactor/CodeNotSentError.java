/*
 * Thrown by SecondFactorState when no code is recorded as sent or resent.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

public final class CodeNotSentError extends LocalizedSecondFactorError {
    public CodeNotSentError() {
        super(IMessageList.Messages::error_second_factor_code_was_not_sent);
    }
}
