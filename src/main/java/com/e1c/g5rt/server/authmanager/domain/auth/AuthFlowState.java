/*
 * Holds the state of one authentication flow as an immutable value, split into five nullable
 * parts: a login attempt, an authentication status, a negotiation, a single device and a device
 * list. The `on…` methods read the current parts and return a DomainEvent without changing
 * anything. `apply` takes such an event and returns a new instance with the affected parts
 * replaced, and the other parts carried over. Most methods require a session, so the usual order
 * is `empty()`, then applying the SessionEvent from `withSession`, and then the other calls.
 * Events that `apply` does not recognise leave the state unchanged.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.e1c.g5.rt.http.HttpAbsoluteUri;
import com.e1c.g5.rt.http.QueryOptions;
import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.server.auth.oidc.OidcCallback;
import com.e1c.g5rt.server.auth.oidc.OidcConfig;
import com.e1c.g5rt.server.auth.oidc.OidcProvider;
import com.e1c.g5rt.server.auth.oidc.OidcResponseType;
import com.e1c.g5rt.server.auth.oidc.state.OidcState;
import com.e1c.g5rt.server.authmanager.domain.account.AccountCredential;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationRequestedEvent;
import com.e1c.g5rt.server.authmanager.domain.activation.CredentialActivationEvent;
import com.e1c.g5rt.server.authmanager.domain.device.AccountLinkedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.AttemptCountEvent;
import com.e1c.g5rt.server.authmanager.domain.device.AuthMethodEvent;
import com.e1c.g5rt.server.authmanager.domain.device.AuthenticationMethod;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceChangedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceEnrollment;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceInfo;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceCreatedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceRegisteredEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceRemovedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceState;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceUnchangedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.LoginDetachedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.LoginEvent;
import com.e1c.g5rt.server.authmanager.domain.device.LoginMethodEvent;
import com.e1c.g5rt.server.authmanager.domain.device.OidcVerifiedEvent;
import com.e1c.g5rt.server.authmanager.domain.device.PinCodeEvent;
import com.e1c.g5rt.server.authmanager.domain.device.UserDevice;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LockStateEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LockoutStatus;
import com.e1c.g5rt.server.authmanager.domain.login.LoginAttemptState;
import com.e1c.g5rt.server.authmanager.domain.login.LoginCredentials;
import com.e1c.g5rt.server.authmanager.domain.login.LoginFailureEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;
import com.e1c.g5rt.server.authmanager.domain.login.LoginNameEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginProcessor;
import com.e1c.g5rt.server.authmanager.domain.login.LoginResultEvent;
import com.e1c.g5rt.server.authmanager.domain.login.OidcLoginEvent;
import com.e1c.g5rt.server.authmanager.domain.negotiate.NegotiateEvent;
import com.e1c.g5rt.server.authmanager.domain.negotiate.NegotiateHeader;
import com.e1c.g5rt.server.authmanager.domain.negotiate.Negotiator;
import com.e1c.g5rt.server.authmanager.domain.negotiate.OidcEvent;
import com.e1c.g5rt.server.authmanager.domain.secondfactor.AuthResultEvent;
import com.e1c.g5rt.server.authmanager.domain.session.AccountService;
import com.e1c.g5rt.server.authmanager.domain.session.AuthRequest;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateMessage;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.e1c.g5rt.utils.common.time.ITimeService;
import com.e1c.g5rt.utils.crypto.CryptoUtils;
import com.google.common.base.Preconditions;

import java.net.URI;
import java.time.Instant;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Aggregated authentication/login flow state combining session, login processor and device flows.
 */
public final class AuthFlowState {

