/*
 * Second-factor error whose text is the localized email-not-confirmed message, fetched through a
 * method reference.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

public final class EmailNotConfirmedError extends LocalizedSecondFactorError {
    public EmailNotConfirmedError() {
        super(IMessageList.Messages::error_email_is_not_confirmed);
    }
}
