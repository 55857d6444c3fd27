/*
 * Declares localizable error texts; the shared Messages instance is built by the localization
 * factory from this interface, and each method returns its text with arguments filled into
 * placeholders such as {0}.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;
import com.e1c.g5.i18n.RuString;

@Localizable
@SuppressWarnings({"PMD.ShortClassName"})
interface IMessageList {
  IMessageList Messages = LocalizableFactory.create(IMessageList.class);

  @RuString("Неизвестный логин.")
  String error_unknown_login();

  // LoginName passes its length limit here to fill {0}.
  @RuString("Имя учетной записи не должно превышать {0} символов.")
  String error_login_too_long(int maxLength);
}
