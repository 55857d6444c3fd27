/*
 * Immutable value holding the chosen authentication service type and id plus a flag for whether
 * the second factor was checked. The public constructor starts the flag as false, and
 * withSecondFactorChecked is the only way to get it true, by returning a new instance instead of
 * changing this one.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import java.util.Objects;

/**
 * Выбранный способ аутентификации: тип сервиса и его идентификатор.
 * Фиксирует исполнение проверки второго фактора.
 */
public final class AuthMethod {

    private final String serviceType;
    private final String serviceId;
    private final boolean secondFactorChecked;

    public AuthMethod(String serviceType, String serviceId) {
        this(serviceType, serviceId, false);
    }

    private AuthMethod(String serviceType, String serviceId, boolean secondFactorChecked) {
        this.serviceType = serviceType;
        // A null serviceId is stored as an empty string, so getServiceId never returns null;
        // serviceType is kept exactly as given.
        this.serviceId = Objects.requireNonNullElse(serviceId, "");
        this.secondFactorChecked = secondFactorChecked;
    }

    public AuthMethod withSecondFactorChecked() {
        return new AuthMethod(serviceType, serviceId, true);
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public boolean isSecondFactorChecked() {
        return secondFactorChecked;
    }

    @Override
    public String toString() {
        return "AuthMethod{"
                + "serviceType='" + serviceType + '\''
                + ", serviceId='" + serviceId + '\''
                + ", secondFactorChecked=" + secondFactorChecked
                + '}';
    }
}
