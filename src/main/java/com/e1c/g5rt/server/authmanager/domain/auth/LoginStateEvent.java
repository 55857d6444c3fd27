package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LockoutStatus;

import java.time.Instant;

public final class LoginStateEvent implements DomainEvent {

	private final boolean authenticated;
	private final boolean remembered;
	private final LockoutStatus loginAttempt;
	private final Instant timestamp;

	public LoginStateEvent(
			boolean authenticated,
			boolean remembered,
			LockoutStatus loginAttempt,
			Instant timestamp) {
		this.authenticated = authenticated;
		this.remembered = remembered;
		this.loginAttempt = loginAttempt;
		this.timestamp = timestamp;
	}

	/**
	 * Also true when not authenticated if the lockout status has a lock duration; in that case a
	 * null loginAttempt throws NullPointerException.
	 */
	public boolean isAuthenticated() {
		if (authenticated) {
			return true;
		}
		return loginAttempt.getLockDuration() != null;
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
