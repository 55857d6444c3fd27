package com.e1c.g5rt.appengine.core.variant.shared.identity;

/**
 * Stand-in for the maker's identity value.
 */
public final class Identity implements IIdentity {
    private final String id;
    private final String name;

    public Identity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Identity{id=" + id + ", name=" + name + '}';
    }
}
