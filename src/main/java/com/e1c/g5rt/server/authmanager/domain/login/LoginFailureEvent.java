/*
 * Domain event for a rejected login, carrying whether it was a restriction, an optional message
 * and device, and the account ids involved. LoginAttemptState.apply reacts to it by dropping the
 * stored credentials while keeping the counter and lock start.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceInfo;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

import java.util.List;
import java.util.UUID;

public final class LoginFailureEvent implements DomainEvent {
  private final boolean restricted;
  @Nullable
  private final String message;
  @Nullable
  private final DeviceInfo device;
  private final List<UUID> accountIds;

  public LoginFailureEvent(boolean restricted,
                           @Nullable String message,
                           @Nullable DeviceInfo device,
                           List<UUID> accountIds) {
    this.restricted = restricted;
    this.message = message;
    this.device = device;
    this.accountIds = accountIds;
  }

  public boolean isRestricted() {
    return restricted;
  }

  @Nullable
  public String getMessage() {
    return message;
  }

  @Nullable
  public DeviceInfo getDevice() {
    return device;
  }

  public List<UUID> getAccountIds() {
    return accountIds;
  }
}
