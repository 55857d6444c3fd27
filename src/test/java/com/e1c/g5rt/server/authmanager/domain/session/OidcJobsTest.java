/*
 * Tests answering an OIDC authorization request and logging out on an AuthSession. RESOLVER builds
 * its ID token from the client id and nonce, so assertions can see which values reached it. For
 * the code response type, completeAuth first records a ProviderEvent, and the answer comes from
 * onAuth once onLoginConfig has authenticated the session. For the implicit type on an
 * authenticated session, completeAuth answers at once with a fragment redirect. Logout through
 * onOidcResult runs the id_token_hint check only when the session is authenticated.
 */
package com.e1c.g5rt.server.authmanager.domain.session;

import static com.e1c.g5rt.server.authmanager.domain.Fixtures.OIDC;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.REDIRECT;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.begin;
import static com.e1c.g5rt.server.authmanager.domain.Fixtures.provider;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5.rt.http.HttpAbsoluteUri;
import com.e1c.g5rt.server.auth.oidc.OidcCallback;
import com.e1c.g5rt.server.auth.oidc.OidcProvider;
import com.e1c.g5rt.server.auth.oidc.OidcResponseType;
import com.e1c.g5rt.server.authmanager.domain.auth.AuthCallbackEvent;
import com.e1c.g5rt.server.authmanager.domain.auth.AuthMethodResolver;
import com.e1c.g5rt.server.authmanager.domain.auth.LogoutEvent;
import com.e1c.g5rt.server.authmanager.domain.auth.LogoutTokenException;
import com.e1c.g5rt.server.authmanager.domain.auth.OidcClientConfig;
import com.e1c.g5rt.server.authmanager.domain.auth.ProviderEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceInfo;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * J5 and J6: the answer to an OIDC authorization request, and logout.
 */
class OidcJobsTest {

    /**
     * The caller's resolver: an ID token made of the client id and nonce it was given.
     */
    private static final AuthMethodResolver RESOLVER =
            (name, config, clientId, nonce, method) -> "idt." + clientId + "." + nonce;

    /**
     * Authenticated session: begin, record the code-flow provider event, then apply the login
     * config with the OIDC token.
     */
    private static AuthSession authenticated(String... parameters) {
        AuthSession session = begin(parameters);
        session = session.withEvent(session.completeAuth(RESOLVER, provider(OidcResponseType.CODE)));
        return session.withEvent(session.onLoginConfig(OIDC));
    }

    @Test
    void codeFlowAnswersTheStoredRequestWithCodeAndState() {
        AuthSession session = begin();
        DomainEvent recorded = session.completeAuth(RESOLVER, provider(OidcResponseType.CODE));
        assertInstanceOf(ProviderEvent.class, recorded);
        session = session.withEvent(recorded);
        // After the provider event the state name is the redirect URI, yet the session is not
        // authenticated.
        assertEquals(REDIRECT, session.getStateName());
        assertFalse(session.isAuthenticated());

        session = session.withEvent(session.onLoginConfig(OIDC));
        assertTrue(session.isAuthenticated());
        assertSame(OIDC, session.getToken());

        AuthCallbackEvent callback = assertInstanceOf(AuthCallbackEvent.class, session.onAuth(RESOLVER));
        // The answer must be the redirect followed by ?code=, a run of word characters or dashes
        // captured as group 1, and &state=st; the actual string is printed on failure.
        Matcher redirect = Pattern.compile(Pattern.quote(REDIRECT) + "\\?code=([\\w-]+)&state=st")
                .matcher(callback.getState());
        assertTrue(redirect.matches(), callback.getState());
        // With client id client-1 and nonce n-1 the resolver gives "idt.client-1.n-1", which
        // becomes the callback code.
        assertEquals("idt.client-1.n-1", callback.getCode());
        assertSame(OIDC, callback.getRequest());
        OidcClientConfig client = callback.getClientConfig();
        assertEquals("client-1", client.getClientId());
        assertEquals("https://issuer.example", client.getIssuer());
        assertEquals(REDIRECT, client.getRedirectUri().toString());
        // The code placed in the redirect is the same value the client config holds as its token
        // endpoint.
        assertEquals(redirect.group(1), client.getTokenEndpoint());

        // Cancelling still answers with the same token from the resolver.
        AuthCallbackEvent cancelled = assertInstanceOf(AuthCallbackEvent.class, session.onAuthCancel(RESOLVER));
        assertEquals("idt.client-1.n-1", cancelled.getCode());
        assertTrue(session.withEvent(callback).isAuthenticated());

        // A provider built with no nonce and no issuer is answered at once on this authenticated
        // session, and its client config has no issuer.
        AuthCallbackEvent noNonce = assertInstanceOf(AuthCallbackEvent.class, session.completeAuth(RESOLVER,
                new OidcProvider("svc", "client-1", HttpAbsoluteUri.parse(REDIRECT), OidcResponseType.CODE, null, null)));
        assertTrue(noNonce.getState().startsWith(REDIRECT + "?code="), noNonce.getState());
        assertNull(noNonce.getClientConfig().getIssuer());
    }

