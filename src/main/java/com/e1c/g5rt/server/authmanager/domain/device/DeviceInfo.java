/*
 * Holds a device name and device key read from an AuthRequest: the name comes from the request's
 * instance id and the key from its biometrics value.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.google.common.base.Preconditions;

import com.e1c.g5rt.server.authmanager.domain.session.AuthRequest;

/**
 * Device name and device key taken from a session request.
 */
public final class DeviceInfo {

    private static final String NO_KEY = "none";

    private final String deviceName;
    private final String deviceKey;

    /**
     * Fails fast with NullPointerException from Guava checkNotNull if the request, its instance id
     * or its biometrics is null, so both fields are non-null afterwards.
     */
    public static DeviceInfo fromSession(AuthRequest request) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(request.getInstanceId());
        Preconditions.checkNotNull(request.getBiometrics());

        return new DeviceInfo(request.getInstanceId(), request.getBiometrics());
    }

    private DeviceInfo(String deviceName, String deviceKey) {
        this.deviceName = deviceName;
        this.deviceKey = deviceKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    /**
     * The literal NO_KEY marks a missing key, so a key of "none" gives false and any other value
     * gives true.
     */
    public boolean hasDeviceKey() {
        return !NO_KEY.equals(deviceKey);
    }
}
