package com.v3d.zalveren.internal.configuration.customer;

/**
 * Providers for the ClusterId
 */
public enum ClusterIdProvider {
	/**
	 * Provider not set up
	 */
	DISABLED,
	/**
	 * Custom provider by using user information
	 */
	USER,
	/**
	 * Custom provider by using the Imei value
	 */
	IMEI,
	/**
	 * Custom provider by using the primary SSAID value
	 */
	SSAID;

	/**
	 * @return true if a provider is enabled.
	 */
	public boolean isEnabled() {
		// Relies on declaration order: DISABLED must stay first, because every constant declared
		// after it counts as enabled.
		return this.ordinal() > DISABLED.ordinal();
	}
}
