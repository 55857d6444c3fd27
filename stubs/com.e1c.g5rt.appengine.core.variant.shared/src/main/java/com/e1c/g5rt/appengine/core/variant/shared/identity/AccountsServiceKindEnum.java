package com.e1c.g5rt.appengine.core.variant.shared.identity;

/**
 * Stand-in for the maker's enum: the kinds of account service.
 */
public enum AccountsServiceKindEnum {
    LOCAL,
    ACTIVE_DIRECTORY,
    CAS,
    ESIA
}
