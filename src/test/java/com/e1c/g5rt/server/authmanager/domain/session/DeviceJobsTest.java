/*
 * Tests the device sign-in flow and the device list flow of an AuthSession, both begun with
 * instance_id "dev-1" and biometrics "key". withDevice applies a DeviceLoginEvent, and
 * withDeviceList validates a token and applies the DeviceChangedEvent from onActivated. Each test
 * then calls handler methods and asserts the class and fields of the event returned, applying some
 * with withEvent to move on. The same handler, such as onCancel or onSkip, returns a different
 * event type depending on which events the session has seen. Two DeviceLoginEvent classes are
 * used, one from the auth package and one from the device package.
 */
package com.e1c.g5rt.server.authmanager.domain.session;

import static com.e1c.g5rt.server.authmanager.domain.Fixtures.ACCOUNT;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.OIDC;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.USER_LIST;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.begin;
import static com.e1c.g5rt.server.authmanager.domain.device.AuthenticationMethod.BIOMETRICS;
import static com.e1c.g5rt.server.authmanager.domain.device.AuthenticationMethod.PIN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.server.authmanager.domain.activation.CredentialActivationEvent;
import com.e1c.g5rt.server.authmanager.domain.auth.DeviceLoginEvent;
import com.e1c.g5rt.server.authmanager.domain.device.AccountLinkedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.AuthMethodEvent;
import com.e1c.g5rt.server.authmanager.domain.device.BaseDeviceEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceCancelledEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceChangedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceCompletedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceCreatedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceEnrollment;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceInfo;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceKeyAssignedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceKeyChangedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceRegisteredEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceRemovedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceRenamedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceSessionsEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceSettingsEvent;
import com.e1c.g5rt.server.authmanager.domain.device.LoginDetachedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.LoginEvent;
import com.e1c.g5rt.server.authmanager.domain.device.LoginMethodEvent;
import com.e1c.g5rt.server.authmanager.domain.device.OidcVerifiedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.PinCodeEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;
import com.e1c.g5rt.server.authmanager.domain.login.LoginNameEvent;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * J8 and J9: signing in with a mobile device, and the device list.
 */
class DeviceJobsTest {

    /**
     * Session past device login: the parameters give a login hint, device id and biometrics mode,
     * DeviceInfo is read from the request, and the event carries both flags set and the one user
     * list.
     */
    private static AuthSession withDevice() {
        AuthSession session = begin("login_hint", "ivanov", "instance_id", "dev-1", "biometrics", "key");
        return session.withEvent(new DeviceLoginEvent(DeviceInfo.fromSession(session.getRequest()), null,
                true, true, List.of(USER_LIST)));
    }

    /**
     * Session in the device list flow: a token is validated, then onActivated yields a change
     * event named "LOCAL" whose device keeps the name dev-1. The event is applied before
     * returning.
     */
    private static AuthSession withDeviceList() {
        AuthSession session = begin("instance_id", "dev-1", "biometrics", "key");
        session = session.withEvent(session.onTokenValidated(OIDC));
        DeviceChangedEvent changed = assertInstanceOf(DeviceChangedEvent.class, session.onActivated());
        assertEquals("LOCAL", changed.getDeviceName());
        assertEquals("dev-1", changed.getDevice().getDeviceName());
        return session.withEvent(changed);
    }

    @Test
    void deviceSignInRegistersAndConfirmsTheDevice() {
        AuthSession session = withDevice();
        // Before a method is chosen, cancelling is refused.
        assertThrows(IllegalStateException.class, session::onCancel);

        // Choosing PIN yields the method together with a device key, which the created event must
        // carry over unchanged.
        AuthMethodEvent method = assertInstanceOf(AuthMethodEvent.class, session.registerDevice(PIN));
        assertEquals(PIN, method.getAuthMethod());
        session = session.withEvent(method);

        // The hash is checked by identity below, so the created event holds this same ByteString
        // object.
        ByteString pinHash = ByteString.copyOf(new byte[] {1, 2, 3});
        DeviceCreatedEvent created = assertInstanceOf(DeviceCreatedEvent.class,
                session.onSignedWithName("phone", "ivanov", pinHash, PIN));
        assertEquals("phone", created.getClientId());
        assertEquals("ivanov", created.getDeviceName());
        assertSame(pinHash, created.getPinKey());
        assertEquals(method.getDeviceKey(), created.getDeviceKey());
        session = session.withEvent(created);

        // Fully qualified because the auth-package DeviceLoginEvent is imported; after creation,
        // onCancel returns the device-package event with the device id and login.
        var login = assertInstanceOf(com.e1c.g5rt.server.authmanager.domain.device.DeviceLoginEvent.class,
                session.onCancel());
        assertEquals("dev-1", login.getDeviceId());
        assertEquals(LoginName.of("ivanov"), login.getLogin());

        // A successful PIN check with a new key registers dev-1 under that key.
        DeviceRegisteredEvent registered = assertInstanceOf(DeviceRegisteredEvent.class,
                session.onPinChecked("key-2", true));
        assertEquals("dev-1", registered.getDeviceName());
        assertEquals("key-2", registered.getDeviceKey());
        session = session.withEvent(registered);

        // After registration, onCancel yields a device change named by the login and carrying the
        // user lists from withDevice.
        DeviceChangedEvent changed = assertInstanceOf(DeviceChangedEvent.class, session.onCancel());
        assertEquals("ivanov", changed.getDeviceName());
        assertEquals(List.of(USER_LIST), changed.getUserListIds());
    }

