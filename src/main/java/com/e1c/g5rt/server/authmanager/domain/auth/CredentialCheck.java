/*
 * Single-method contract that decides whether an OidcCallback is allowed.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.g5rt.server.auth.oidc.OidcCallback;

public interface CredentialCheck {
	boolean isAllowed(OidcCallback callback);
}
