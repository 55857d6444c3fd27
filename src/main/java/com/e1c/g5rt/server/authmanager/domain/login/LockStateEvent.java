/*
 * Domain event carrying a single immutable flag telling whether a lock was set or cleared.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class LockStateEvent implements DomainEvent {
  private final boolean locked;

  public LockStateEvent(boolean locked) {
    this.locked = locked;
  }

  public boolean isLocked() {
    return locked;
  }
}
