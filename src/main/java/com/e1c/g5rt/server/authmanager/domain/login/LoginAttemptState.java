/*
 * Immutable record of a login sequence: the credentials last tried, how many failures remain
 * before a lock, and when the lock began. A caller starts from initial(), uses attempt to turn
 * credentials into a LoginResultEvent via the LoginProcessor, then folds each event through apply,
 * which returns a new state and never changes this one. The lock queries compare the stored lock
 * start plus a five-minute window against the time service clock.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.authmanager.domain.account.AccountSnapshot;
import com.e1c.g5rt.server.authmanager.domain.auth.LoginStateEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceInfo;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.e1c.g5rt.utils.common.time.ITimeService;
import com.google.common.base.Preconditions;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.UUID;

import net.jcip.annotations.Immutable;

@Immutable
public final class LoginAttemptState {
    private static final Duration LOCK_WINDOW = Duration.ofMinutes(5);
    /**
     * A lock starts when the counter reaches zero and lasts LOCK_WINDOW from its start.
     */
    private static final int MAX_ATTEMPTS = 5;
    @Nullable
    private final LoginCredentials credentials;
    @Nullable
    private final Instant lockedAt;
    /**
     * Counts down from MAX_ATTEMPTS; apply decrements with no lower bound, so further failures
     * take it to zero and below.
     */
    private final int attemptsLeft;

    public static LoginAttemptState initial() {
        return new LoginAttemptState(null, MAX_ATTEMPTS, null);
    }

    private LoginAttemptState(@Nullable LoginCredentials credentials,
                              int attemptsLeft,
                              Instant lockedAt) {
        this.credentials = credentials;
        this.attemptsLeft = attemptsLeft;
        this.lockedAt = lockedAt;
    }

    /**
     * Leaves this state untouched; the returned event must go through apply to record the
     * credentials. Its account is null when the processor finds no match.
     */
    public DomainEvent attempt(LoginProcessor loginProcessor, LoginCredentials credentials,
                     DeviceInfo device, List<UUID> accountIds) {
        G5Preconditions.checkArgumentNotNull(loginProcessor);
        G5Preconditions.checkArgumentNotNull(credentials);
        AccountSnapshot account = loginProcessor.findAccount(credentials, accountIds);
        return new LoginResultEvent(credentials, account, device, accountIds);
    }

    /**
     * Event types not handled below return this unchanged.
     */
    public LoginAttemptState apply(DomainEvent event) {
        G5Preconditions.checkArgumentNotNull(event);
        if (event instanceof LoginResultEvent) {
            return new LoginAttemptState(((LoginResultEvent) event).getCredentials(), this.attemptsLeft,
                    this.lockedAt);
        }
        if (event instanceof LoginFailureEvent) {
            // A failure drops the stored credentials but keeps the counter and lock start as they
            // are.
            return new LoginAttemptState(null, this.attemptsLeft, this.lockedAt);
        }
        if (event instanceof LoginStateEvent) {
            boolean isFailed = !((LoginStateEvent) event).isRemembered();
            // A remembered state resets the counter to MAX_ATTEMPTS and clears the lock start
            // before the decrement, so a success leaves 4; a failure decrements the current count,
            // for example 5 becomes 4.
            int left = isFailed ? this.attemptsLeft : MAX_ATTEMPTS;
            Instant lockStartedAt = isFailed ? this.lockedAt : null;
            left--;
            // Until the counter hits zero, the carried lock start is kept, which is null after a
            // success.
            if (left > 0) {
                return new LoginAttemptState(credentials, left, lockStartedAt);
            }
            // When left reaches 0 or below, a lock start that still locks at the event timestamp is
            // kept, so repeated failures do not extend the lock; after it has ended a new lock starts.
            // For example, 1 left plus a failure gives 0, locked at the event timestamp.
            Instant timestamp = ((LoginStateEvent) event).getTimestamp();
            Instant lockAt = this.lockedAt != null && timestamp.isBefore(this.lockedAt.plus(LOCK_WINDOW)) ? this.lockedAt : timestamp;
            return new LoginAttemptState(credentials, left, lockAt);
        }
        return this;
    }

    public LoginCredentials getCredentials() {
        // Throws IllegalStateException when no credentials are held, as in the initial state or
        // after a LoginFailureEvent.
        Preconditions.checkState(this.credentials != null);
        return this.credentials;
    }

    public int getAttemptsLeft() {
        return attemptsLeft;
    }

    /**
     * Locked strictly before lock start plus five minutes; at exactly that instant neither
     * isLocked nor isLockExpired is true.
     */
    public boolean isLocked(ITimeService timeService) {
        if (lockedAt == null) {
            return false;
        }
        // The clock reading is truncated to whole milliseconds before comparing.
        Instant now = Instant.ofEpochMilli(timeService.now().toEpochMilli());
        return now.isBefore(lockedAt.plus(LOCK_WINDOW));
    }

    public boolean isLockExpired(ITimeService timeService) {
        if (lockedAt == null) {
            return false;
        }
        Instant now = Instant.ofEpochMilli(timeService.now().toEpochMilli());
        return now.isAfter(lockedAt.plus(LOCK_WINDOW));
    }

    @Nullable
    public Duration remainingLock(ITimeService timeService) {
        if (isLockExpired(timeService)) {
            return null;
        }
        return lockedAt == null ? null
                : Duration.between(Instant.ofEpochMilli(timeService.now().toEpochMilli()),
                        lockedAt.plus(LOCK_WINDOW));
    }
}
