/*
 * Domain event that carries no data; its type alone is the signal.
 */
package com.e1c.g5rt.server.authmanager.domain.secondfactor;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class SecondFactorEvent implements DomainEvent {
}
