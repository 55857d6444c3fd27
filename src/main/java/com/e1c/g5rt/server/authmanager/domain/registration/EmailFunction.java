/*
 * Registration action for the email stage, matching PhoneFunction, which uses steps one and two
 * instead. The Void argument to finish carries nothing. Step four is also where
 * RegistrationFunction moves the session when an email was given.
 */
package com.e1c.g5rt.server.authmanager.domain.registration;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.function.Function;

public final class EmailFunction extends FunctionAction<AuthSession2, Void> {

    public EmailFunction(Function<DomainKey, Void> next) {
        super(next);
    }

    /**
     * prepare moves to step three; finish to step four.
     */
    @Override
    public AuthSession2 prepare(AuthSession2 state) {
        return state.withRegistrationStepThree();
    }

    @Override
    public AuthSession2 finish(Void aVoid, AuthSession2 state) {
        return state.withRegistrationStepFour();
    }
}
