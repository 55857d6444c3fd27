/*
 * Groups one authentication setup: the user list ids, the id of the default user list and the
 * allowed authentications, exposed through getters and printed by toString.
 */
package com.e1c.g5rt.server.authmanager.domain.configuration;

import java.util.List;
import java.util.UUID;

public final class AuthenticationConfiguration {

    private final List<UUID> userLists;
    private final UUID defaultUserListId;
    private final List<AllowedAuthentication> allowedAuths;

    public AuthenticationConfiguration(final List<UUID> userLists, final UUID defaultUserListId,
                                       final List<AllowedAuthentication> allowedAuths) {
        // Both lists are stored by reference, not copied, so changes made through the caller's
        // reference show up here and through the getters.
        this.userLists = userLists;
        this.defaultUserListId = defaultUserListId;
        this.allowedAuths = allowedAuths;
    }

    public List<UUID> getUserLists() {
        return userLists;
    }

    public UUID getDefaultUserListId() {
        return defaultUserListId;
    }

    public List<AllowedAuthentication> getAllowedAuths() {
        return allowedAuths;
    }

    @Override
    public String toString() {
        return "AuthenticationConfiguration{" +
                "userLists=" + userLists +
                ", defaultUserListId=" + defaultUserListId +
                ", allowedAuths=" + allowedAuths +
                '}';
    }
}
