/*
 * Checks the steps that end or close an AuthSession2. NullSessionStep marks authentication as
 * passed, which SessionStateNormalizer requires before it closes open registration, confirmation
 * and new second-factor state and clears the key. SessionEndStep resets the session outright.
 * AccountSessionStep restarts the session for an OIDC account.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import static com.e1c.g5rt.server.authmanager.domain.Fixtures.OIDC;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.run;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.session2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationChannel;
import com.e1c.g5rt.server.authmanager.domain.confirmation.ConfirmationCode;
import com.e1c.g5rt.server.authmanager.domain.registration.RequiredField;
import com.e1c.g5rt.server.authmanager.domain.secondfactor.AccountSessionStep;
import com.e1c.g5rt.server.authmanager.domain.session.AccountService;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;

import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * J14: finishing or ending a session.
 */
class SessionStepsJobTest {

    private static final DomainKey USER = DomainKey.of(UUID.randomUUID(), UUID.randomUUID());

    @Test
    void nullStepThenNormalizerFinishesTheAuthentication() {
        // Only after NullSessionStep does the normalizer accept the session, and it then clears
        // the key.
        AuthSession2 session = run(new NullSessionStep(), session2().withUser(USER));
        session = run(new SessionStateNormalizer<>(), session);
        assertNull(session.getKey());

        // Without that step the normalizer throws instead of returning a failed Outcome, so the
        // exception escapes `run`.
        IllegalStateException notPassed = assertThrows(IllegalStateException.class,
                () -> run(new SessionStateNormalizer<>(), session2().withUser(USER)));
        assertEquals("Authentication must be passed", notPassed.getMessage());
    }

    @Test
    void normalizerClosesTheProcessesLeftOpen() {
        ConfirmationCode code = ConfirmationCode.generate(4);
        // Registration, confirmation and a new second factor are left open at once, to show the
        // normalizer closes all three.
        AuthSession2 session = session2().withUser(USER).withRegistrationGroups(Set.of())
                .withConfirmationCode(ActivationChannel.EMAIL, code)
                .withConfirmationToken(ActivationChannel.EMAIL, code.getCode())
                .withSecondFactorNew();
        session = run(new SessionStateNormalizer<>(), run(new NullSessionStep(), session));
        assertFalse(session.hasRegistration());
        assertFalse(session.hasConfirmation());
        assertNull(session.getKey());

        // A second factor that has started but not finished stops the normalizer, even after
        // authentication passed.
        AuthSession2 secondFactorOpen = session2().withUser(USER).withAuthPassed().withSecondFactorStarted();
        assertThrows(IllegalStateException.class, () -> run(new SessionStateNormalizer<>(), secondFactorOpen));
    }

    @Test
    void endStepResetsTheProcesses() {
        AuthSession2 session = session2().withUser(USER).withRegistrationGroups(Set.of(RequiredField.EMAIL))
                .withSecondFactorStarted().withAuthPassed();
        // The end step clears the key and the registration, drops the second-factor state so
        // asking about it throws, and falls back to the local authentication.
        session = run(new SessionEndStep(), session);
        assertNull(session.getKey());
        assertFalse(session.hasRegistration());
        assertThrows(IllegalStateException.class, session::isSecondFactorPassed);
        assertEquals(AccountService.LOCAL_KIND, session.getAuthentication().getServiceType());
    }

    @Test
    void accountStepRestartsTheSessionForTheOidcAccount() {
        // The new key is built from the OIDC config's domain and key, and the step keeps the
        // config object itself.
        AuthSession2 session = run(new AccountSessionStep(AccountService.CAS_KIND, OIDC), session2().withUser(USER));
        assertEquals(DomainKey.of(OIDC.domain(), OIDC.key()), session.getKey());
        assertSame(OIDC, session.getOidc());
        assertEquals("CAS", session.getAuthentication().getServiceType());
        // For CAS the service id comes from the OIDC settings, here "accounts-1".
        assertEquals("accounts-1", session.getAuthentication().getServiceId());

        // For the local kind the service id is empty even though an OIDC config is given.
        AuthSession2 local = run(new AccountSessionStep(AccountService.LOCAL_KIND, OIDC), session2());
        assertEquals("", local.getAuthentication().getServiceId());
    }
}
