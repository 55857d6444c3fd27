/*
 * Stages of a second-factor flow; SecondFactorState stores one of them, or null.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

enum SecondFactorStatus {
    SECOND_FACTOR_AUTH_INITIATED,
    SECOND_FACTOR_CODE_SENT,
    SECOND_FACTOR_CODE_VERIFIED,
    SECOND_FACTOR_CODE_RESENT,
    SECOND_FACTOR_IS_NOT_REQUIRED,
}
