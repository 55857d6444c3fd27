package com.e1c.g5rt.server.auth.oidc;

/**
 * Stand-in for the maker's OIDC logout callback, with the ID token hint it carries.
 */
public record OidcCallback(String idTokenHint) {
}