    /**
     * Logs each event passed to `apply` at debug level, together with the login attempt and the
     * auth status. The auth status prints only its authenticated flag and its identity.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("auth-login");

    //Login Aggregate
    @Nullable
    private final LoginAttemptState loginProcess;

    //Authentication Aggregate
    @Nullable
    private final AuthStatus authStatus;

    //Negotiate Aggregate
    @Nullable
    private final Negotiator negotiation;

    //Single Device Aggregate
    @Nullable
    private final UserDevice deviceProcess;

    //List Device Aggregate
    @Nullable
    private final DeviceState deviceFlow;

    //Initial
    public static AuthFlowState empty() {
        // Starts with all five parts null. Only a few calls work on this state, such as
        // `withSession`, `onNegotiate`, `onLoginEvent`, `getUserName` and `hasIdentity`. Applying,
        // for example, a ProviderEvent before a session exists fails its state check.
        return new AuthFlowState(null, null,  null, null, null);
    }

    /**
     * Every transition in `apply` builds a fresh instance through this constructor and passes
     * along the parts it leaves alone, so an existing instance is never modified.
     */
    private AuthFlowState(LoginAttemptState loginProcess, AuthStatus authStatus, Negotiator negotiation,
                          UserDevice deviceProcess,  DeviceState deviceFlow) {
        this.loginProcess = loginProcess;
        this.authStatus = authStatus;
        this.negotiation = negotiation;
        this.deviceProcess = deviceProcess;
        this.deviceFlow = deviceFlow;
    }

    /**
     * Only builds the event. When it is applied, the auth status is replaced by a new
     * unauthenticated one for this session, and both device parts are cleared; the login attempt
     * and the negotiation are kept.
     */
    public DomainEvent withSession(AuthRequest request) {
        return new SessionEvent(request);
    }

    /**
     * If the flow is already authenticated, the OIDC request is answered at once with a redirect
     * built from this provider. Otherwise a ProviderEvent is returned; applying it stores the
     * provider as the pending request and drops the login attempt.
     */
    public DomainEvent onOidcResponse(AuthMethodResolver methodResolver, OidcProvider provider) {
        if (authStatus != null && authStatus.isAuthenticated()) {
            return buildAuthResponse(methodResolver, provider);
        } else {
            return new ProviderEvent(provider);
        }
    }

    /**
     * Answers the OIDC request that an earlier ProviderEvent stored. A session and a stored
     * request must both exist, because the stored request is passed on as the callback.
     */
    public DomainEvent onOidcRedirect(AuthMethodResolver methodResolver) {
        return buildAuthResponse(methodResolver, authStatus.getRequest());
    }

    /**
     * Returns null when the session has no instance id. A session must already exist, because the
     * auth status is read here without a check.
     */
    @Nullable
    public DeviceInfo findDevice() {
        return authStatus.getSession().getInstanceId() != null
                ? DeviceInfo.fromSession(authStatus.getSession())
                : null;
    }

    /**
     * An authenticated logout must pass the validator for this callback. The event then carries
     * the session's login hint and its force-login flag. Without authentication the event carries
     * no hint and false. In both cases the message is given as LogoutEvent's first argument.
     */
    public DomainEvent onLogoutRequest(CredentialCheck validator, OidcCallback oidcCallback, String logoutMessage) {
        if (authStatus != null && authStatus.isAuthenticated()) {
            if (validator.isAllowed(oidcCallback)) {
                return new LogoutEvent(logoutMessage, authStatus.getSession().getLoginHint(), authStatus.getSession().isForceLogin());
            } else {
                // Reached only when the flow is authenticated and the validator rejects the
                // callback; no event is produced.
                throw new LogoutTokenException();
            }
        } else {
            return new LogoutEvent(logoutMessage, null, false);
        }
    }

    /**
     * Delegates to the current login attempt, or to a fresh initial one if none exists. The fresh
     * attempt is not stored here; it is only stored when the returned event is applied. Device
     * info is passed only when the session has an instance id. A session is required, because it
     * is read without a check.
     */
    public DomainEvent onLoginRequest(LoginProcessor validator, LoginCredentials credentials) {
        G5Preconditions.checkArgumentNotNull(validator);
        G5Preconditions.checkArgumentNotNull(credentials);
        DeviceInfo deviceInfo = null;

        AuthRequest request = authStatus.getSession();
        if (request.getInstanceId() != null) {
            deviceInfo = DeviceInfo.fromSession(request);
        }
        return Objects.requireNonNullElseGet(loginProcess, LoginAttemptState::initial).attempt(validator, credentials, deviceInfo, request.getAccountIds());
    }

