/*
 * Immutable session aggregate that holds an optional authentication flow state and an optional
 * activation state. Command methods never replace these fields: they mostly check their arguments
 * or that a flow state exists, then ask one of the states for a DomainEvent. withEvent applies
 * such an event and returns a new AuthSession. Depending on the event type, the event goes to the
 * flow state, the activation state, or both. The session moves forward in two steps: a command
 * produces an event, and passing that event to withEvent gives the next session. empty() starts
 * with both states null; a few methods fall back to AuthFlowState.empty(), while others guard with
 * checkState.
 */
package com.e1c.g5rt.server.authmanager.domain.session;

import static com.google.common.base.Preconditions.checkState;
import static java.util.Objects.requireNonNullElseGet;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.server.auth.oidc.OidcCallback;
import com.e1c.g5rt.server.auth.oidc.OidcConfig;
import com.e1c.g5rt.server.auth.oidc.OidcProvider;
import com.e1c.g5rt.server.authmanager.domain.account.AccountCredential;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationEvent;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationRequestedEvent;
import com.e1c.g5rt.server.authmanager.domain.activation.ActivationState;
import com.e1c.g5rt.server.authmanager.domain.auth.AuthFlowState;
import com.e1c.g5rt.server.authmanager.domain.auth.AuthMethodResolver;
import com.e1c.g5rt.server.authmanager.domain.auth.CredentialCheck;
import com.e1c.g5rt.server.authmanager.domain.auth.DeviceLoginEvent;
import com.e1c.g5rt.server.authmanager.domain.auth.ProviderEvent;
import com.e1c.g5rt.server.authmanager.domain.auth.SessionEvent;
import com.e1c.g5rt.server.authmanager.domain.device.AuthenticationMethod;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceInfo;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;
import com.e1c.g5rt.server.authmanager.domain.DomainKey;
import com.e1c.g5rt.server.authmanager.domain.login.EmailAddress;
import com.e1c.g5rt.server.authmanager.domain.login.LoginAttemptState;
import com.e1c.g5rt.server.authmanager.domain.login.LoginCredentials;
import com.e1c.g5rt.server.authmanager.domain.login.LoginFailureEvent;
import com.e1c.g5rt.server.authmanager.domain.login.LoginName;
import com.e1c.g5rt.server.authmanager.domain.login.LoginProcessor;
import com.e1c.g5rt.server.authmanager.domain.login.TelephoneNumber;
import com.e1c.g5rt.server.authmanager.domain.negotiate.NegotiateHeader;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateMessage;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.e1c.g5rt.utils.common.time.ITimeService;

import java.util.List;
import java.util.UUID;

@SuppressWarnings({"PMD.CognitiveComplexity", "PMD.ExcessivePublicCount", "PMD.CyclomaticComplexity", "PMD.TooManyMethods"})
public final class AuthSession {
  // Null in a session from empty() until withEvent applies an event. Every method that calls
  // checkState(authState != null) throws IllegalStateException while it is null.
  @Nullable
  private final AuthFlowState authState;
  // Set from an ActivationRequestedEvent and updated by ActivationEvent. It is cleared to null by
  // AccountCredential, LoginFailureEvent and DeviceLoginEvent, and carried over unchanged by every
  // other event.
  @Nullable
  private final ActivationState activationState;
  // beginRequest, onOidcResult, negotiate and withEvent substitute AuthFlowState.empty() for a
  // null flow state, so a new session can start here.
  public static AuthSession empty() {
    return new AuthSession(null, null);
  }
  private AuthSession(AuthFlowState authState, ActivationState activationState) {
    this.authState = authState;
    this.activationState = activationState;
  }
  
  public DomainEvent beginRequest(AuthRequest request) {
    G5Preconditions.checkArgumentNotNull(request);
    // With no flow state yet, an empty one produces the event. The session itself only changes
    // once that event is passed to withEvent.
    return requireNonNullElseGet(authState, AuthFlowState::empty).withSession(request);
  }
  
  public DomainEvent completeAuth(AuthMethodResolver methodResolver, OidcProvider provider)  {
    G5Preconditions.checkArgumentNotNull(provider);
    return authState.onOidcResponse(methodResolver, provider);
  }

  public DomainEvent setFlags(boolean biometricsEnabled, boolean pinEnabled) {
    checkState(authState != null);
    return authState.onDeviceFlag(biometricsEnabled, pinEnabled);
  }

  public DomainEvent registerDevice(AuthenticationMethod method) {
    G5Preconditions.checkArgumentNotNull(method);
    return authState.onDeviceRequest(method);
  }

  public DomainEvent onAuth(AuthMethodResolver methodResolver) {
    checkState(authState != null);
    return authState.onOidcRedirect(methodResolver);
  }

  public DomainEvent onOidcResult(CredentialCheck credentialCheck,
                                  OidcCallback oidcCallback,
                                  String refreshToken) {
    return requireNonNullElseGet(authState, AuthFlowState::empty)
        .onLogoutRequest(credentialCheck, oidcCallback, refreshToken);
  }

