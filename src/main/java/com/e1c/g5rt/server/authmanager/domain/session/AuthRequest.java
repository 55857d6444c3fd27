/*
 * Holds the parameters of one authentication request. It is built either from request parameters
 * plus the authentication configuration, or field by field through the nested builder.
 * fromParameters takes the first value of each known parameter name and combines it with the
 * configured user lists, the default list id and the allowed authentications. The builder writes
 * straight into one AuthRequest instance. build() checks that the redirect URI, account ids and
 * session id are set before returning that instance. Getters only return the stored fields.
 */
package com.e1c.g5rt.server.authmanager.domain.session;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.authmanager.domain.configuration.AllowedAuthentication;
import com.e1c.g5rt.server.authmanager.domain.configuration.AuthenticationConfiguration;
import com.google.common.base.Preconditions;

import java.net.URI;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.util.MultiValueMap;

public final class AuthRequest {

  public static final String APP_TOKEN_PARAM = "app_token";
  public static final String BIOMETRICS_PARAM = "biometrics";
  public static final String LOGIN_HINT_PARAM = "login_hint";
  public static final String INSTANCE_ID_PARAM = "instance_id";
  public static final String AUTH_ERROR_PARAM = "auth_error";
  public static final String APP_URI_PARAM = "app_uri";
  public static final String FORCE_LOGIN_PARAM = "force_login";

  private URI appUri;
  private URI redirectUri;
  private String loginHint;
  private String biometrics;
  private String instanceId;
  private List<UUID> accountIds;
  private UUID sessionId;
  private String authError;
  private boolean forceLogin;
  private List<AccountService> services;

  private AuthRequest() {
  }

  public static AuthRequest fromParameters(AuthenticationConfiguration conf,
                                           MultiValueMap<String, String> vars) {
    AuthRequestBuilder builder = builder();

    // app_uri is optional and is set only when present, since URI.create would throw
    // NullPointerException on null.
    String appUri = vars.getFirst(APP_URI_PARAM);
    if (appUri != null) builder.setAppUri(appUri);

    // redirect_uri is required: if it is missing, requireNonNull throws before build() runs its
    // own check, and a malformed value makes URI.create throw IllegalArgumentException.
    // force_login is true only for the exact lowercase string "true"; "TRUE", "1" or a missing
    // parameter all give false. Every other string parameter may stay null.
    return builder
        .setRedirectUri(Objects.requireNonNull(vars.getFirst("redirect_uri")))
        .setLoginHint(vars.getFirst(LOGIN_HINT_PARAM))
        .setAccountIds(conf.getUserLists())
        .setSessionId(conf.getDefaultUserListId())
        .setInstanceId(vars.getFirst(INSTANCE_ID_PARAM))
        .setBiometrics(vars.getFirst(BIOMETRICS_PARAM))
        .setAuthError(vars.getFirst(AUTH_ERROR_PARAM))
        .setForceLogin(Boolean.toString(true).equals(vars.getFirst(FORCE_LOGIN_PARAM)))
        .setServices(toServices(conf.getAllowedAuths()))
        .build();
  }

  /**
   * Maps each allowed authentication to one AccountService in list order, taking its service type
   * as the kind and its service id. A null service id ends up as the empty string through the
   * AccountService constructor. An empty list gives an empty list.
   */
  private static List<AccountService> toServices(List<AllowedAuthentication> auths) {
    return auths.stream().map(auth -> new AccountService(auth.getServiceType(),
                                                         auth.getServiceId(),
                                                         auth.isSecondFactorRequired()))
                         .collect(Collectors.toList());
  }

  public static AuthRequestBuilder builder() {
    return new AuthRequestBuilder();
  }

  @Nonnull
  public URI getAppUri() {
    return appUri;
  }

  @Nonnull
  public URI getRedirectUri() {
    return redirectUri;
  }

  @Nullable
  public String getLoginHint() {
    return loginHint;
  }

  @Nullable
  public String getBiometrics() {
    return biometrics;
  }

  @Nullable
  public String getInstanceId() {
    return instanceId;
  }

  public List<UUID> getAccountIds() {
    return accountIds;
  }

  public UUID getSessionId() {
    return sessionId;
  }

  @Nullable
  public String getAuthError() {
    return authError;
  }

  public boolean isForceLogin() { return forceLogin; }

  public List<AccountService> getServices() { return services; }

  public static final class AuthRequestBuilder {

    /**
     * Every setter writes into this single instance; nothing is copied when build() returns it.
     */
    private final AuthRequest request = new AuthRequest();

    private AuthRequestBuilder() {
    }

    public AuthRequestBuilder setAppUri(String uri) {
      // URI.create throws IllegalArgumentException when the string is not a valid URI, so a bad
      // value fails here and not later.
      this.request.appUri = URI.create(uri);
      return this;
    }

    public AuthRequestBuilder setRedirectUri(String uri) {
      this.request.redirectUri = URI.create(uri);
      return this;
    }

    public AuthRequestBuilder setLoginHint(String loginHint) {
      this.request.loginHint = loginHint;
      return this;
    }

    public AuthRequestBuilder setInstanceId(String instanceId) {
      this.request.instanceId = instanceId;
      return this;
    }

    public AuthRequestBuilder setBiometrics(String biometrics) {
      this.request.biometrics = biometrics;
      return this;
    }

    /**
     * The list is stored by reference, exactly as passed.
     */
    public AuthRequestBuilder setAccountIds(List<UUID> accountIds) {
      this.request.accountIds = accountIds;
      return this;
    }

    public AuthRequestBuilder setServices(List<AccountService> services) {
      this.request.services = services;
      return this;
    }

    public AuthRequestBuilder setSessionId(UUID sessionId) {
      this.request.sessionId = sessionId;
      return this;
    }

    public AuthRequestBuilder setAuthError(String authError) {
      this.request.authError = authError;
      return this;
    }

    public AuthRequestBuilder setForceLogin(boolean forceLogin) {
      this.request.forceLogin = forceLogin;
      return this;
    }

    public AuthRequest build() {
      // Each checkState throws IllegalStateException while its field is still null. appUri,
      // loginHint, biometrics, instanceId, authError and services are not checked and may stay
      // null.
      Preconditions.checkState(request.redirectUri != null);
      Preconditions.checkState(request.accountIds != null);
      Preconditions.checkState(request.sessionId != null);

      // The returned object is the builder's own instance, so any setter called after build()
      // changes the request already handed out.
      return this.request;
    }
  }
}