    /**
     * Needs both a login attempt and a session. While the attempt is locked, the password is never
     * checked: the event carries isLocked=true, isExpired=false and a null status. When it is not
     * locked, the code first records whether an earlier lock has expired, then authenticates the
     * stored credentials with this password. A blocked result returns a LockStateEvent with the
     * device flag instead of the normal state event.
     */
    public DomainEvent onLoginCheck(LoginProcessor validator, ITimeService clock, String password, boolean isCheckDevice) {
        G5Preconditions.checkArgumentNotNull(password);
        Preconditions.checkState(loginProcess != null);
        Preconditions.checkState(authStatus != null);
        List<UUID> accountIds = authStatus.getSession().getAccountIds();

        LoginCredentials credentials = loginProcess.getCredentials();
        LockoutStatus status = null;
        boolean isLocked = loginProcess.isLocked(clock);
        boolean isExpired = false;

        if (!isLocked) {
            isExpired = loginProcess.isLockExpired(clock);
            status = validator.authenticate(credentials, password, accountIds);
            if (status.isBlocked()) {
                return new LockStateEvent(isCheckDevice);
            }
        }
        // Round-trips through epoch milliseconds, so any precision below a millisecond is dropped.
        // For example, 10:00:00.123456789 becomes 10:00:00.123.
        return new LoginStateEvent(isLocked, isExpired, status, Instant.ofEpochMilli(clock.now().toEpochMilli()));
    }

//Negotiate Aggregate

    public DomainEvent onNegotiate(NegotiateMessage message, NegotiateHeader header) {
        // Creates a negotiator on first use. Applying the resulting negotiation event advances the
        // negotiator in the same way and always clears the device list.
        return Objects.requireNonNullElseGet(negotiation, Negotiator::create).start(message, header);
    }

//last user

    public DomainEvent onUserChange(@Nullable String lastUser) {
        return buildLogin(lastUser);
    }

    /**
     * Uses the session's own login hint as the current user.
     */
    public DomainEvent onCurrentSession() {
        Preconditions.checkState(authStatus != null);
        return buildLogin(authStatus.getSession().getLoginHint());
    }

    /**
     * A device login is chosen only when the session has an instance id, a single device exists,
     * and the session carries no auth error. Otherwise a failure event is built from the session's
     * login hint, not from `currentUser`. For example, with an instance id but an auth error set,
     * the result is a failure event that still includes device info.
     */
    private DomainEvent buildLogin(String currentUser) {
        Preconditions.checkState(authStatus != null);
        AuthRequest request = authStatus.getSession();
        boolean hasInstanceId = request.getInstanceId() != null;
        if (hasInstanceId && deviceProcess != null && request.getAuthError() == null) {
            return new DeviceLoginEvent(DeviceInfo.fromSession(request), currentUser,
                    deviceProcess.isBiometricsEnabled(), deviceProcess.isPinEnabled(),
                    request.getAccountIds());
        } else {
            return new LoginFailureEvent(hasInstanceId, request.getLoginHint(),
                    hasInstanceId ? DeviceInfo.fromSession(request) : null,
                    request.getAccountIds());
        }
    }

    //AuthCallback

    private DomainEvent buildAuthResponse(AuthMethodResolver methodResolver, OidcProvider callback) {
        // Needs a session with an identity already set. The resolver produces the ID token from
        // the service type, the config, the client id, the nonce text and the pending method. The
        // response type then decides the shape of the redirect: implicit puts the tokens in the
        // URI fragment, and code puts a fresh random code in the query.
        Preconditions.checkState(authStatus != null);
        OidcConfig config = authStatus.getIdentity();
        Preconditions.checkState(config != null);

        // The request may carry no nonce; in that case null is passed to the resolver.
        String nonce = callback.getNonce() != null ? callback.getNonce().toString() : null;
        String idToken = methodResolver.resolveServiceUrl(callback.getServiceType(), config, callback.getClientId(),
                nonce, authStatus.getPending());

        AuthCallbackEvent event;
        OidcResponseType responseType = callback.getResponseType();
        if (responseType == OidcResponseType.IMPLICIT) {
            // The access token is a fixed placeholder value, and only the ID token carries
            // resolved data.
            QueryOptions options = new QueryOptions()
                    .add("access_token", "not_implemented")
                    .add("token_type", "bearer")
                    .add("id_token", idToken);

            OidcState state = callback.getState();
            // The request's state is echoed back only when the request supplied one.
            if (state != null) {
                options.add("state", state.getValue());
            }
            // The fragment is appended to the encoded redirect URI. Applying this event sets the
            // identity and marks the flow authenticated; no client config is attached.
            String fragmentResult = callback.getRedirectUri().toEncodedString() + options.toFragmentEncodedString();
            event = new AuthCallbackEvent(fragmentResult, authStatus.getIdentity(), idToken, null);
        } else if (responseType == OidcResponseType.CODE) {
            // The issuer is read from the nonce, and is null when the request carried none. The
            // random code is returned in the query, and the client config keeps it with the client
            // id, redirect URI, issuer and ID token.
            String callbackCode = CryptoUtils.generateSecureRandomString();
            OidcClientConfig clientConfig = new OidcClientConfig(callback.getClientId(), URI.create(callback.getRedirectUri().toEncodedString()),
                    callback.getNonce() != null ? callback.getNonce().getIssuer() : null, idToken, callbackCode);

            QueryOptions queryOptions = new QueryOptions().add("code", callbackCode);
            if (callback.getState() != null) {
                queryOptions.add("state", callback.getState().getValue());
            }
            // The code and the optional state are added to the redirect URI's query rather than to
            // its fragment.
            String redirectWithCode = callback.getRedirectUri().addQueryOptions(queryOptions).toEncodedString();
            // Unlike the implicit branch, this event carries the client config that holds the
            // code.
            event = new AuthCallbackEvent(redirectWithCode, config, idToken, clientConfig);
        } else {
            // Any other response type, including null, fails here without a message.
            throw new IllegalStateException();
        }
        return event;
    }

