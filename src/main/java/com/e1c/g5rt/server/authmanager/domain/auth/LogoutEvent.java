/*
 * Immutable logout event holding a first string exposed through `getUserId`, an optional return
 * URL and a confirmation flag. AuthFlowState passes its logout message first and the session's
 * login hint as the URL.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class LogoutEvent implements DomainEvent {
    private final String sessionId;
    private final String returnUrl;
    private final boolean confirmed;

    public LogoutEvent(String sessionId, @Nullable String returnUrl, boolean confirmed) {
        this.sessionId = sessionId;
        this.returnUrl = returnUrl;
        this.confirmed = confirmed;
    }

    public String getUserId() {
        return sessionId;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
