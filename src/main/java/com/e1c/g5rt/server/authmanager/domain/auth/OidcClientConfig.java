/*
 * Immutable OIDC client settings: client id, redirect URI, optional issuer, and the authorization
 * and token endpoints. The constructor runs the G5Preconditions checks on all of them before it
 * sets any field, and the getters then return the stored values unchanged.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.net.URI;

public final class OidcClientConfig {

	private final String clientId;
	private final URI redirectUri;
	private final String issuer;
	private final String authorizationEndpoint;
	private final String tokenEndpoint;

	public OidcClientConfig(
			String clientId,
			URI redirectUri,
			String issuer,
			String authorizationEndpoint,
			String tokenEndpoint) {
		// Every string must be non-null and non-empty, except the issuer, which may be null; redirectUri
		// is only checked for null.
		G5Preconditions.checkIsNotNullOrEmpty(clientId);
		G5Preconditions.checkArgumentNotNull(redirectUri);
		if (issuer != null) {
			G5Preconditions.checkIsNotNullOrEmpty(issuer);
		}
		G5Preconditions.checkIsNotNullOrEmpty(authorizationEndpoint);
		G5Preconditions.checkIsNotNullOrEmpty(tokenEndpoint);
		// Fields are assigned only after every check has passed, so a failing check leaves no
		// partly built object behind.
		this.clientId = clientId;
		this.redirectUri = redirectUri;
		this.issuer = issuer;
		this.authorizationEndpoint = authorizationEndpoint;
		this.tokenEndpoint = tokenEndpoint;
	}

	public String getClientId() {
		return clientId;
	}

	/**
	 * Null when the constructor was given a null issuer; an empty issuer is rejected earlier.
	 */
	@Nullable
	public String getIssuer() {
		return issuer;
	}

	public String getAuthorizationEndpoint() {
		return authorizationEndpoint;
	}

	public String getTokenEndpoint() {
		return tokenEndpoint;
	}

	public URI getRedirectUri() {
		return redirectUri;
	}
}
