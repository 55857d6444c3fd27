/*
 * Immutable domain event carrying the values of an OIDC callback: the state string, the
 * authorization code, the OidcConfig request and an optional client configuration, all fixed at
 * construction and read back through getters.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.auth.oidc.OidcConfig;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class AuthCallbackEvent implements DomainEvent {

	private final String state;
	private final OidcConfig request;
	private final String code;
	/**
	 * Only this field is marked nullable; the constructor stores every argument without checking
	 * it.
	 */
	@Nullable
	private final OidcClientConfig clientConfig;

	public AuthCallbackEvent(
			String state,
			OidcConfig request,
			String code,
			@Nullable OidcClientConfig clientConfig) {
		this.state = state;
		this.request = request;
		this.code = code;
		this.clientConfig = clientConfig;
	}

	public String getState() {
		return state;
	}

	public OidcConfig getRequest() {
		return request;
	}

	@Nullable
	public OidcClientConfig getClientConfig() {
		return clientConfig;
	}

	public String getCode() {
		return code;
	}
}
