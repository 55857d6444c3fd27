/*
 * Tests the first steps of an AuthSession: building the AuthRequest from parameters, the login
 * page event, finding an account by login name, and checking the password with an attempt counter
 * and a lockout. Fixtures supplies begin, a Processor that counts password checks and can answer
 * blocked, and a Clock whose now the lockout test moves forward. Each session method returns an
 * event that withEvent applies. The counter reads 5 after a fresh login page and drops by one for
 * each wrong password. At 0 the login is locked, and the lock is still on after four minutes but
 * gone after five minutes and one millisecond.
 */
package com.e1c.g5rt.server.authmanager.domain.session;

import static com.e1c.g5rt.server.authmanager.domain.Fixtures.ACCOUNT;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.USER_LIST;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.begin;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.server.authmanager.domain.Fixtures;
import com.e1c.g5rt.server.authmanager.domain.Fixtures.Clock;
import com.e1c.g5rt.server.authmanager.domain.Fixtures.Processor;
import com.e1c.g5rt.server.authmanager.domain.auth.DeviceLoginEvent;
import com.e1c.g5rt.server.authmanager.domain.auth.LoginStateEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceInfo;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LockStateEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginCredentials;
import com.e1c.g5rt.server.authmanager.domain.login.LoginFailureEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginResultEvent;

import java.net.URI;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.util.LinkedMultiValueMap;

/**
 * J1 to J4: the request, the login page, the login name and the password check.
 */
class LoginJobsTest {

    @Test
    void beginRequestHoldsTheRequestAndFailsWithoutRedirect() {
        // Parameters are given to begin as alternating names and values.
        AuthSession session = begin("login_hint", "ivanov", "force_login", "true", "auth_error", "denied");

        AuthRequest request = session.getRequest();
        assertEquals(URI.create(Fixtures.REDIRECT), request.getRedirectUri());
        assertEquals("ivanov", request.getLoginHint());
        assertTrue(request.isForceLogin());
        // The service list comes from the fixture configuration.
        assertEquals("LOCAL", request.getServices().get(0).kind);
        assertEquals("svc-1", request.getServices().get(0).serviceId);
        assertTrue(request.getServices().get(0).enabled);
        assertEquals(List.of(USER_LIST), session.getAccountIds());
        assertEquals("denied", session.getAuthError());

        // Only the lower-case "true" turns on forced login; "TRUE" leaves it off.
        assertFalse(begin("force_login", "TRUE").getRequest().isForceLogin());
        // With no parameters at all, and so no redirect, building the request throws
        // NullPointerException.
        assertThrows(NullPointerException.class,
                () -> AuthRequest.fromParameters(Fixtures.configuration(), new LinkedMultiValueMap<>()));
    }

    @Test
    void loginPageCarriesHintAndDevice() {
        // Biometrics "none" gives a device with no key.
        AuthSession session = begin("login_hint", "ivanov", "instance_id", "dev-1", "biometrics", "none");

        // With a hint and a device id, the page shows the hint, is restricted and carries the
        // device.
        LoginFailureEvent page = assertInstanceOf(LoginFailureEvent.class, session.chooseAccounts(List.of(USER_LIST)));
        assertEquals("ivanov", page.getMessage());
        assertTrue(page.isRestricted());
        assertEquals("dev-1", page.getDevice().getDeviceName());
        assertFalse(page.getDevice().hasDeviceKey());

        // Without parameters the page has no message, no restriction and no device.
        LoginFailureEvent plain = assertInstanceOf(LoginFailureEvent.class,
                begin().chooseAccountsForService(List.of(), "svc"));
        assertNull(plain.getMessage());
        assertFalse(plain.isRestricted());
        assertNull(plain.getDevice());

        session = session.withEvent(new DeviceLoginEvent(DeviceInfo.fromSession(session.getRequest()), null,
                true, false, List.of(USER_LIST)));
        // Confirming after device login names the device by the login hint.
        DeviceLoginEvent device = assertInstanceOf(DeviceLoginEvent.class, session.confirmAccount());
        assertEquals("ivanov", device.getDeviceName());
        assertTrue(device.isTrusted());
        assertEquals("dev-1", device.getDevice().getDeviceName());
    }

