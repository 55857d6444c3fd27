package com.e1c.g5rt.server.auth.oidc;

import com.e1c.g5.rt.http.HttpAbsoluteUri;
import com.e1c.g5rt.server.auth.oidc.state.OidcState;

/**
 * Stand-in for the maker's OIDC authorization request of a client application. State and nonce
 * may be null.
 */
public final class OidcProvider {
    private final String serviceType;
    private final String clientId;
    private final HttpAbsoluteUri redirectUri;
    private final OidcResponseType responseType;
    private final OidcState state;
    private final OidcNonce nonce;

    public OidcProvider(String serviceType, String clientId, HttpAbsoluteUri redirectUri,
                        OidcResponseType responseType, OidcState state, OidcNonce nonce) {
        this.serviceType = serviceType;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.responseType = responseType;
        this.state = state;
        this.nonce = nonce;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getClientId() {
        return clientId;
    }

    public HttpAbsoluteUri getRedirectUri() {
        return redirectUri;
    }

    public OidcResponseType getResponseType() {
        return responseType;
    }

    public OidcState getState() {
        return state;
    }

    public OidcNonce getNonce() {
        return nonce;
    }
}
