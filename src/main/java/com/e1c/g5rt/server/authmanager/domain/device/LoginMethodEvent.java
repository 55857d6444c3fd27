/*
 * Domain event recording which authentication method a login used, flattened to two strings at
 * construction.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;

/**
 * Event with a login name and the authentication method used.
 */
public final class LoginMethodEvent implements DomainEvent {
    private final String loginName;
    private final String method;


    /**
     * Converts eagerly: a null login or method throws NullPointerException here, and the method is
     * stored as the value of its getLowerName.
     */
    public LoginMethodEvent(LoginName loginName, AuthenticationMethod method) {
        this.loginName = loginName.getValue();
        this.method = method.getLowerName();
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMethod() {
        return method;
    }
}