    @Test
    void deviceLoginNeedsNoAuthError() {
        // With an auth error present, confirming falls back to the login page event instead of
        // device login.
        AuthSession session = begin("instance_id", "dev-1", "biometrics", "key", "auth_error", "denied");
        session = session.withEvent(new DeviceLoginEvent(DeviceInfo.fromSession(session.getRequest()), null,
                true, false, List.of()));

        assertInstanceOf(LoginFailureEvent.class, session.confirmAccount());
    }

    @Test
    void loginFindsTheAccountAndKeepsTheCredentials() {
        AuthSession session = begin();

        // The login is looked up through the processor, which yields ACCOUNT and the user list.
        DomainEvent event = session.onLogin(new Processor(), LoginCredentials.of("ivanov"));
        LoginResultEvent result = assertInstanceOf(LoginResultEvent.class, event);
        assertEquals(ACCOUNT, result.getAccount().getAccountId());
        assertEquals(List.of(USER_LIST), result.getAccountIds());

        session = session.withEvent(event);
        assertEquals(LoginCredentials.of("ivanov"), session.getLoginOptions());
        // Formatting is stripped from a telephone login: "+7 (495) 123-45-67" becomes
        // "+74951234567".
        assertEquals("+74951234567", LoginCredentials.of("+7 (495) 123-45-67").toString());
        // 51 characters is one over the limit of 50, so creation throws with a localized message.
        RuntimeException tooLong = assertThrows(RuntimeException.class, () -> LoginCredentials.of("a".repeat(51)));
        assertEquals("Имя учетной записи не должно превышать 50 символов.", tooLong.getMessage());
    }

    @Test
    void loginPageDropsTheCredentialsOfAnAttempt() {
        AuthSession session = begin();
        session = session.withEvent(session.onLogin(new Processor(), LoginCredentials.of("ivanov")));

        // Showing the login page again drops the stored credentials and puts the counter back to
        // 5.
        session = session.withEvent(session.chooseAccounts(List.of()));

        assertThrows(IllegalStateException.class, session::getLoginOptions);
        assertEquals(5, session.getLoginInfo().getAttemptsLeft());
    }

    @Test
    void passwordChecksCountDownAndLockForFiveMinutes() {
        Processor processor = new Processor();
        Clock clock = new Clock();
        AuthSession session = begin();
        session = session.withEvent(session.onLogin(processor, LoginCredentials.of("ivanov")));

        // Each wrong password lowers the counter: 4, 3, 2, 1, then 0, which locks the login.
        for (int left = 4; left >= 0; left--) {
            session = session.withEvent(session.onLoginTimed(processor, clock, "wrong", false));
            assertEquals(left, session.getLoginInfo().getAttemptsLeft());
        }
        assertTrue(session.getLoginInfo().isLocked(clock));

        // Four minutes in, the lock still holds: the event carries no attempt, and the processor
        // count stays at 5, so no check was made.
        clock.now = clock.now.plus(Duration.ofMinutes(4));
        LoginStateEvent locked = assertInstanceOf(LoginStateEvent.class,
                session.onLoginTimed(processor, clock, "secret", false));
        assertNull(locked.getLoginAttempt());
        assertTrue(locked.isLocked());
        assertEquals(5, processor.checks);

        // This brings the total to 5 minutes and 1 millisecond after the lock, just past its
        // length, so a check is made again and the counter afterwards reads 4.
        clock.now = clock.now.plus(Duration.ofMinutes(1)).plusMillis(1);
        session = session.withEvent(session.onLoginTimed(processor, clock, "secret", false));
        assertFalse(session.getLoginInfo().isLocked(clock));
        assertEquals(4, session.getLoginInfo().getAttemptsLeft());
    }

    @Test
    void blockedAnswerGivesLockState() {
        Processor processor = new Processor();
        // A blocked answer with the last argument true yields a lock state; applying it leaves the
        // counter at 5.
        processor.blocked = true;
        AuthSession session = begin();
        session = session.withEvent(session.onLogin(processor, LoginCredentials.of("ivanov")));

        LockStateEvent event = assertInstanceOf(LockStateEvent.class,
                session.onLoginTimed(processor, new Clock(), "secret", true));
        assertTrue(event.isLocked());
        assertEquals(5, session.withEvent(event).getLoginInfo().getAttemptsLeft());
    }
}
