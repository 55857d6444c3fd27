/*
 * Carries a service id and public and private keys as plain strings, stored exactly as given and
 * fixed once constructed.
 */
package com.e1c.g5rt.server.authmanager.domain.settings;

public final class MainSettingsExternal {
	private final String serviceId;
	private final String publicKey;
	private final String privateKey;

	public MainSettingsExternal(final String serviceId,
			final String publicKey,
			final String privateKey) {
		this.serviceId = serviceId;
		this.publicKey = publicKey;
		this.privateKey = privateKey;
	}

	public String getServiceId() {
		return this.serviceId;
	}

	public String getPublicKey() {
		return this.publicKey;
	}

	public String getPrivateKey() {
		return this.privateKey;
	}
}