    @Test
    void authenticatedSessionAnswersImplicitFlowAtOnceAndRejectsOtherTypes() {
        AuthSession session = authenticated();

        AuthCallbackEvent callback = assertInstanceOf(AuthCallbackEvent.class,
                session.completeAuth(RESOLVER, provider(OidcResponseType.IMPLICIT)));
        // The implicit answer is a fragment with the placeholder access token, bearer type, the
        // resolver's ID token and the state, and carries no client config.
        assertEquals(REDIRECT + "#access_token=not_implemented&token_type=bearer&id_token=idt.client-1.n-1&state=st",
                callback.getState());
        assertNull(callback.getClientConfig());

        // A provider with no response type is rejected.
        assertThrows(IllegalStateException.class, () -> session.completeAuth(RESOLVER, provider(null)));
    }

    @Test
    void tokenEventsSetTheIdentityWithoutAuthenticating() {
        AuthSession session = begin("instance_id", "dev-1", "biometrics", "key");
        DeviceInfo device = DeviceInfo.fromSession(session.getRequest());
        assertFalse(session.hasAuthState());

        // Each of the three token commands is applied to the same fresh session; each sets the
        // token and an auth state but does not authenticate.
        List<Function<AuthSession, DomainEvent>> commands = List.of(
                s -> s.onToken(OIDC), s -> s.onTokenValidated(OIDC), s -> s.onTokenWithDecision(OIDC, device));
        for (Function<AuthSession, DomainEvent> command : commands) {
            AuthSession next = session.withEvent(command.apply(session));
            assertSame(OIDC, next.getToken());
            assertTrue(next.hasAuthState());
            assertFalse(next.isAuthenticated());
        }
    }

    @Test
    void logoutOfAnAuthenticatedSessionNeedsTheCheck() {
        AuthSession session = authenticated("login_hint", "ivanov", "force_login", "true");

        // The checker accepts only the hint "hint"; logout then carries user id t-1, the login
        // hint as return URL, and is confirmed.
        LogoutEvent logout = assertInstanceOf(LogoutEvent.class,
                session.onOidcResult(callback -> "hint".equals(callback.idTokenHint()), new OidcCallback("hint"), "t-1"));
        assertEquals("t-1", logout.getUserId());
        assertEquals("ivanov", logout.getReturnUrl());
        assertTrue(logout.isConfirmed());
        // Once logged out, asking whether the session is authenticated throws.
        assertThrows(IllegalStateException.class, () -> session.withEvent(logout).isAuthenticated());

        // A failing check throws LogoutTokenException with a localized message.
        LogoutTokenException refused = assertThrows(LogoutTokenException.class,
                () -> session.onOidcResult(callback -> false, new OidcCallback("x"), "t-1"));
        assertEquals("Недопустимый id_token_hint в запросе на выход.", refused.getLocalizedMessage());
    }

    @Test
    void logoutWithoutAuthenticationIsNotChecked() {
        // Unauthenticated, the failing check does not stop logout, which has no return URL despite
        // the hint and is not confirmed.
        LogoutEvent logout = assertInstanceOf(LogoutEvent.class,
                begin("login_hint", "ivanov").onOidcResult(callback -> false, new OidcCallback("x"), "t-1"));
        assertNull(logout.getReturnUrl());
        assertFalse(logout.isConfirmed());
        // An empty session yields a logout even with a null callback.
        assertInstanceOf(LogoutEvent.class, AuthSession.empty().onOidcResult(callback -> false, null, "t-2"));
    }
}
