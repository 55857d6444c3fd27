/*
 * Immutable domain event that wraps one OidcProvider, stored without checks and returned as given.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.g5rt.server.auth.oidc.OidcProvider;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class ProviderEvent implements DomainEvent {

	private final OidcProvider provider;

	public ProviderEvent(OidcProvider provider) {
		this.provider = provider;
	}

	public OidcProvider getProvider() {
		return provider;
	}
}
