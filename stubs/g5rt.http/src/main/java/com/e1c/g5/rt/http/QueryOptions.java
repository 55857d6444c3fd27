package com.e1c.g5.rt.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's query options: name and value pairs in the order they were added.
 */
public final class QueryOptions {
    private final List<String> pairs = new ArrayList<>();

    public QueryOptions add(String name, String value) {
        pairs.add(encode(name) + "=" + encode(value));
        return this;
    }

    /**
     * The options as a URI fragment, for example {@code #a=1&b=2}.
     */
    public String toFragmentEncodedString() {
        return "#" + toEncodedString();
    }

    boolean isEmpty() {
        return pairs.isEmpty();
    }

    String toEncodedString() {
        return String.join("&", pairs);
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
