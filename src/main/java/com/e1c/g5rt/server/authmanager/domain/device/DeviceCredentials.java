/*
 * Holds a device's client id with optional PIN and biometric keys and two enable flags. The
 * constructor requires a non-empty client id, and each key may be null whatever its flag says.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.utils.common.G5Preconditions;

public final class DeviceCredentials {

    private final String clientId;

    @Nullable private final ByteString pinKey;
    @Nullable private final ByteString biometricKey;

    private final boolean biometricsEnabled;

    private final boolean pinEnabled;

    public DeviceCredentials(final String clientId, @Nullable final ByteString pinKey, @Nullable final ByteString biometricKey,
                             final boolean biometricsEnabled, final boolean pinEnabled) {
        // Checked before any field is set, so a null or empty client id stops construction.
        G5Preconditions.checkIsNotNullOrEmpty(clientId);
        this.clientId = clientId;
        this.pinKey = pinKey;
        this.biometricKey = biometricKey;
        this.biometricsEnabled = biometricsEnabled;
        this.pinEnabled = pinEnabled;
    }

    public String getClientId() {
        return clientId;
    }

    @Nullable
    public ByteString getPinKey() {
        return pinKey;
    }

    @Nullable
    public ByteString getBiometricKey() {
        return biometricKey;
    }

    public boolean isBiometricsEnabled() {
        return biometricsEnabled;
    }

    public boolean isPinEnabled() {
        return pinEnabled;
    }
}
