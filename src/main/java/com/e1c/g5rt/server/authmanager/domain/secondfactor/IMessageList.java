/*
 * Declares the localized texts for second-factor errors. LocalizableFactory builds the shared
 * Messages instance from this annotated interface. Each error class passes a reference to one of
 * its methods, so the text is produced only when the message is read, and placeholders such as {0}
 * are filled from the method's argument.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;
import com.e1c.g5.i18n.RuString;

@Localizable
public interface IMessageList {
    /**
     * The single shared instance through which every error in this package reads its text.
     */
    IMessageList Messages = LocalizableFactory.create(IMessageList.class);

    /**
     * {0} receives the remaining attempt count passed in by WrongExtraVerificationCodeError.
     */
    @RuString("Неверный код дополнительного подтверждения. Осталось попыток: {0}")
    String error_wrong_extra_verification_code(int remainingAttempts);

    @RuString("Истекло время действия кода либо код дополнительной проверки доступа не отправлялся")
    String error_second_factor_code_was_not_sent();

    @RuString("Превышено допустимое количество попыток")
    String error_to_many_attempts();

    @RuString("Превышено допустимое количество попыток")
    String error_too_many_resend_attempts();

    /**
     * {0} receives the mm:ss countdown string built by ResendTooOftenError.
     */
    @RuString("Слишком много запросов. Следующий код можно будет запросить через {0}")
    String error_to_often_resend_attempts_next_code_can_be_requested_in_0(String countdown);

    @RuString("Истекло время для дополнительного подтверждения")
    String error_second_factor_authentication_expired();

    @RuString("Телефон пользователя не подтвержден.")
    String error_telephone_is_not_confirmed();

    @RuString("Почта пользователя не подтверждена.")
    String error_email_is_not_confirmed();

    @RuString("Второй фактор не настроен.")
    String error_user_second_factor_is_not_configured();

    @RuString("Способ входа запрещен в приложении.")
    String error_method_is_forbidden_in_application();

}
