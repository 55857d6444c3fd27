package com.e1c.g5rt.server.authmanager.domain.localaccount;

/**
 * Outcome of activation: either done, or a password change is still needed.
 */
public enum ActivationStatus {

    /**
     * Account activated.
     */
    ACTIVATED,

    /**
     * Account does exist, password must be updated.
     */
    PASSWORD_CHANGE_IS_REQUIRED,
}
