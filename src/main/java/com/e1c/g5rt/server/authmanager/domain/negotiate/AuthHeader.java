/*
 * Splits an authorization header value at spaces into a scheme and a token. parse returns null
 * when there are fewer than two parts, and an instance never changes after construction.
 */
package com.e1c.g5rt.server.authmanager.domain.negotiate;

import com.e1c.annotations.Nullable;

import net.jcip.annotations.Immutable;

@Immutable
public final class AuthHeader {

    private final String scheme;

    private  final String token;

    @Nullable
    static AuthHeader parse(String header) {
        // For "Negotiate abc" the parts are "Negotiate" and "abc"; any parts after the second are
        // dropped.
        var split = header.split(" ");
        if (split.length < 2) {
            return null;
        }
        return new AuthHeader(split[0], split[1]);
    }

    private AuthHeader(String scheme, String token) {
        super();

        this.scheme = scheme;
        this.token = token;
    }

    public String getScheme() {
        return scheme;
    }

    public String getToken() {
        return token;
    }
}
