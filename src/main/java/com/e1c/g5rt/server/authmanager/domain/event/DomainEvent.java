package com.e1c.g5rt.server.authmanager.domain.event;

/**
 * Marker interface for all domain events.
 */
public interface DomainEvent {
}