    @Test
    void deviceEventsDescribeTheDevice() {
        AuthSession session = withDevice();
        // A fresh device login confirms as trusted.
        assertTrue(assertInstanceOf(DeviceLoginEvent.class, session.confirmAccount()).isTrusted());

        // Selecting service "1" yields a PIN code event; once it is applied, confirmation is no
        // longer trusted and reports the second factor as used.
        PinCodeEvent pin = assertInstanceOf(PinCodeEvent.class, session.onServiceSelected("1"));
        session = session.withEvent(pin);
        DeviceLoginEvent afterPin = assertInstanceOf(DeviceLoginEvent.class, session.confirmAccount());
        assertFalse(afterPin.isTrusted());
        assertTrue(afterPin.isSecondFactorUsed());
        // Selecting service "2" on top of the PIN session also leaves the second factor marked
        // used.
        assertTrue(assertInstanceOf(DeviceLoginEvent.class,
                session.withEvent(session.onServiceSelected("2")).confirmAccount()).isSecondFactorUsed());

        // The two flags map in order to biometrics and PIN: true, false gives biometrics on and
        // PIN off.
        DeviceSettingsEvent settings = assertInstanceOf(DeviceSettingsEvent.class, session.setFlags(true, false));
        assertEquals("dev-1", settings.getDevice().getDeviceName());
        assertTrue(settings.isBiometricsEnabled());
        assertFalse(settings.isPinEnabled());
        // The session is not advanced here: reset removes dev-1, and timeout lists the sessions of
        // the user list.
        assertEquals("dev-1", assertInstanceOf(DeviceRemovedEvent.class, session.onReset()).getClientId());
        assertEquals(List.of(USER_LIST),
                assertInstanceOf(DeviceSessionsEvent.class, session.onTimeout()).getSessionIds());

        // After a validated token, signing yields an enrollment named "LOCAL" with the client id
        // and method passed in.
        session = session.withEvent(session.onTokenValidated(OIDC));
        DeviceEnrollment enrollment = assertInstanceOf(DeviceEnrollment.class,
                session.onSigned("phone", ByteString.copyOf(new byte[] {4}), BIOMETRICS));
        assertEquals("LOCAL", enrollment.getDeviceName());
        assertEquals("phone", enrollment.getClientId());
        assertEquals(BIOMETRICS, enrollment.getAuthMethod());
    }

    /**
     * Every command runs on the same list session without applying its result, so each event
     * reflects only the state built by withDeviceList.
     */
    @Test
    void deviceListCommandsNameTheDevice() {
        AuthSession session = withDeviceList();
        LoginName login = LoginName.of("LOCAL");

        DeviceRenamedEvent renamed = assertInstanceOf(DeviceRenamedEvent.class, session.onDevice(PIN));
        assertEquals("LOCAL", renamed.getDeviceName());
        assertEquals(List.of(USER_LIST), renamed.getUserListIds());
        DeviceKeyAssignedEvent assigned = assertInstanceOf(DeviceKeyAssignedEvent.class, session.onPhoneEntered("k-1"));
        assertEquals(login, assigned.getLogin());
        assertEquals("k-1", assigned.getDeviceKey());
        assertEquals("k-2", assertInstanceOf(DeviceKeyChangedEvent.class, session.onCodeEntered("k-2")).getDeviceKey());
        // The method enum becomes a lower-case string: BIOMETRICS gives "biometrics", and onCancel
        // here yields "pin".
        LoginMethodEvent method = assertInstanceOf(LoginMethodEvent.class, session.onDeviceUpdated(BIOMETRICS));
        assertEquals("LOCAL", method.getLoginName());
        assertEquals("biometrics", method.getMethod());
        assertEquals("pin", assertInstanceOf(LoginMethodEvent.class, session.onCancel()).getMethod());
        // Retry cancels and timeout completes the list flow.
        assertInstanceOf(DeviceCancelledEvent.class, session.onRetry());
        assertInstanceOf(DeviceCompletedEvent.class, session.onTimeout());
        // The error text is passed through as a login name.
        assertEquals("x", assertInstanceOf(LoginNameEvent.class, session.onError("x")).getLoginName());
        assertEquals(login, assertInstanceOf(LoginDetachedEvent.class, session.onLoginSource(login)).getLogin());
    }

    /**
     * onSkip returns exactly a plain BaseDeviceEvent unless an account is linked. Linking ACCOUNT
     * turns it into a login for "LOCAL" with the user list. Applying the method event from
     * onDeviceUpdated brings it back to the plain event.
     */
    @Test
    void skipLogsInOnlyWhileAnAccountIsLinked() {
        AuthSession session = withDeviceList();
        assertEquals(BaseDeviceEvent.class, session.onSkip().getClass());

        session = session.withEvent(new AccountLinkedEvent(ACCOUNT));
        LoginEvent login = assertInstanceOf(LoginEvent.class, session.onSkip());
        assertEquals(LoginName.of("LOCAL"), login.getLogin());
        assertEquals(List.of(USER_LIST), login.getUserListIds());

        session = session.withEvent(session.onDeviceUpdated(PIN));
        assertEquals(BaseDeviceEvent.class, session.onSkip().getClass());
    }

    /**
     * fetchFlags picks by its two flags: true, true gives credential activation with the validated
     * token; false, true gives a device change; false, false gives OIDC verification, which
     * authenticates once applied.
     */
    @Test
    void fetchFlagsChoosesActivationDeviceOrVerification() {
        AuthSession session = begin("instance_id", "dev-1", "biometrics", "key");
        session = session.withEvent(session.onTokenValidated(OIDC));

        assertSame(OIDC, assertInstanceOf(CredentialActivationEvent.class, session.fetchFlags(true, true)).getCredential());
        assertInstanceOf(DeviceChangedEvent.class, session.fetchFlags(false, true));
        OidcVerifiedEvent verified = assertInstanceOf(OidcVerifiedEvent.class, session.fetchFlags(false, false));
        assertTrue(session.withEvent(verified).isAuthenticated());
    }
}
