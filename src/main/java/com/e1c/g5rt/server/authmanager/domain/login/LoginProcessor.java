/*
 * Port for the account lookup and password check used by login; LoginAttemptState.attempt calls
 * findAccount, which may return null when no account matches.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.authmanager.domain.account.AccountSnapshot;

import java.util.List;
import java.util.UUID;

public interface LoginProcessor {
  @Nullable
  AccountSnapshot findAccount(LoginCredentials credentials, List<UUID> accountIds);

  LockoutStatus authenticate(LoginCredentials credentials,
                             String password,
                             List<UUID> accountIds);
}
