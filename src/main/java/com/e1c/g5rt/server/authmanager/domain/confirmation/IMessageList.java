/*
 * Localized texts for the confirmation errors: a wrong code, too many entry attempts and too many
 * resends. The tests compare error messages with these exact strings, so a change here breaks
 * those checks.
 */
package com.e1c.g5rt.server.authmanager.domain.confirmation;

import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;
import com.e1c.g5.i18n.RuString;

@Localizable
interface IMessageList {
    // Shared instance that the errors of this package read their messages through.
    IMessageList Messages = LocalizableFactory.create(IMessageList.class);

    @RuString("Неверный код подтверждения.")
    String error_invalid_confirmation_code();

    /**
     * The message of TooManyConfirmationAttemptsError when the entry limit is spent.
     */
    @RuString("Превышено допустимое количество попыток ввода кода подтверждения.")
    String error_too_many_attempts_to_confirm_activation_code();

    @RuString("Превышено допустимое количество попыток отправки кода подтверждения.")
    String error_too_many_attempts_to_resend_activation_code();
}
