package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

/**
 * Carries no data; only its type matters.
 */
public final class DeviceResetEvent implements DomainEvent {}
