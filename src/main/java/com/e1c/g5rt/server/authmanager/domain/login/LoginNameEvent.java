/*
 * Domain event carrying a login name as a raw string, not a LoginName, so its length is not
 * checked.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class LoginNameEvent implements DomainEvent {
  private final String loginName;

  public LoginNameEvent(String loginName) {
    this.loginName = loginName;
  }

  public String getLoginName() {
    return loginName;
  }
}
