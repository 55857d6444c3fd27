/*
 * Immutable device record that produces domain events and also folds them back in. applyEvent
 * returns a copy with the login or one flag changed, or returns this instance. create starts an
 * unconfirmed device with a fresh random key. completeLogin needs a login, which is set by
 * applying a DeviceCreatedEvent.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;
import com.e1c.g5rt.utils.crypto.CryptoUtils;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.UUID;

import net.jcip.annotations.Immutable;

@Immutable
public final class UserDevice {
    /**
     * Only a PIN event whose string equals this mark changes the device.
     */
    private static final String CONFIRMATION_MARK = "1";

    private final ByteString deviceKey;
    private final DeviceInfo device;
    private final LoginName login;
    private final boolean biometricsEnabled;
    private final boolean pinEnabled;
    private final boolean confirmed;

    private final List<UUID> userListIds;

    public static UserDevice create(final com.e1c.g5rt.server.authmanager.domain.auth.DeviceLoginEvent event) {
        final var deviceKey = CryptoUtils.generateSecureRandomBytes();
        // A null device name leaves login null, which completeLogin later rejects.
        return new UserDevice(deviceKey, event.getDevice(), event.getDeviceName() == null ? null : LoginName.of(event.getDeviceName()), event.isTrusted(), event.isSecondFactorUsed(), false, event.getDeviceIds());
    }

    public DomainEvent createSettingsEvent(final boolean biometricsEnabled, final boolean pinEnabled) {
        return new DeviceSettingsEvent(device, biometricsEnabled, pinEnabled);
    }

    public DomainEvent createAuthMethodEvent(final AuthenticationMethod authMethod) {
        return new AuthMethodEvent(deviceKey, authMethod);
    }

    public DomainEvent createLoginEvent(final String deviceKey, final boolean blocked) {
        return new DeviceRegisteredEvent(device.getDeviceName(), deviceKey, blocked, userListIds);
    }

    public DomainEvent createPinEvent(final String newPin) {
        return new PinCodeEvent(newPin);
    }

    public DomainEvent createDeletedEvent() {
        return new DeviceSessionsEvent(device, userListIds);
    }

    public DomainEvent completeLogin() {
        // Throws IllegalStateException when no login is set, for example on a device straight from
        // create.
        Preconditions.checkState(login != null);

        // A confirmed device yields a change event named after the login; an unconfirmed one
        // yields a login event keyed by the device name.
        if (confirmed) {
            return new DeviceChangedEvent(login.getValue(), device, this.userListIds);
        } else {
            return new DeviceLoginEvent(device.getDeviceName(), login);
        }
    }

    public DomainEvent createRegistrationEvent(final String deviceName, final String androidId, final ByteString pinCode,
                                               final AuthenticationMethod authMethod) {
        return new DeviceCreatedEvent(deviceName, androidId, this.deviceKey, pinCode, authMethod, this.userListIds);
    }

    public DomainEvent createRemovedEvent() {
        return new DeviceRemovedEvent(device.getDeviceName(), this.userListIds);
    }

    public boolean isBiometricsEnabled() {
        return biometricsEnabled;
    }

    public boolean isPinEnabled() {
        return pinEnabled;
    }

    private UserDevice(ByteString deviceKey, DeviceInfo device, LoginName login, boolean biometricsEnabled,
                       boolean pinEnabled, boolean confirmed, final List<UUID> userListIds) {
        this.deviceKey = deviceKey;
        this.device = device;
        this.login = login;
        this.biometricsEnabled = biometricsEnabled;
        this.pinEnabled = pinEnabled;
        this.confirmed = confirmed;
        this.userListIds = userListIds;
    }

    public UserDevice applyEvent(final DomainEvent event) {
        if (event instanceof DeviceCreatedEvent) {
            return new UserDevice(deviceKey, device,
                    LoginName.of(((DeviceCreatedEvent) event).getDeviceName()),
                    biometricsEnabled, pinEnabled, confirmed, userListIds);
        }

        if (event instanceof DeviceRegisteredEvent) {
            // The event's blocked flag becomes confirmed, so after a blocked registration the next
            // completeLogin emits a change event.
            return new UserDevice(deviceKey, device, login, biometricsEnabled,
                    pinEnabled, ((DeviceRegisteredEvent) event).isBlocked(), userListIds);
        }

        if (event instanceof PinCodeEvent) {
            // The constant is the receiver, so a null PIN string simply counts as no mark; with
            // the mark, biometrics goes off and everything else is kept.
            final boolean hasConfirmation = CONFIRMATION_MARK.equals(((PinCodeEvent) event).getPinCode());

            if (hasConfirmation) {
                return new UserDevice(deviceKey, device, login, false, pinEnabled, confirmed, userListIds);
            }

            return this;
        }

        if (event instanceof AttemptCountEvent) {
            // Any positive count turns PIN on and 0 or less turns it off; for example, 3 gives
            // true and 0 gives false.
            final boolean hasAttempts = ((AttemptCountEvent) event).getAttempts() > 0;
            return new UserDevice(deviceKey, device, login, biometricsEnabled, hasAttempts, confirmed, userListIds);
        }

        if (event instanceof DeviceUnchangedEvent) {
            // Turns PIN off whatever its current value.
            return new UserDevice(deviceKey, device, login, biometricsEnabled, false, confirmed, userListIds);
        }

        // Any other event type, such as AuthMethodEvent, leaves the device as it is.
        return this;
    }
}
