/*
 * Action step whose perform phase yields no context, null for any key, and whose finish phase
 * returns the session from withAuthPassed; the overrides only delegate to the public helpers
 * nullResult and closeSession.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.g5rt.server.authmanager.domain.Action;
import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

public final class NullSessionStep implements Action<AuthSession2, Void> {

	public Void nullResult(DomainKey source) {
		return null;
	}

	public AuthSession2 closeSession(Void context, AuthSession2 state) {
		return state.withAuthPassed();
	}

	@Override
	public AuthSession2 finish(Void context, AuthSession2 state) {
		return closeSession(context, state);
	}

	@Override
	public Void perform(DomainKey source) {
		return nullResult(source);
	}
}
