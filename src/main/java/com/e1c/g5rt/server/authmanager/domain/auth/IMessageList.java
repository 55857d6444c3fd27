/*
 * Declares the localized text for a logout request whose id_token_hint is rejected;
 * `LocalizableFactory` builds the instance that returns it.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;
import com.e1c.g5.i18n.RuString;

@Localizable
interface IMessageList {
    // Shared instance that LogoutTokenException uses for its message.
    IMessageList Messages = LocalizableFactory.create(IMessageList.class);

    @RuString("Недопустимый id_token_hint в запросе на выход.")
    String error_illegal_token_hint_in_logout_request();
}
