/*
 * Domain event for a login through an OpenID Connect provider, pairing the provider configuration
 * with the device that started it, both stored as given.
 */
package com.e1c.g5rt.server.authmanager.domain.login;

import com.e1c.g5rt.server.auth.oidc.OidcConfig;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceInfo;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class OidcLoginEvent implements DomainEvent {
  private final OidcConfig oidcConfig;
  private final DeviceInfo device;

  public OidcLoginEvent(OidcConfig oidcConfig, DeviceInfo device) {
    this.oidcConfig = oidcConfig;
    this.device = device;
  }

  public OidcConfig getOidcConfig() {
    return oidcConfig;
  }

  public DeviceInfo getDevice() {
    return device;
  }
}
