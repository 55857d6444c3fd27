package com.e1c.g5rt.server.authmanager.domain;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.e1c.g5.rt.http.HttpAbsoluteUri;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AccountsServiceKindEnum;
import com.e1c.g5rt.server.auth.oidc.OidcConfig;
import com.e1c.g5rt.server.auth.oidc.OidcNonce;
import com.e1c.g5rt.server.auth.oidc.OidcProvider;
import com.e1c.g5rt.server.auth.oidc.OidcResponseType;
import com.e1c.g5rt.server.auth.oidc.state.OidcState;
import com.e1c.g5rt.server.authmanager.domain.account.AccountBuilder;
import com.e1c.g5rt.server.authmanager.domain.account.AccountSnapshot;
import com.e1c.g5rt.server.authmanager.domain.configuration.AllowedAuthentication;
import com.e1c.g5rt.server.authmanager.domain.configuration.AuthenticationConfiguration;
import com.e1c.g5rt.server.authmanager.domain.login.LockoutStatus;
import com.e1c.g5rt.server.authmanager.domain.login.LoginCredentials;
import com.e1c.g5rt.server.authmanager.domain.login.LoginProcessor;
import com.e1c.g5rt.server.authmanager.domain.session.AuthRequest;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession;
import com.e1c.g5rt.server.authmanager.domain.session.AuthSession2;
import com.e1c.g5rt.utils.common.time.ITimeService;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

import org.springframework.util.LinkedMultiValueMap;

/**
 * The caller's parts and requests that the tests hand in, as the server around the module would.
 */
public final class Fixtures {
    public static final String REDIRECT = "https://app.example/callback";
    public static final UUID USER_LIST = UUID.fromString("00000000-0000-0000-0000-000000000001");
    public static final UUID DEFAULT_LIST = UUID.fromString("00000000-0000-0000-0000-000000000002");
    /**
     * Static, so every test in one run shares the same random account key.
     */
    public static final DomainKey ACCOUNT = DomainKey.of(UUID.randomUUID(), UUID.randomUUID());
    /**
     * LOCAL kind with the service settings "accounts-1"; SessionStepsJobTest expects that value as
     * the service id.
     */
    public static final OidcConfig OIDC = new OidcConfig(UUID.randomUUID(), UUID.randomUUID(),
            AccountsServiceKindEnum.LOCAL, new OidcConfig.Settings("accounts-1"));

    private Fixtures() {
    }

    public static AuthenticationConfiguration configuration() {
        return new AuthenticationConfiguration(List.of(USER_LIST), DEFAULT_LIST,
                List.of(new AllowedAuthentication("LOCAL", "svc-1", true)));
    }

    /**
     * A request with the redirect URI and the given name and value pairs.
     */
    public static AuthRequest request(String... parameters) {
        var map = new LinkedMultiValueMap<String, String>();
        map.add("redirect_uri", REDIRECT);
        // Arguments are read as name and value pairs, for example ("login_hint", "x") adds one
        // entry; an odd count fails with ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < parameters.length; i += 2) {
            map.add(parameters[i], parameters[i + 1]);
        }
        return AuthRequest.fromParameters(configuration(), map);
    }

    public static AuthSession begin(String... parameters) {
        AuthSession session = AuthSession.empty();
        // The beginRequest event is built from the empty session and applied to it, giving a
        // session that already holds the request.
        return session.withEvent(session.beginRequest(request(parameters)));
    }

    public static AuthSession2 session2() {
        return AuthSession2.create(request());
    }

    /**
     * Runs the action as the server does and checks that it succeeded.
     */
    public static <R> AuthSession2 run(Action<AuthSession2, R> action, AuthSession2 session) {
        Outcome<AuthSession2, R> outcome = ActionRunner.run(action, session);
        // Only localized failures reach this check; any other exception leaves ActionRunner.run
        // and fails the test directly.
        assertNull(outcome.getFailure());
        return outcome.getDomainObject();
    }

    public static OidcProvider provider(OidcResponseType type) {
        return new OidcProvider("svc", "client-1", HttpAbsoluteUri.parse(REDIRECT), type,
                new OidcState("st"), new OidcNonce("n-1", "https://issuer.example"));
    }

    /**
     * A clock the test moves by hand.
     */
    public static final class Clock implements ITimeService {
        /**
         * Public and mutable: tests assign it to move time, and `now()` returns whatever was set
         * last.
         */
        public Instant now = Instant.parse("2026-01-01T10:00:00Z");

        @Override
        public Instant now() {
            return now;
        }
    }

    /**
     * Finds {@link #ACCOUNT} for any credentials; answers blocked once told to, and counts the
     * password checks.
     */
    public static final class Processor implements LoginProcessor {
        /**
         * Read at every `authenticate` call, so setting it during a test changes the next answer
         * only.
         */
        public boolean blocked;
        public int checks;

        @Override
        public AccountSnapshot findAccount(LoginCredentials credentials, List<UUID> accountIds) {
            // Credentials and list ids are ignored; the account has a key and is enabled, but no
            // login is set.
            return new AccountBuilder().setAccountId(ACCOUNT).setEnabled(true).build();
        }

        @Override
        public LockoutStatus authenticate(LoginCredentials credentials, String password, List<UUID> accountIds) {
            checks++;
            return blocked ? LockoutStatus.blocked() : LockoutStatus.unblocked();
        }
    }
}
