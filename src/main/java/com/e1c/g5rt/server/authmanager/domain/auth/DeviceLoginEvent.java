/*
 * Immutable domain event describing a device login: the DeviceInfo, an optional device name,
 * whether the device is trusted, whether a second factor was used, and a list of device UUIDs.
 */
package com.e1c.g5rt.server.authmanager.domain.auth;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.authmanager.domain.device.DeviceInfo;
import com.e1c.g5rt.server.authmanager.domain.event.DomainEvent;

import java.util.List;
import java.util.UUID;

public final class DeviceLoginEvent implements DomainEvent {

	private final DeviceInfo device;
	@Nullable
	private final String deviceName;
	private final boolean trusted;
	private final boolean secondFactorUsed;
	private final List<UUID> deviceIds;

	public DeviceLoginEvent(
			DeviceInfo device,
			@Nullable String deviceName,
			boolean trusted,
			boolean secondFactorUsed,
			List<UUID> deviceIds) {
		this.device = device;
		this.deviceName = deviceName;
		this.trusted = trusted;
		this.secondFactorUsed = secondFactorUsed;
		// The list reference is stored as passed, so getDeviceIds hands back the caller's own
		// list, and later changes to it show through.
		this.deviceIds = deviceIds;
	}

	public DeviceInfo getDevice() {
		return device;
	}

	public boolean isTrusted() {
		return trusted;
	}

	public boolean isSecondFactorUsed() {
		return secondFactorUsed;
	}

	@Nullable
	public String getDeviceName() {
		return deviceName;
	}

	public List<UUID> getDeviceIds() {
		return deviceIds;
	}
}
