package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

/**
 * Base implementation of domain events in auth module.
 */
public class BaseAuthEvent implements DomainEvent {
}
