/*
 * Immutable value that holds one second-factor status, or none at all. Every transition returns a
 * new instance, and the guards check whether a code is currently out. Starting from none() or
 * notRequired(), withCodeSent and withCodeResent mark a code as out. requireCodeSent,
 * requireCodeResent and verifyCode throw unless a code is out, and isSatisfied holds only once the
 * factor is not required or has been verified.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

import static com.e1c.g5rt.server.authmanager.domain.secondfactor.SecondFactorStatus.SECOND_FACTOR_CODE_RESENT;
import static com.e1c.g5rt.server.authmanager.domain.secondfactor.SecondFactorStatus.SECOND_FACTOR_CODE_SENT;
import static com.e1c.g5rt.server.authmanager.domain.secondfactor.SecondFactorStatus.SECOND_FACTOR_CODE_VERIFIED;
import static com.e1c.g5rt.server.authmanager.domain.secondfactor.SecondFactorStatus.SECOND_FACTOR_IS_NOT_REQUIRED;

import net.jcip.annotations.Immutable;

@Immutable
public final class SecondFactorState {
    private final SecondFactorStatus status;

    /**
     * Null status: unsatisfied and treated as awaiting a code, so every guard throws until a code
     * is sent.
     */
    public static SecondFactorState none() {
        return new SecondFactorState(null);
    }

    public static SecondFactorState notRequired() {
        return new SecondFactorState(SECOND_FACTOR_IS_NOT_REQUIRED);
    }

    private SecondFactorState(SecondFactorStatus status) {
        this.status = status;
    }

    /**
     * Ignores the current status, so it also turns a verified state back into sent.
     */
    public SecondFactorState withCodeSent() {
        return new SecondFactorState(SECOND_FACTOR_CODE_SENT);
    }

    /**
     * Passes only after withCodeSent or withCodeResent; otherwise it throws CodeNotSentError and
     * leaves the state unchanged.
     */
    public SecondFactorState requireCodeSent() {
        if (isAwaitingCode()) {
            throw new CodeNotSentError();
        }

        return this;
    }

    /**
     * From none, not-required or verified this throws IllegalStateException instead of
     * CodeNotSentError; from sent or resent it returns a verified state.
     */
    public SecondFactorState verifyCode() {
        if (isAwaitingCode()) throw new IllegalStateException("Something strange happened");

        return new SecondFactorState(SECOND_FACTOR_CODE_VERIFIED);
    }

    public boolean isSatisfied() {
        return status == SECOND_FACTOR_IS_NOT_REQUIRED || status == SECOND_FACTOR_CODE_VERIFIED;
    }

    public SecondFactorState requireCodeResent() {
        if (isAwaitingCode()) {
            throw new CodeNotSentError();
        }

        return this;
    }

    public SecondFactorState withCodeResent() {
        return new SecondFactorState(SECOND_FACTOR_CODE_RESENT);
    }

    // true when no code has been sent or resent
    private boolean isAwaitingCode() {
        return status != SECOND_FACTOR_CODE_SENT && status != SECOND_FACTOR_CODE_RESENT;
    }

}
