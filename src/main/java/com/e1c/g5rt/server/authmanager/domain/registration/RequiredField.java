package com.e1c.g5rt.server.authmanager.domain.registration;

/**
 * Contact fields that registration can require the user to fill in.
 */
public enum RequiredField {
    TELEPHONE,
    EMAIL;
}
