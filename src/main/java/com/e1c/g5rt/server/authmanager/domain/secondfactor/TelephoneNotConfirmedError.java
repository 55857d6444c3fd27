/*
 * Second-factor error whose text is the localized telephone-not-confirmed message.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

public final class TelephoneNotConfirmedError extends LocalizedSecondFactorError {
    public TelephoneNotConfirmedError() {
        super(IMessageList.Messages::error_telephone_is_not_confirmed);
    }
}
