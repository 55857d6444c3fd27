/*
 * Localizable message catalog: Messages is the instance that LocalizableFactory creates from this
 * interface, and each method returns one message whose Russian text is given by its RuString
 * annotation.
 */
package com.e1c.g5rt.server.authmanager.domain.registration;

import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;
import com.e1c.g5.i18n.RuString;

@Localizable
public interface IMessageList {
    IMessageList Messages = LocalizableFactory.create(IMessageList.class);

    @RuString("\u041d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u0441\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0430\u0440\u043e\u043b\u044c.")
    String cannot_restore_password();
}
