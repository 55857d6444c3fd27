/*
 * Final domain event with no fields; only its type carries meaning.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class EmptyDeviceEvent implements DomainEvent {
}
