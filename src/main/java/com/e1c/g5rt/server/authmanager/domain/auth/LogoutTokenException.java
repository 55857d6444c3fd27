/*
 * Localized exception raised when an authenticated logout request's callback fails the credential
 * check; it carries an illegal token hint message.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.g5rt.server.authmanager.domain.LocalizedException;

public final class LogoutTokenException extends LocalizedException {

    LogoutTokenException() {
        super(IMessageList.Messages::error_illegal_token_hint_in_logout_request);
    }
}
