/*
 * Immutable outcome of an authentication check, built only through three factories. blocked and
 * unblocked carry no attempt count or duration, while lockedFor carries both yet still reports
 * isBlocked as false.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.e1c.annotations.Nullable;

import java.time.Duration;

public final class LockoutStatus {
  private final boolean blocked;
  private final Integer attempts;
  private final Duration lockDuration;

  private LockoutStatus(boolean blocked,
                        Integer attempts,
                        Duration lockDuration) {
    this.blocked = blocked;
    this.attempts = attempts;
    this.lockDuration = lockDuration;
  }

  public static LockoutStatus blocked() {
    return new LockoutStatus(true, null, null);
  }

  public static LockoutStatus unblocked() {
    return new LockoutStatus(false, null, null);
  }

  /**
   * A timed lock is told apart from an open account by the non-null attempts and duration, not by
   * the blocked flag.
   */
  public static LockoutStatus lockedFor(Integer attempts, Duration lockDuration) {
    return new LockoutStatus(false, attempts, lockDuration);
  }

  public boolean isBlocked() {
    return blocked;
  }

  @Nullable
  public Integer getAttempts() {
    return attempts;
  }

  @Nullable
  public Duration getLockDuration() {
    return lockDuration;
  }
}