  public DomainEvent onLogin(LoginProcessor loginProcessor, LoginCredentials credentials) {
    G5Preconditions.checkArgumentNotNull(loginProcessor);
    G5Preconditions.checkArgumentNotNull(credentials);
    checkState(authState != null);
    return authState.onLoginRequest(loginProcessor, credentials);
  }

  public DomainEvent onLoginTimed(LoginProcessor loginProcessor, ITimeService timeService,
                                  String password, boolean isEnabled) {
    // Only the password is null-checked; the processor, the time service and the flag are passed
    // on as given.
    G5Preconditions.checkArgumentNotNull(password);
    checkState(authState != null);
    return authState.onLoginCheck(loginProcessor, timeService, password, isEnabled);
  }

  public DomainEvent fetchFlags(boolean isAuthenticateAllowed, boolean isAuthenticateWithDeviceAllowed) {
    return authState.onStatusChange(isAuthenticateAllowed, isAuthenticateWithDeviceAllowed);
  }

  public DomainEvent activate(DomainKey domainKey, LoginName loginName,
                              @Nullable TelephoneNumber phone, @Nullable EmailAddress email) {
    G5Preconditions.checkArgumentNotNull(domainKey);
    G5Preconditions.checkArgumentNotNull(loginName);
    // Built through a static call on ActivationState, without consulting either state of this
    // session, so it also works on a session from empty().
    return ActivationState.createEvent(domainKey, loginName, phone, email);
  }

  public DomainEvent proceed(AuthMethodResolver methodResolver) {
    G5Preconditions.checkArgumentNotNull(methodResolver);
    // Without activation, a flow state that already knows a device continues with device info;
    // otherwise it continues with the OIDC redirect. During activation, the activation state's
    // account event is returned instead.
    if (activationState == null) {
      return authState.findDevice() != null
          ? authState.onDeviceInfo()
          : authState.onOidcRedirect(methodResolver);
    } else {
      return activationState.toAccountEvent();
    }
  }

  public DomainEvent negotiate(NegotiateMessage message, NegotiateHeader header) {
    return requireNonNullElseGet(authState, AuthFlowState::empty).onNegotiate(message, header);
  }

  public DomainEvent chooseAccounts(List<UUID> accounts) {
    // The flow state's getUserName() is passed as the serviceId argument.
    return this.chooseAccountsForService(accounts, authState.getUserName());
  }
  public DomainEvent chooseAccountsForService(List<UUID> accounts, @Nullable String serviceId) {
    // During activation, the accounts, the service id and the flow state's device go into a device
    // event. Otherwise only the service id reaches the flow state, and the account list is not
    // passed on.
    if (activationState != null) {
      return activationState.createDeviceEvent(authState.findDevice(), serviceId, accounts);
    } else {
      return requireNonNullElseGet(authState, AuthFlowState::empty).onUserChange(serviceId);
    }
  }

  public DomainEvent confirmAccount() {
    checkState(authState != null);
    return authState.onCurrentSession();
  }

  public DomainEvent onServiceSelected(String pinCode) {
    checkState(authState != null);
    return authState.onDeviceAuth(pinCode);
  }

  public DomainEvent onDevice(AuthenticationMethod method) {
    checkState(authState != null);
    return authState.onDeviceChange(method);
  }

  public DomainEvent onAuthCancel(AuthMethodResolver methodResolver) {
    checkState(authState != null);
    return authState.onOidcCallback(methodResolver);
  }

  public DomainEvent onRetry() {
    checkState(authState != null);
    return authState.onDeviceRestore();
  }

  public DomainEvent onCodeEntered(String deviceKey) {
    checkState(authState != null);
    return authState.onDeviceLogout(deviceKey);
  }

  public DomainEvent onPinChecked(String deviceKey, boolean blocked) {
    checkState(authState != null);
    return authState.onDeviceCheck(deviceKey, blocked);
  }

  public DomainEvent onPhoneEntered(String deviceKey) {
    checkState(authState != null);
    return authState.onDeviceRemove(deviceKey);
  }

  public DomainEvent onLoginSource(LoginName loginName) {
    checkState(authState != null);
    return authState.onLoginEvent(loginName);
  }

  public DomainEvent onDeviceUpdated(AuthenticationMethod method) {
    checkState(authState != null);
    return authState.onDeviceAccept(method);
  }

  public DomainEvent onSigned(String clientId, ByteString deviceKey, AuthenticationMethod method) {
    checkState(authState != null);
    return authState.onDeviceData(clientId, deviceKey, method);
  }

  public DomainEvent onSignedWithName(String deviceName, String androidId, ByteString pinCode, AuthenticationMethod authMethod) {
    checkState(authState != null);
    return authState.onDeviceDetails(deviceName, androidId, pinCode, authMethod);

  }

  public DomainEvent onActivated() {
    checkState(authState != null);
    return authState.onDeviceInfo();
  }

