/*
 * Immutable domain event that wraps a single OidcConfig request and returns it unchanged through
 * getRequest.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.g5rt.server.auth.oidc.OidcConfig;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class OidcRequestEvent implements DomainEvent {

	private final OidcConfig request;

	public OidcRequestEvent(OidcConfig request) {
		this.request = request;
	}

	public OidcConfig getRequest() {
		return request;
	}
}
