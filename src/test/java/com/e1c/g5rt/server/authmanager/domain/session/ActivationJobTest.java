/*
 * Drives an AuthSession through account activation. After completeAuth the session is not yet
 * authenticated. activate yields an ActivationRequestedEvent for the given login channel, and
 * proceed then yields an AccountActivatedEvent. Applying an AccountCredential finally
 * authenticates the session. Each session method only returns an event, and withEvent must apply
 * it to reach the next session. The test also checks what the login page event carries at each
 * stage, and which inputs activate and withEvent reject.
 */
package com.e1c.g5rt.server.authmanager.domain.session;

import static com.e1c.g5rt.server.authmanager.domain.Fixtures.ACCOUNT;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.OIDC;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.USER_LIST;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.begin;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.provider;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.server.auth.oidc.OidcResponseType;
import com.e1c.g5rt.server.authmanager.domain.account.AccountCredential;
import com.e1c.g5rt.server.authmanager.domain.activation.AccountActivatedEvent;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationRequestedEvent;
import com.e1c.g5rt.server.authmanager.domain.auth.AuthCallbackEvent;
import com.e1c.g5rt.server.authmanager.domain.auth.AuthMethodResolver;
import com.e1c.g5rt.server.authmanager.domain.login.EmailAddress;
import com.e1c.g5rt.server.authmanager.domain.login.LoginFailureEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;
import com.e1c.g5rt.server.authmanager.domain.login.TelephoneNumber;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * J10: activating an account inside the flow.
 */
class ActivationJobTest {

    /**
     * Ignores all its arguments and returns a fixed token; nothing here asserts on the token it
     * produces.
     */
    private static final AuthMethodResolver RESOLVER = (name, config, clientId, nonce, method) -> "idt";

    @Test
    void activationRequestsActivatesAndEndsWithTheCredential() {
        AuthSession session = begin("login_hint", "ivanov");
        // The code response type records a provider event, leaving the session unauthenticated.
        session = session.withEvent(session.completeAuth(RESOLVER, provider(OidcResponseType.CODE)));
        assertFalse(session.isAuthenticated());

        ActivationRequestedEvent requested = assertInstanceOf(ActivationRequestedEvent.class,
                session.activate(ACCOUNT, LoginName.of("ivanov"), TelephoneNumber.parse("+74951234567"), null));
        assertEquals("+74951234567", requested.getLoginChannel().toE164());
        assertNull(requested.getLoginMethod());
        session = session.withEvent(requested);

        // While an activation is requested, proceed activates ACCOUNT.
        AccountActivatedEvent activated = assertInstanceOf(AccountActivatedEvent.class, session.proceed(RESOLVER));
        assertEquals(ACCOUNT, activated.getAccountId());
        session = session.withEvent(activated);

        // During activation the login page event carries the service name as its message and the
        // account ids passed in.
        LoginFailureEvent during = assertInstanceOf(LoginFailureEvent.class,
                session.chooseAccountsForService(List.of(USER_LIST), "svc"));
        assertEquals("svc", during.getMessage());
        assertEquals(List.of(USER_LIST), during.getAccountIds());

        // The credential authenticates the session, and the token is that same OIDC object.
        AuthSession ended = session.withEvent(new AccountCredential(ACCOUNT, OIDC));
        assertTrue(ended.isAuthenticated());
        assertSame(OIDC, ended.getToken());
        // Once authenticated, proceed answers with a callback whose request is the token, and the
        // login page message falls back to the login hint.
        assertSame(OIDC, assertInstanceOf(AuthCallbackEvent.class, ended.proceed(RESOLVER)).getRequest());
        assertEquals("ivanov", assertInstanceOf(LoginFailureEvent.class,
                ended.chooseAccountsForService(List.of(), "svc")).getMessage());
        // Applying the page event produced during activation also brings the page back to showing
        // the hint.
        AuthSession failed = session.withEvent(during);
        assertEquals("ivanov", assertInstanceOf(LoginFailureEvent.class,
                failed.chooseAccountsForService(List.of(), "svc")).getMessage());
    }

    @Test
    void activationNeedsKeyLoginAndARunningActivation() {
        AuthSession session = begin();
        // A null account key is rejected with IllegalArgumentException before anything else is
        // checked.
        assertThrows(IllegalArgumentException.class,
                () -> session.activate(null, LoginName.of("ivanov"), null, EmailAddress.of("a@b.c")));
        // An activation event is refused on a session where no activation was requested.
        assertThrows(IllegalStateException.class, () -> session.withEvent(new AccountActivatedEvent(ACCOUNT)));
    }
}
