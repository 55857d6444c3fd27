/*
 * Runs one login through the session domain and prints each step. Every session method returns a
 * DomainEvent computed from the current session, and `apply` folds it into a new session, so the
 * order is fixed: `beginRequest` comes first, then `onLogin`, then one `onLoginTimed` per
 * password. The request carries a redirect URI and a login hint, and the nested Processor stands
 * in for the caller's account store and password check. The wrong password comes before the right
 * one, so the printed attempt count shows a failure followed by a success.
 */
package com.e1c.g5rt.server.authmanager.example;

import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.account.AccountBuilder;
import com.e1c.g5rt.server.authmanager.domain.account.AccountSnapshot;
import com.e1c.g5rt.server.authmanager.domain.configuration.AllowedAuthentication;
import com.e1c.g5rt.server.authmanager.domain.configuration.AuthenticationConfiguration;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LockoutStatus;
import com.e1c.g5rt.server.authmanager.domain.login.LoginCredentials;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;
import com.e1c.g5rt.server.authmanager.domain.login.LoginProcessor;
import com.e1c.g5rt.server.authmanager.domain.session.AuthRequest;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession;
import com.e1c.g5rt.utils.common.time.ITimeService;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * One login through the domain: the request, the login name, then a wrong and a right password.
 */
public final class LoginExample {

    /**
     * Shared by the processor's check and the password loop, so the loop's second entry is the one
     * that succeeds.
     */
    private static final String PASSWORD = "secret";

    /**
     * The caller's part: finds the one account "ivanov" and checks its password.
     */
    private static final class Processor implements LoginProcessor {
        /**
         * Random for each Processor instance but fixed after that, so every lookup in one run
         * returns the same account key.
         */
        private final DomainKey accountId = DomainKey.of(UUID.randomUUID(), UUID.randomUUID());

        @Override
        public AccountSnapshot findAccount(LoginCredentials credentials, List<UUID> accountIds) {
            LoginName login = credentials.getLoginName();
            // The comparison is exact, so a name that differs in case or has surrounding spaces
            // gets null, which means no account.
            return "ivanov".equals(login.getValue())
                    ? new AccountBuilder().setAccountId(accountId).setLogin(login).setEnabled(true).build()
                    : null;
        }

        @Override
        public LockoutStatus authenticate(LoginCredentials credentials, String password, List<UUID> accountIds) {
            // Neither answer blocks the account; a wrong password carries no lock of the processor's own.
            return PASSWORD.equals(password) ? LockoutStatus.unblocked() : LockoutStatus.lockedFor(null, null);
        }
    }

    public static void main(String[] args) {
        // One random user list, a random default list and a single allowed LOCAL authentication
        // with an empty service id.
        AuthenticationConfiguration configuration = new AuthenticationConfiguration(
                List.of(UUID.randomUUID()), UUID.randomUUID(),
                List.of(new AllowedAuthentication("LOCAL", "", false)));
        // A multi-value map, as `fromParameters` expects; the login hint added here is the value
        // `getLoginHint` prints below.
        MultiValueMap<String, String> parameters = new LinkedMultiValueMap<>();
        parameters.add("redirect_uri", "https://app.example/callback");
        parameters.add(AuthRequest.LOGIN_HINT_PARAM, "ivanov");
        AuthRequest request = AuthRequest.fromParameters(configuration, parameters);
        LoginProcessor processor = new Processor();
        // ITimeService is used as a lambda here, so the session reads the current instant whenever
        // it asks this clock.
        ITimeService clock = Instant::now;

        AuthSession session = AuthSession.empty();
        // The event is built from the empty session and then applied, so the request is in place
        // before `onLogin` reads it.
        session = apply(session, session.beginRequest(request));
        System.out.println("  request for " + session.getRequest().getLoginHint()
                + ", redirect to " + session.getRequest().getRedirectUri());
        session = apply(session, session.onLogin(processor, LoginCredentials.of("ivanov")));
        System.out.println("  login options: " + session.getLoginOptions());
        // Each pass keeps the returned session, so the second password is checked with the attempt
        // state the first one left.
        for (String password : List.of("wrong", PASSWORD)) {
            session = apply(session, session.onLoginTimed(processor, clock, password, false));
            System.out.println("  password '" + password + "': attempts left "
                    + session.getLoginInfo().getAttemptsLeft() + ", locked " + session.getLoginInfo().isLocked(clock));
        }
    }

    /**
     * Prints the event's simple class name and returns the session that `withEvent` produces;
     * callers must use the result, because the passed session is not replaced.
     */
    private static AuthSession apply(AuthSession session, DomainEvent event) {
        System.out.println(event.getClass().getSimpleName());
        return session.withEvent(event);
    }
}
