/*
 * Turns a raw authorization header into a decoded token and its scheme, accepting only Negotiate
 * or NTLM in any letter case. A missing header yields an instance with both fields null, which
 * Negotiator.start answers with the scheme list.
 */
package com.e1c.g5rt.server.authmanager.domain.negotiate;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateToken;

import java.util.List;

import net.jcip.annotations.Immutable;

@Immutable
public final class NegotiateHeader {

    private final static List<String> SUPPORTED_SCHEMES = List.of("Negotiate", "NTLM");

    @Nullable
    private final NegotiateToken token;

    @Nullable
    private final String scheme;

    public static NegotiateHeader parse(@Nullable String header) {
        if (header == null) {
            return new NegotiateHeader(null, null);
        }

        var authHeader = AuthHeader.parse(header);
        // A header with no token part and a header with an unsupported scheme both raise a bare
        // RuntimeException instead of returning null.
        if (authHeader == null) {
            // invalid request
            throw new RuntimeException();
        }

        if (!isSupportedScheme(authHeader.getScheme())) {
            // invalid request
            throw new RuntimeException();
        }

        // The scheme is kept as the client spelled it, so "ntlm" stays lowercase.
        var token = NegotiateToken.decode(authHeader.getToken());
        return new NegotiateHeader(token, authHeader.getScheme());
    }

    private static boolean isSupportedScheme(String scheme) {
        for (var name: SUPPORTED_SCHEMES) {
            // The match ignores case, so "negotiate" and "NEGOTIATE" are both accepted.
            if (name.equalsIgnoreCase(scheme)) {
                return true;
            }
        }
        return false;
    }

    public NegotiateHeader(@Nullable NegotiateToken token, @Nullable String scheme) {
        super();

        this.token = token;
        this.scheme = scheme;
    }

    @Nullable
    public NegotiateToken getToken() {
        return token;
    }

    @Nullable
    public String getScheme() {
        return scheme;
    }
    /**
     * Returns the shared List.of list, which callers cannot modify.
     */
    public List<String> getSupportedSchemes() {
        return SUPPORTED_SCHEMES;
    }
}
