package com.e1c.g5rt.server.auth.oidc;

/**
 * Stand-in for the maker's enum: the OIDC response types.
 */
public enum OidcResponseType {
    IMPLICIT,
    CODE
}
