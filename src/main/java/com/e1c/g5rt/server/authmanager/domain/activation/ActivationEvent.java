package com.e1c.g5rt.server.authmanager.domain.activation;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

/**
 * Маркер события активации аккаунта.
 */
public interface ActivationEvent extends DomainEvent {
}
