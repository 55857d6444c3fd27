/*
 * Domain event produced by LoginAttemptState.attempt, carrying the tried credentials, the account
 * found for them if any, the device and the account ids. Applying it to a LoginAttemptState stores
 * its credentials as the current ones.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.authmanager.domain.account.AccountSnapshot;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceInfo;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

import java.util.List;
import java.util.UUID;

public final class LoginResultEvent implements DomainEvent {
  private final LoginCredentials credentials;
  private final AccountSnapshot account;
  private final DeviceInfo device;
  private final List<UUID> accountIds;

  /**
   * Shorter form for when no device is known; getDevice then returns null.
   */
  public LoginResultEvent(LoginCredentials credentials,
                          AccountSnapshot account,
                          List<UUID> accountIds) {
    this(credentials, account, null, accountIds);
  }

  /**
   * attempt always calls this form, passing through a possibly null account from the processor.
   */
  public LoginResultEvent(LoginCredentials credentials,
                          @Nullable AccountSnapshot account,
                          @Nullable DeviceInfo device,
                          List<UUID> accountIds) {
    this.credentials = credentials;
    this.account = account;
    this.device = device;
    this.accountIds = accountIds;
  }

  @Nonnull
  public LoginCredentials getCredentials() {
    return credentials;
  }

  @Nullable
  public AccountSnapshot getAccount() {
    return account;
  }

  @Nullable
  public DeviceInfo getDevice() {
    return device;
  }

  public List<UUID> getAccountIds() {
    return accountIds;
  }
}
