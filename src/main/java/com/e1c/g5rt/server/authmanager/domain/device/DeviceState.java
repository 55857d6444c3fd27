/*
 * Per-device state that serves as a factory for device domain events and moves forward by folding
 * events through applyEvent. fromRecord builds the starting state. applyEvent returns a new state,
 * or the same one, for each event. finalEvent picks the closing event from the activated flag. The
 * other builder methods stamp the current login and session ids into their events, so what they
 * produce depends on the state they are called on.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import java.util.List;
import java.util.UUID;

import net.jcip.annotations.Immutable;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;

/**
 * Device state restored from a record, used to build device events.
 */
@Immutable
public final class DeviceState {
    private final LoginName login;
    private final String deviceName;
    /**
     * Starts false in fromRecord, only an AccountLinkedEvent sets it true, and a later
     * LoginMethodEvent or LoginEvent clears it again.
     */
    private final boolean activated;
    private final List<UUID> sessionIds;

    private DeviceState(
            LoginName login,
            String deviceName,
            boolean activated,
            List<UUID> sessionIds
    ) {
        this.login = login;
        this.deviceName = deviceName;
        this.activated = activated;
        this.sessionIds = sessionIds;
    }

    /**
     * The login is built from the record's own device name, while deviceName comes from the nested
     * device's name; activated always starts false.
     */
    public static DeviceState fromRecord(DeviceChangedEvent record) {
        return new DeviceState(LoginName.of(record.getDeviceName()), record.getDevice().getDeviceName(), false, record.getUserListIds());
    }

    public DomainEvent buildEvent(AuthenticationMethod method) {
        return new DeviceRenamedEvent(login.getValue(), method, sessionIds);
    }

    public DomainEvent cancelledEvent() {
        return new DeviceCancelledEvent();
    }

    public DomainEvent completedEvent() {
        return new DeviceCompletedEvent();
    }

    public DomainEvent keyAssignedEvent(String deviceKey) {
        return new DeviceKeyAssignedEvent(login, deviceKey, sessionIds);
    }

    public DomainEvent pinMethodEvent() {
        return new LoginMethodEvent(login, AuthenticationMethod.PIN);
    }

    public DomainEvent keyChangedEvent(String deviceKey) {
        return new DeviceKeyChangedEvent(login, deviceKey, sessionIds);
    }

    public DomainEvent methodEvent(AuthenticationMethod method) {
        return new LoginMethodEvent(login, method);
    }

    /**
     * Example: fromRecord followed by applyEvent(AccountLinkedEvent) yields a LoginEvent here, and
     * a further applyEvent(LoginMethodEvent) makes it yield a BaseDeviceEvent instead.
     */
    public DomainEvent finalEvent() {
        if (activated) {
            return new LoginEvent(login, sessionIds);
        }
        return new BaseDeviceEvent();
    }

    /**
     * Null and any event other than the three listed leave the state unchanged and return this, so
     * a whole event stream can be folded without filtering or null checks.
     */
    public DeviceState applyEvent(DomainEvent event) {
        return switch (event) {
            case AccountLinkedEvent ignored ->
                    new DeviceState(login, deviceName, true, sessionIds);
            case LoginMethodEvent ignored ->
                    new DeviceState(login, deviceName, false, sessionIds);
            case LoginEvent ignored ->
                    new DeviceState(login, deviceName, false, sessionIds);
            case null, default ->
                    this;
        };
    }
}
