package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LockoutStatus;

import java.time.Instant;

public final class LoginStateEvent implements DomainEvent {

	private final boolean locked;
	private final boolean remembered;
	private final LockoutStatus loginAttempt;
	private final Instant timestamp;

	public LoginStateEvent(
			boolean locked,
			boolean remembered,
			LockoutStatus loginAttempt,
			Instant timestamp) {
		this.locked = locked;
		this.remembered = remembered;
		this.loginAttempt = loginAttempt;
		this.timestamp = timestamp;
	}

	/**
	 * True when the login was locked at the check or the lockout status has a lock duration; a null
	 * loginAttempt has none.
	 */
	public boolean isLocked() {
		if (locked) {
			return true;
		}
		return loginAttempt != null && loginAttempt.getLockDuration() != null;
	}

	public boolean isRemembered() {
		return remembered;
	}

	public Instant getTimestamp() {
		return timestamp;
	}

	public LockoutStatus getLoginAttempt() {
		return loginAttempt;
	}
}