    //UserDevice

    public DomainEvent onDeviceAuth(String pinCode) {
        // The single-device handlers in this group all need a single device and delegate event
        // building to it. Applying a PinCodeEvent passes it to the device and clears the device
        // list.
        Preconditions.checkState(deviceProcess != null);
        return deviceProcess.createPinEvent(pinCode);
    }

    public DomainEvent onDeviceRequest(AuthenticationMethod method) {
        Preconditions.checkState(deviceProcess != null);
        return deviceProcess.createAuthMethodEvent(method);
    }

    /**
     * When applied, the given config becomes the identity but the flow is not authenticated.
     */
    public DomainEvent onActivation(OidcConfig config) {
        Preconditions.checkState(authStatus != null);
        return new OidcRequestEvent(config);
    }

    //DeviceState

    public DomainEvent onDeviceChange(AuthenticationMethod method) {
        // The device-list handlers need a device list and only delegate to its event builders.
        Preconditions.checkState(deviceFlow != null);
        return deviceFlow.buildEvent(method);
    }

    public DomainEvent onDeviceRemove(String deviceKey) {
        Preconditions.checkState(deviceFlow != null);
        return deviceFlow.keyAssignedEvent(deviceKey);
    }

    public DomainEvent onDeviceLogout(String deviceKey) {
        Preconditions.checkState(deviceFlow != null);
        return deviceFlow.keyChangedEvent(deviceKey);
    }

    public DomainEvent onLoginName(String loginName) {
        // Needs a session even though the event carries only the name.
        Preconditions.checkState(authStatus != null);
        return new LoginNameEvent(loginName);
    }

    /**
     * Needs no state at all.
     */
    public DomainEvent onLoginEvent(LoginName loginName) {
        return new LoginDetachedEvent(loginName);
    }

    public DomainEvent onDeviceAccept(AuthenticationMethod method) {
        Preconditions.checkState(deviceFlow != null);
        return deviceFlow.methodEvent(method);
    }

    /**
     * Behaves exactly like `onOidcRedirect`, with the same need for a stored request.
     */
    public DomainEvent onOidcCallback(AuthMethodResolver methodResolver) {
        return buildAuthResponse(methodResolver, authStatus.getRequest());
    }

    public DomainEvent onDeviceCleared() {
        Preconditions.checkState(deviceFlow != null);
        return deviceFlow.finalEvent();
    }

    /**
     * Prefers the device list when one exists and falls back to the single device; at least one of
     * the two must exist.
     */
    public DomainEvent onDeviceSync() {
        if (deviceFlow != null) {
            return deviceFlow.completedEvent();
        }
        Preconditions.checkState(deviceProcess != null);
        return deviceProcess.createDeletedEvent();
    }

    public DomainEvent onDeviceRestore() {
        Preconditions.checkState(deviceFlow != null);
        return deviceFlow.cancelledEvent();
    }

    /**
     * Uses the same order as `onDeviceSync`: the device list first, then the single device.
     */
    public DomainEvent onDeviceRecover() {
        if (deviceFlow != null) {
            return deviceFlow.pinMethodEvent();
        }
        Preconditions.checkState(deviceProcess != null);
        return deviceProcess.completeLogin();
    }

