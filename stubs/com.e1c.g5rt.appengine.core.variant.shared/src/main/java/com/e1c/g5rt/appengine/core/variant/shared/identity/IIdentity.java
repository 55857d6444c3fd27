package com.e1c.g5rt.appengine.core.variant.shared.identity;

/**
 * Stand-in for the maker's interface: a user's id and name.
 */
public interface IIdentity {
    String getId();

    String getName();
}
