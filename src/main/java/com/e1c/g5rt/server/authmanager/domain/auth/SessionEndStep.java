/*
 * FunctionAction step whose key function always yields a null context and whose finish phase
 * returns the session after resetProcesses, through the public endSession helper.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

public class SessionEndStep extends FunctionAction<AuthSession2, Void> {

	public SessionEndStep() {
		super(k -> null);
	}

	public AuthSession2 endSession(Void context, AuthSession2 session) {
		return session.resetProcesses();
	}

	@Override
	public AuthSession2 finish(Void context, AuthSession2 session) {
		return endSession(context, session);
	}
}