    // UserDevice

    public DomainEvent onDeviceRelease() {
        Preconditions.checkState(deviceProcess != null);
        return deviceProcess.createRemovedEvent();
    }

    /**
     * Needs a session whose identity is set; neither is checked here. The identity's type name
     * labels the event. Applying it builds a new device list from the event and keeps the single
     * device.
     */
    public DomainEvent onDeviceInfo() {
        return new DeviceChangedEvent(authStatus.getIdentity().getType().name(),
                DeviceInfo.fromSession(authStatus.getSession()),
                authStatus.getSession().getAccountIds());
    }

    /**
     * Applying it sets this config as the identity and authenticates. A null config therefore
     * fails at apply time, because authentication requires an identity.
     */
    public DomainEvent onOidcVerified(OidcConfig info) {
        Preconditions.checkState(authStatus != null);
        return new OidcVerifiedEvent(info);
    }

    // Negotiator Aggregate

    public DomainEvent onNegotiationStart(OidcConfig config) {
        // In `apply`'s negotiation branch, an OidcEvent also stores its config as the identity,
        // without authenticating.
        Preconditions.checkState(authStatus != null);
        return new OidcEvent(config);
    }

    public DomainEvent onLoginWithDevice(OidcConfig oidcConfig, DeviceInfo deviceData) {
        Preconditions.checkState(authStatus != null);
        // Applying it stores the config as the identity without authenticating; the device data is
        // not kept in this state.
        return new OidcLoginEvent(oidcConfig, deviceData);
    }

    public DomainEvent onDeviceFlag(boolean biometricsEnabled, boolean pinEnabled) {
        Preconditions.checkState(deviceProcess != null);
        return deviceProcess.createSettingsEvent(biometricsEnabled, pinEnabled);
    }

    public DomainEvent onDeviceCheck(String deviceKey, boolean blocked) {
        Preconditions.checkState(deviceProcess != null);
        return deviceProcess.createLoginEvent(deviceKey, blocked);
    }

    public DomainEvent onDeviceData(String clientId, ByteString deviceKey, AuthenticationMethod method) {
        // Reads the identity type and the session without checks, so a session with an identity
        // must already exist.
        return new DeviceEnrollment(authStatus.getIdentity().getType().name(), clientId, deviceKey, method, authStatus.getSession().getAccountIds());
    }

    public DomainEvent onDeviceDetails(String deviceName, String androidId, ByteString pinCode, AuthenticationMethod authMethod) {
        Preconditions.checkState(deviceProcess != null);
        return deviceProcess.createRegistrationEvent(deviceName, androidId, pinCode, authMethod);
    }

