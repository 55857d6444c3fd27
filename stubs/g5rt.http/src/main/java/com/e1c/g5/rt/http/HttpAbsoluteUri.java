package com.e1c.g5.rt.http;

import java.net.URI;

/**
 * Stand-in for the maker's absolute URI, kept in its encoded form.
 */
public final class HttpAbsoluteUri {
    private final String encoded;

    private HttpAbsoluteUri(String encoded) {
        this.encoded = encoded;
    }

    /**
     * Throws IllegalArgumentException on a malformed or relative URI.
     */
    public static HttpAbsoluteUri parse(String uri) {
        if (!URI.create(uri).isAbsolute()) {
            throw new IllegalArgumentException("Not an absolute URI: " + uri);
        }
        return new HttpAbsoluteUri(uri);
    }

    /**
     * Appends the options to the query, after '?' or, where a query is already there, '&'.
     */
    public HttpAbsoluteUri addQueryOptions(QueryOptions options) {
        if (options.isEmpty()) {
            return this;
        }
        return new HttpAbsoluteUri(encoded + (encoded.contains("?") ? "&" : "?") + options.toEncodedString());
    }

    public String toEncodedString() {
        return encoded;
    }

    @Override
    public String toString() {
        return encoded;
    }
}