  public DomainEvent onTimeout() {
    checkState(authState != null);
    return authState.onDeviceSync();
  }

  public DomainEvent onCancel() {
    checkState(authState != null);
    return authState.onDeviceRecover();
  }

  public DomainEvent onToken(OidcConfig config) {
    checkState(authState != null);
    return authState.onNegotiationStart(config);
  }

  public DomainEvent onTokenWithDecision(OidcConfig config, DeviceInfo device) {
    checkState(authState != null);
    return authState.onLoginWithDevice(config, device);
  }

  public DomainEvent onError(String loginName) {
    checkState(authState != null);
    return authState.onLoginName(loginName);
  }

  public DomainEvent onTokenValidated(OidcConfig config) {
    checkState(authState != null);
    return authState.onActivation(config);
  }

  public DomainEvent onReset() {
    checkState(authState != null);
    return authState.onDeviceRelease();
  }

  public boolean hasAuthState() {
    // Returns false both when no flow state exists and when it has no identity. This lets callers
    // test before using the getters that require a flow state.
    return authState != null && authState.hasIdentity();
  }
  
  public @Nonnull AuthRequest getRequest() {
    checkState(authState != null);
    return authState.getSession();
  }

  public LoginAttemptState getLoginInfo() {
    checkState(authState != null);
    return authState.getLoginProcess();
  }

  public DomainEvent onLoginConfig(OidcConfig config) {
    checkState(authState != null);
    return authState.onOidcVerified(config);
  }

  // The first matching instanceof branch decides what happens. For example, an AccountCredential
  // arriving during activation gives a session whose flow state has applied it and whose
  // activation state is null.
  public AuthSession withEvent(DomainEvent event) {
    if (event instanceof SessionEvent) {
      return onSessionEvent((SessionEvent) event);
    } else if (event instanceof ProviderEvent) {
      return onProviderEvent((ProviderEvent) event);
    } else if (event instanceof ActivationRequestedEvent) {
      ActivationRequestedEvent request = (ActivationRequestedEvent) event;
      ActivationState activationState = ActivationState.fromEvent(request);
      // The request event is also applied to the flow state, and the activation state built from
      // it replaces any previous one. this.authState is used without the empty() fallback here, so
      // a flow state must already exist.
      return new AuthSession(this.authState.apply(event), activationState);
    } else if (event instanceof AccountCredential) {
      checkState(authState != null);
      // Ends activation and authenticates the flow state with the credential.
      return new AuthSession(this.authState.apply(event), null);
    } else if (event instanceof ActivationEvent) {
      checkState(activationState != null);
      // Activation events change only the activation state; the flow state is passed through
      // unchanged.
      return new AuthSession(this.authState, activationState.apply(event));
    } else if (event instanceof LoginFailureEvent) {
      checkState(authState != null);
      // A login failure is applied to the flow state and also drops the activation state.
      return new AuthSession(this.authState.apply(event), null);
    } else if (event instanceof DeviceLoginEvent) {
      checkState(authState != null);
      // A device login is likewise applied to the flow state and ends any activation.
      return new AuthSession(this.authState.apply(event), null);
    } else {
      // Any other event goes to the flow state, created empty if missing, and the activation state
      // is kept.
      AuthFlowState flowState = requireNonNullElseGet(authState, AuthFlowState::empty);
      return new AuthSession(flowState.apply(event), this.activationState);
    }
  }

  private AuthSession onSessionEvent(SessionEvent event) {
    // For a SessionEvent this gives the same result as the final branch of withEvent: the flow
    // state is applied and the activation state is kept.
    AuthFlowState flowState = requireNonNullElseGet(authState, AuthFlowState::empty).apply(event);
    return new AuthSession(flowState, activationState);
  }

  private AuthSession onProviderEvent(ProviderEvent event) {
    AuthFlowState flowState = requireNonNullElseGet(authState, AuthFlowState::empty).apply(event);
    return new AuthSession(flowState, activationState);
  }

  public boolean isAuthenticated() {
    checkState(authState != null);
    return authState.isAuthenticated();
  }

  public String getStateName() {
    checkState(authState != null);
    // Returns the string form of the flow state's base URI.
    return authState.getBaseUri().toString();
  }

  @Nullable
  public String getAuthError() {
    checkState(authState != null);
    // Comes from the flow state's getSessionDetail() and may be null.
    return authState.getSessionDetail();
  }

  public LoginCredentials getLoginOptions() {
    checkState(authState != null);
    return authState.getLoginState();
  }

  public List<UUID> getAccountIds() {
    checkState(authState != null);
    // Returns the flow state's group id list as it is.
    return authState.getGroupIds();
  }

  public DomainEvent onSkip() {
    checkState(authState != null);
    return authState.onDeviceCleared();
  }

  @Nullable
  public OidcConfig getToken() {
    checkState(authState != null);
    // May be null, as annotated, so callers must check before using the returned config.
    return authState.getUserIdentity();
  }
}