    /**
     * Dispatches on the event's type in a fixed order, and the first matching branch wins. Each
     * branch copies the parts it does not touch, and most device-related branches clear or keep
     * the device list explicitly. Anything that matches no branch returns this unchanged. A
     * LoginFailureEvent that arrives when there is no login attempt also returns this unchanged.
     */
    public AuthFlowState apply(DomainEvent event) {
        LOGGER.debug("Event to apply: {}. Current state: loginProcess={}, authStatus={}", event, loginProcess, authStatus);
        if (event instanceof ActivationRequestedEvent) {
            // If no method is pending, a local one with an empty name is assumed; either way the
            // method is then marked as second-factor checked. For example, with nothing pending,
            // the result is a local method with an empty name and its check set. A session is
            // required.
            AuthMethod method = Objects.requireNonNullElseGet(authStatus.getPending(),
                    () -> new AuthMethod(AccountService.LOCAL_KIND, "")).withSecondFactorChecked();
            return new AuthFlowState(this.loginProcess, this.authStatus.withPending(method), this.negotiation, this.deviceProcess, this.deviceFlow);
        } else if (event instanceof AuthResultEvent) {
            return applySecondFactor((AuthResultEvent) event);
        } else if (event instanceof SessionEvent) {
            return applyNewSession((SessionEvent) event);
        } else if (event instanceof ProviderEvent) {
            return applyInitial((ProviderEvent) event);
        } else if (event instanceof AuthCallbackEvent) {
            return applyRedirect((AuthCallbackEvent) event);
        } else if (event instanceof AccountCredential) {
            Preconditions.checkState(authStatus != null);
            // The credential becomes the identity and the flow is marked authenticated; a null
            // credential fails the identity check in `authenticate`.
            AuthStatus status = authStatus.withIdentity(((AccountCredential) event).getCredential()).authenticate();
            return new AuthFlowState(this.loginProcess, status, this.negotiation, this.deviceProcess, this.deviceFlow);
        } else if (event instanceof LogoutEvent) {
            // Logout clears the auth status and both device parts but keeps the login attempt and
            // the negotiation.
            return new AuthFlowState(this.loginProcess, null, this.negotiation, null, null);
        } else if (event instanceof LoginResultEvent) {
            return applyLoginResult((LoginResultEvent) event);
        } else if (event instanceof OidcLoginEvent) {
            Preconditions.checkState(authStatus != null);
            AuthStatus status = authStatus.withIdentity(((OidcLoginEvent) event).getOidcConfig());
            return new AuthFlowState(this.loginProcess, status, negotiation, deviceProcess, deviceFlow);
        } else if (event instanceof NegotiateEvent) {
            // The negotiator advances, and is created first if none exists. The device list is
            // discarded in both sub-branches.
            Negotiator next = Objects.requireNonNullElseGet(negotiation, Negotiator::create).advance(event);
            if (event instanceof OidcEvent) {
                OidcConfig identity = ((OidcEvent) event).getOidcSession();
                // Reads the auth status without a check, so a session must exist for this event.
                AuthStatus auth = authStatus.withIdentity(identity);
                return new AuthFlowState(this.loginProcess, auth, next, deviceProcess, null);
            } else {
                return new AuthFlowState(this.loginProcess, authStatus, next, deviceProcess, null);
            }
        } else if (event instanceof DeviceLoginEvent) {
            // Replaces any existing single device with one built from the event, and clears the
            // device list.
            UserDevice device = UserDevice.create((DeviceLoginEvent) event);
            return new AuthFlowState(this.loginProcess, this.authStatus, this.negotiation, device, null);
        } else if (event instanceof PinCodeEvent) {
            // This branch and the next two hand the event to the existing single device without
            // checking that it exists, and all three clear the device list.
            return new AuthFlowState(this.loginProcess, this.authStatus, this.negotiation, deviceProcess.applyEvent(event), null);
        } else if (event instanceof AttemptCountEvent) {
            return new AuthFlowState(this.loginProcess, this.authStatus, this.negotiation, deviceProcess.applyEvent(event), null);
        } else if (event instanceof DeviceUnchangedEvent) {
            return new AuthFlowState(this.loginProcess, this.authStatus, this.negotiation, deviceProcess.applyEvent(event), null);
        } else if (event instanceof DeviceChangedEvent) {
            // The device list is rebuilt from the event, while the single device is kept.
            DeviceState changedState = DeviceState.fromRecord((DeviceChangedEvent) event);
            return new AuthFlowState(this.loginProcess, this.authStatus, this.negotiation, deviceProcess, changedState);
        } else if (event instanceof DeviceCreatedEvent) {
            Preconditions.checkState(deviceProcess != null);
            return new AuthFlowState(this.loginProcess, this.authStatus, this.negotiation, deviceProcess.applyEvent(event), this.deviceFlow);
        } else if (event instanceof AccountLinkedEvent) {
            Preconditions.checkState(deviceFlow != null);
            return new AuthFlowState(this.loginProcess, this.authStatus, this.negotiation, this.deviceProcess, this.deviceFlow.applyEvent(event));
        } else if (event instanceof AuthMethodEvent) {
            Preconditions.checkState(deviceProcess != null);
            // Uses the same pending-method rule as the activation branch, and also advances the
            // single device with the event.
            AuthMethod pendingInfo = Objects.requireNonNullElseGet(authStatus.getPending(),
                    () -> new AuthMethod(AccountService.LOCAL_KIND, "")).withSecondFactorChecked();
            AuthStatus status = authStatus.withPending(pendingInfo);
            return new AuthFlowState(this.loginProcess, status, negotiation, deviceProcess.applyEvent(event), deviceFlow);
        } else if (event instanceof DeviceRegisteredEvent) {
            Preconditions.checkState(deviceProcess != null);
            return new AuthFlowState(this.loginProcess, this.authStatus, this.negotiation, deviceProcess.applyEvent(event), this.deviceFlow);
        } else if (event instanceof LoginMethodEvent) {
            Preconditions.checkState(deviceFlow != null);
            DeviceState deviceState = deviceFlow.applyEvent(event);
            return new AuthFlowState(this.loginProcess, this.authStatus, this.negotiation, this.deviceProcess, deviceState);
        } else if (event instanceof LoginEvent) {
            Preconditions.checkState(deviceFlow != null);
            return new AuthFlowState(this.loginProcess, this.authStatus, this.negotiation, this.deviceProcess, this.deviceFlow.applyEvent(event));
        } else if (event instanceof DeviceRemovedEvent) {
            Preconditions.checkState(deviceProcess != null);
            return new AuthFlowState(this.loginProcess, this.authStatus, this.negotiation, this.deviceProcess.applyEvent(event), this.deviceFlow);
        } else if (event instanceof OidcVerifiedEvent) {
            Preconditions.checkState(authStatus != null);
            AuthStatus status = authStatus.withIdentity(((OidcVerifiedEvent) event).getOidcInfo()).authenticate();
            return new AuthFlowState(this.loginProcess, status, this.negotiation, this.deviceProcess, this.deviceFlow);
        } else if (event instanceof OidcRequestEvent) {
            Preconditions.checkState(authStatus != null);
            AuthStatus status = authStatus.withIdentity(((OidcRequestEvent) event).getRequest());
            return new AuthFlowState(this.loginProcess, status, this.negotiation, this.deviceProcess, this.deviceFlow);
        } else if (event instanceof LoginStateEvent) {
            // Requires a login attempt; unlike the login-result branch, no fresh attempt is
            // created here.
            Preconditions.checkState(loginProcess != null);
            return new AuthFlowState(loginProcess.apply(event), this.authStatus, this.negotiation, this.deviceProcess, this.deviceFlow);
        } else if (event instanceof LoginFailureEvent && loginProcess != null) {
            // A login attempt in progress drops its credentials.
            return new AuthFlowState(loginProcess.apply(event), this.authStatus, this.negotiation, this.deviceProcess, this.deviceFlow);
        }
        return this;
    }

