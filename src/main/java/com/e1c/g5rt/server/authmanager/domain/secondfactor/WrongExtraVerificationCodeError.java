/*
 * Error for a rejected code; the remaining attempt count is captured and placed into the localized
 * message when it is read.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

public final class WrongExtraVerificationCodeError extends LocalizedSecondFactorError {
    public WrongExtraVerificationCodeError(int remainingAttempts) {
        super(() -> IMessageList.Messages.error_wrong_extra_verification_code(remainingAttempts));
    }
}
