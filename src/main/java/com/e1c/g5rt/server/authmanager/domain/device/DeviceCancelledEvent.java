/*
 * Field-less domain event; DeviceState.cancelledEvent creates a fresh instance on each call.
 */
package com.e1c.g5rt.server.authmanager.domain.device;

import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

public final class DeviceCancelledEvent implements DomainEvent {}
