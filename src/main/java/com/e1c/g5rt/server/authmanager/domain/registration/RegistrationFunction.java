/*
 * Registration action whose next function yields the new user's key. finish records that key as
 * the session's user, then moves to the step that follows each contact stage whose value was
 * supplied.
 */
package com.e1c.g5rt.server.authmanager.domain.registration;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.FunctionAction;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.function.Function;

public final class RegistrationFunction extends FunctionAction<AuthSession2, DomainKey> {

    private final String email;

    private final String telephone;

    public RegistrationFunction(
            Function<DomainKey, DomainKey> next,
            @Nullable String email,
            @Nullable String telephone) {
        super(next);
        this.email = email;
        this.telephone = telephone;
    }

    @Override
    public AuthSession2 finish(DomainKey key, AuthSession2 state) {
        // With both email and telephone given, withRegistrationStepFour is applied first and
        // withRegistrationStepTwo last; with neither, only the user is set.
        state = state.withUser(key);
        if (email != null) {
            state = state.withRegistrationStepFour();
        }
        if (telephone != null) {
            state = state.withRegistrationStepTwo();
        }
        return state;
    }
}
