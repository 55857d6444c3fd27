/*
 * Error for a sign-in method forbidden in the application. It extends LocalizedException directly,
 * not LocalizedSecondFactorError, so catching that base class misses it.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

import com.e1c.g5rt.server.authmanager.domain.LocalizedException;

public final class MethodForbiddenError extends LocalizedException {
    public MethodForbiddenError() {
        super(IMessageList.Messages::error_method_is_forbidden_in_application);
    }
}
