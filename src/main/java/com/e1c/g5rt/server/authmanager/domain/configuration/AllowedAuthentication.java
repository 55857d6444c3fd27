/*
 * Immutable record of one permitted authentication: a service type, a service id and whether a
 * second factor is required, with a toString that prints all three.
 */
package com.e1c.g5rt.server.authmanager.domain.configuration;

public final class AllowedAuthentication {

    private final String serviceType;
    private final String serviceId;
    /**
     * A boxed Boolean, so the flag can be null as well as true or false, and unboxing a null value
     * throws NullPointerException.
     */
    private final Boolean secondFactorRequired;

    public AllowedAuthentication(final String serviceType, final String serviceId,
                                 final Boolean secondFactorRequired) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.secondFactorRequired = secondFactorRequired;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public Boolean isSecondFactorRequired() {
        return secondFactorRequired;
    }

    @Override
    public String toString() {
        return "AllowedAuthentication{" +
                "serviceType='" + serviceType + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", isSecondFactorRequired=" + secondFactorRequired +
                '}';
    }
}