    /**
     * The event's result replaces any method that was already pending. A session is required.
     */
    private AuthFlowState applySecondFactor(AuthResultEvent event) {
        AuthStatus auth = this.authStatus.withPending(event.getAuthResult());
        return new AuthFlowState(this.loginProcess, auth, this.negotiation, this.deviceProcess, this.deviceFlow);
    }

    /**
     * Storing a new provider request discards the current login attempt.
     */
    private AuthFlowState applyInitial(ProviderEvent event) {
        Preconditions.checkState(authStatus != null);
        AuthStatus status = this.authStatus.withRequest(event.getProvider());
        return new AuthFlowState(null, status, negotiation, deviceProcess, deviceFlow);
    }

    /**
     * The new status starts unauthenticated, with no request, identity or pending method.
     */
    private AuthFlowState applyNewSession(SessionEvent created) {
        return new AuthFlowState(this.loginProcess, AuthStatus.ofSession(created.getSession()), this.negotiation, null, null);
    }

    /**
     * The event's config becomes the identity and the flow is authenticated; the login attempt is
     * dropped.
     */
    private AuthFlowState applyRedirect(AuthCallbackEvent event) {
        Preconditions.checkState(authStatus != null);
        AuthStatus status = this.authStatus.withIdentity(event.getRequest()).authenticate();
        return new AuthFlowState(null, status, this.negotiation, this.deviceProcess, this.deviceFlow);
    }

    private AuthFlowState applyLoginResult(LoginResultEvent event) {
        // Creates an initial attempt if none exists, then applies the result to it.
        LoginAttemptState newState = Objects.requireNonNullElseGet(loginProcess, LoginAttemptState::initial).apply(event);
        return new AuthFlowState(newState, this.authStatus, this.negotiation, this.deviceProcess, this.deviceFlow);
    }

    @Nullable
    public String getUserName() {
        // Returns null only when no session exists; otherwise it returns the session's login hint,
        // which may itself be null.
        return authStatus == null ? null : authStatus.getSession().getLoginHint();
    }

    public LoginCredentials getLoginState() {
        Preconditions.checkState(loginProcess != null);
        return loginProcess.getCredentials();
    }

    public List<UUID> getGroupIds() {
        Preconditions.checkState(authStatus != null);
        return authStatus.getSession().getAccountIds();
    }

