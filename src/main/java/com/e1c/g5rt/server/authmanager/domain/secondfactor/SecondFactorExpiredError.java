/*
 * Second-factor error whose text is the localized message for an expired confirmation window.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

public final class SecondFactorExpiredError extends LocalizedSecondFactorError {
    public SecondFactorExpiredError() {
        super(IMessageList.Messages::error_second_factor_authentication_expired);
    }
}
