/*
 * Groups the main settings with the list of client applications into one holder, returning both
 * references exactly as the constructor received them.
 */
package com.e1c.g5rt.server.authmanager.domain.external;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.server.authmanager.domain.client.ClientApplicationExternal;
import com.e1c.g5rt.server.authmanager.domain.settings.MainSettingsExternal;

import java.util.List;

public final class AuthManagerSettingsExternal {
    private final MainSettingsExternal main;
    private final List<ClientApplicationExternal> clientApplications;

    public AuthManagerSettingsExternal(MainSettingsExternal main, List<ClientApplicationExternal> clientApplications) {
        this.main = main;
        this.clientApplications = clientApplications;
    }

    public @Nonnull MainSettingsExternal getMain() {
        return this.main;
    }

    public @Nonnull List<ClientApplicationExternal> getClientApplications() {
        return this.clientApplications;
    }
}