    public UUID getUserUuid() {
        Preconditions.checkState(authStatus != null);
        // Returns the session's id.
        return authStatus.getSession().getSessionId();
    }

    public HttpAbsoluteUri getBaseUri() {
        Preconditions.checkState(authStatus != null);
        // Needs a stored OIDC request, and returns that request's redirect URI.
        return authStatus.getRequest().getRedirectUri();
    }

    @Nullable
    public String getSessionDetail() {
        Preconditions.checkState(authStatus != null);
        return authStatus.getSession().getAuthError();
    }

    public boolean isAuthenticated() {
        Preconditions.checkState(authStatus != null);
        return authStatus.isAuthenticated();
    }

    /**
     * Activation takes priority over a device change. For example, (true, true) yields a
     * credential activation event. With (false, true) the device info event is built, and with
     * (false, false) the identity is verified.
     */
    public DomainEvent onStatusChange(boolean activation, boolean deviceChange) {
        if (activation) {
            Preconditions.checkState(authStatus != null);
            Preconditions.checkState(authStatus.getIdentity() != null);
            return new CredentialActivationEvent(authStatus.getIdentity());
        }
        return deviceChange ? onDeviceInfo() : onOidcVerified(authStatus.getIdentity());
    }

    public boolean hasIdentity() {
        // True once a session has an identity, whether or not it is authenticated.
        return this.authStatus != null && this.authStatus.getIdentity() != null;
    }

    @Nonnull
    public AuthRequest getSession() {
        Preconditions.checkState(this.authStatus != null);
        return this.authStatus.getSession();
    }

    public LoginAttemptState getLoginProcess() {
        Preconditions.checkState(loginProcess != null);
        return loginProcess;
    }

    @Nullable
    public OidcConfig getUserIdentity() {
        Preconditions.checkState(authStatus != null);
        return authStatus.getIdentity();
    }

    /**
     * Immutable. Each `with` method returns a copy with one field replaced. Only `authenticate`
     * sets the flag to true, and it requires an identity. No method sets the flag back to false; a
     * new session through `ofSession` starts out unauthenticated.
     */
    private static final class AuthStatus {
        private final boolean authenticated;

        private final AuthRequest session;

        @Nullable
        private final OidcProvider request;

        @Nullable
        private final OidcConfig identity;

        @Nullable
        private final AuthMethod pendingInfo;

        public static AuthStatus ofSession(AuthRequest session) {
            G5Preconditions.checkArgumentNotNull(session);
            // The session must be non-null; the request, identity and pending method all start
            // empty.
            return new AuthStatus(false, session,  null, null, null);
        }

        private AuthStatus(boolean authenticated, AuthRequest session, OidcProvider request,
                           OidcConfig identity, AuthMethod pendingInfo) {
            this.authenticated = authenticated;
            this.session = session;
            this.request = request;
            this.identity = identity;
            this.pendingInfo = pendingInfo;
        }

        public AuthStatus withRequest(OidcProvider request) {
            G5Preconditions.checkArgumentNotNull(request);
            return new AuthStatus(authenticated, session, request, identity, pendingInfo);
        }


        /**
         * Accepts null and keeps the authenticated flag as it is.
         */
        public AuthStatus withIdentity(OidcConfig identity) {
            return new AuthStatus(authenticated, session, request, identity, pendingInfo);
        }

        public AuthStatus authenticate() {
            Preconditions.checkState(identity != null);
            return new AuthStatus(true, session, request, identity, pendingInfo);
        }

        public AuthStatus withPending(AuthMethod pendingInfo) {
            return new AuthStatus(authenticated, session, request, identity, pendingInfo);
        }

        @Nullable
        public AuthMethod getPending() {
            return pendingInfo;
        }

        public boolean isAuthenticated() {
            return authenticated;
        }

        @Nonnull
        public AuthRequest getSession() {
            return session;
        }

        @Nullable
        public OidcProvider getRequest() {
            return request;
        }

        @Nullable
        public OidcConfig getIdentity() {
            return identity;
        }

        /**
         * Omits the session, the request and the pending method, so log lines show only these two
         * fields.
         */
        @Override
        public String toString() {
            return "AuthenticationStatus{" +
                    "isAuthenticated=" + authenticated +
                    ", userIdentity=" + identity +
                    '}';
        }
    }
}
