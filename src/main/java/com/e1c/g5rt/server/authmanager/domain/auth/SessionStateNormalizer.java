/*
 * FunctionAction step whose finish phase closes out an AuthSession2. It completes a pending
 * registration, finishes an activation, resets a confirmation and then marks authentication
 * finished. Its context comes from the given key function, or is null with the no-argument
 * constructor, and normalizeSession ignores it.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.function.Function;

public final class SessionStateNormalizer<T> extends FunctionAction<AuthSession2, T> {

	public SessionStateNormalizer() {
		super(k -> null);
	}

	public SessionStateNormalizer(Function<DomainKey, T> function) {
		super(function);
	}

	public AuthSession2 normalizeSession(T context, AuthSession2 session) {
		// Each step reassigns flowState to the returned value, so the later checks see the state
		// left by the earlier steps.
		var flowState = session;
		if (flowState.hasRegistration()) {
			flowState = flowState.withRegistrationCompleted();
		}
		if (flowState.hasActivation()) {
			flowState = flowState.withLocalAccountFinished();
		}
		if (flowState.hasConfirmation()) {
			flowState = flowState.withConfirmationReset();
		}

		return flowState.withAuthenticationFinished();
	}

	@Override
	public AuthSession2 finish(T context, AuthSession2 session) {
		return normalizeSession(context, session);
	}
}
