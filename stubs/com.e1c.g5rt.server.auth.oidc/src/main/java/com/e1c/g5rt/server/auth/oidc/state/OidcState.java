package com.e1c.g5rt.server.auth.oidc.state;

/**
 * Stand-in for the maker's OIDC state parameter, echoed back to the client.
 */
public final class OidcState {
    private final String value;

    public OidcState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
