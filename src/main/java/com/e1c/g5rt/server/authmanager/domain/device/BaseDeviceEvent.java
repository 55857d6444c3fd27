/*
 * Domain event type with no state of its own, open to subclassing.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public class BaseDeviceEvent implements DomainEvent {
}
