/*
 * Localized exception whose message is supplied by the cannot_restore_password entry of
 * IMessageList.Messages.
 */
package com.e1c.g5rt.server.authmanager.domain.registration;

import com.e1c.g5rt.server.authmanager.domain.LocalizedException;

public final class CannotRestorePasswordError extends LocalizedException {

    public CannotRestorePasswordError() {
        super(IMessageList.Messages::cannot_restore_password);
    }
}
