/*
 * Checks how a login string's type is chosen and parsed, with e-mail and telephone checks, and how
 * LoginAttemptState counts failures and locks. The counter drops by one per failed
 * LoginStateEvent, and a lock starts at the fifth failure. The lock runs on the state's own
 * timestamps and is read against a hand-moved Clock. The last test shows how recording credentials
 * and a failure event affect the counter.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.server.authmanager.domain.Fixtures.Clock;
import com.e1c.g5rt.server.authmanager.domain.auth.LoginStateEvent;

import com.google.i18n.phonenumbers.NumberParseException;

import java.time.Duration;
import java.time.Instant;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules of login names, e-mails and telephones, and of the attempt counter.
 */
class LoginRulesTest {

    /**
     * Applies `count` failed events, all unblocked and all at the same instant, returning the
     * final state.
     */
    private static LoginAttemptState failures(LoginAttemptState state, int count, Instant at) {
        for (int i = 0; i < count; i++) {
            state = state.apply(new LoginStateEvent(false, false, LockoutStatus.unblocked(), at));
        }
        return state;
    }

    @Test
    void loginTypeIsChosenByPlusThenAtSign() {
        // " +a@b" is a telephone, so the plus is checked before the at sign, and the leading space
        // does not change the result.
        assertEquals(LoginType.TELEPHONE, LoginType.parse(" +a@b"));
        assertEquals(LoginType.EMAIL, LoginType.parse("ivanov@mail.ru"));
        assertEquals(LoginType.LOGIN, LoginType.parse("ivanov"));
        assertThrows(IllegalArgumentException.class, () -> LoginType.parse(null));

        assertEquals(EmailAddress.of("ivanov@mail.ru"), LoginCredentials.of("ivanov@mail.ru").getEmail());
        assertThrows(IllegalStateException.class, () -> LoginCredentials.of("ivanov").getPhone());
        // The login name keeps its surrounding spaces.
        assertEquals(" ivanov ", LoginCredentials.of(" ivanov ").getLoginName().getValue());
        assertThrows(IllegalArgumentException.class, () -> LoginName.of(""));
        assertEquals(50, LoginName.of("a".repeat(50)).getValue().length());
    }

    @Test
    void telephoneNeedsACountryCode() {
        // Two spellings of one number parse to equal values; `toString` gives the spaced
        // international form.
        assertEquals(TelephoneNumber.parse("+1 650-253-0000"), TelephoneNumber.parse("+16502530000"));
        assertEquals("+1 650-253-0000", TelephoneNumber.parse("+16502530000").toString());
        // A national number without "+" fails, and libphonenumber's NumberParseException is the
        // cause.
        RuntimeException national = assertThrows(RuntimeException.class, () -> TelephoneNumber.parse("8 495 123-45-67"));
        assertInstanceOf(NumberParseException.class, national.getCause());
        // "+7abc" is taken as a telephone and fails to parse.
        assertThrows(RuntimeException.class, () -> LoginCredentials.of("+7abc"));
    }

    @Test
    void lockStartsAtTheFifthFailureAndIsNotExtended() {
        Clock clock = new Clock();
        Instant start = clock.now;
        LoginAttemptState state = failures(LoginAttemptState.initial(), 5, start);
        // Five failures at the same instant leave 0 attempts.
        assertEquals(0, state.getAttemptsLeft());

        // A sixth failure three minutes later takes the count to -1.
        state = failures(state, 1, start.plus(Duration.ofMinutes(3)));
        assertEquals(-1, state.getAttemptsLeft());
        // Five minutes after the fifth failure the state is neither locked nor expired, with zero
        // remaining, so the sixth failure did not extend the lock.
        clock.now = start.plus(Duration.ofMinutes(5));
        assertFalse(state.isLocked(clock));
        assertFalse(state.isLockExpired(clock));
        assertEquals(Duration.ZERO, state.remainingLock(clock));

        // One millisecond later the lock has expired, the remaining time is null, and one more
        // failure locks again.
        clock.now = clock.now.plusMillis(1);
        assertTrue(state.isLockExpired(clock));
        assertNull(state.remainingLock(clock));
        assertTrue(failures(state, 1, clock.now).isLocked(clock));
    }

    @Test
    void expiredLockResetsTheCounter() {
        Instant at = Instant.parse("2026-01-01T10:00:00Z");
        LoginAttemptState locked = failures(LoginAttemptState.initial(), 5, at);

        // An event with its second flag set brings the state from 0 to 4 attempts and lifts the
        // lock, even though the Clock still reads the same instant; the next failure gives 3.
        LoginAttemptState reset = locked.apply(new LoginStateEvent(false, true, LockoutStatus.unblocked(), at));
        assertEquals(4, reset.getAttemptsLeft());
        assertFalse(reset.isLocked(new Clock()));
        assertEquals(3, failures(reset, 1, at).getAttemptsLeft());
    }

    @Test
    void loginResultRecordsCredentialsAndFailureDropsThem() {
        LoginCredentials credentials = LoginCredentials.of("ivanov");
        LoginAttemptState state = LoginAttemptState.initial()
                .apply(new LoginResultEvent(credentials, null, List.of()));
        assertEquals(credentials, state.getCredentials());
        LoginAttemptState failed = state.apply(new LoginFailureEvent(false, null, null, List.of()));
        assertThrows(IllegalStateException.class, failed::getCredentials);
        assertEquals(5, failed.getAttemptsLeft());
    }
}
