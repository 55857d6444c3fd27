package com.e1c.g5rt.server.auth.oidc;

/**
 * Stand-in for the maker's identity of a service: its type and id.
 */
public record ServiceIdentity(String type, String id) {

    public String getId() {
        return id;
    }
}
