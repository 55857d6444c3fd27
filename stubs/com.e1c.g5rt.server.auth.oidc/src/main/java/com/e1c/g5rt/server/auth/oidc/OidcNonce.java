package com.e1c.g5rt.server.auth.oidc;

/**
 * Stand-in for the maker's nonce of an authorization request, with the issuer it was made for.
 */
public final class OidcNonce {
    private final String value;
    private final String issuer;

    public OidcNonce(String value, String issuer) {
        this.value = value;
        this.issuer = issuer;
    }

    public String getIssuer() {
        return issuer;
    }

    @Override
    public String toString() {
        return value;
    }
}
