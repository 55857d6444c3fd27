/*
 * Immutable domain event that wraps one AuthRequest, held in a field named session and returned by
 * getSession.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.session.AuthRequest;

public final class SessionEvent implements DomainEvent {

	private final AuthRequest session;

	public SessionEvent(AuthRequest session) {
		this.session = session;
	}

	public AuthRequest getSession() {
		return session;
	}
}
