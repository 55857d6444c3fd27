/*
 * Immutable value describing one account service: a kind string, an identifier and an enabled
 * flag. The kind constants reuse the enum constant names, so kinds are compared as plain strings.
 */
package com.e1c.g5rt.server.authmanager.domain.session;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AccountsServiceKindEnum;

import java.util.Objects;

public class AccountService {

  public static final String LOCAL_KIND = AccountsServiceKindEnum.LOCAL.name();
  public static final String ACTIVE_DIRECTORY_KIND = AccountsServiceKindEnum.ACTIVE_DIRECTORY.name();
  public static final String CAS_KIND = AccountsServiceKindEnum.CAS.name();
  public static final String ESIA_KIND = AccountsServiceKindEnum.ESIA.name();

  public final String kind;
  public final String serviceId;
  public final boolean enabled;

  public AccountService(String kind, @Nullable String serviceId, boolean enabled) {
    this.kind = kind;
    // A null serviceId becomes the empty string, so readers never see null here. The kind is
    // stored as given, without any check.
    this.serviceId = Objects.requireNonNullElse(serviceId, "");
    this.enabled = enabled;
  }
}
