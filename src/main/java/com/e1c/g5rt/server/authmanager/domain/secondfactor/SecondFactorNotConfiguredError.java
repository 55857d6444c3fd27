/*
 * Error for a user with no second factor set up, using the localized not-configured message.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

public final class SecondFactorNotConfiguredError extends LocalizedSecondFactorError {
    public SecondFactorNotConfiguredError() {
        super(IMessageList.Messages::error_user_second_factor_is_not_configured);
    }
}
