/*
 * Contract for building a service URL from a service type, an OIDC config, a client id, an
 * optional nonce and an AuthMethod; the key constants match the names of AuthMethod's three
 * fields.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.auth.oidc.OidcConfig;

public interface AuthMethodResolver {

	String SERVICE_TYPE_KEY = "serviceType";
	String SERVICE_ID_KEY = "serviceId";
	String SECOND_FACTOR_CHECKED_KEY = "secondFactorChecked";

	/**
	 * Only nonce is marked as possibly null.
	 */
	String resolveServiceUrl(
			String serviceType,
			OidcConfig config,
			String clientId,
			@Nullable String nonce,
			AuthMethod authMethod);
}
