package com.orange.authentication.manager;

/**
 * Provides a common interface for the authentication services.
 *
 */
interface OLAuthenticationInterface
{
	/**
	 * Gets the current identity of the authentication process, or {@code null} if the authentication process is in another state.
	 * 
	 * @return The current identity of the authentication process, or {@code null} if the authentication process is in another state.
	 */
	OLAuthenticationIdentity getCurrentIdentity();

	/**
	 * Gets the current state of the authentication process.
	 * 
	 * @return The current state of the authentication process.
	 */
	OLAuthenticationState getState();

	/**
	 * Sets the MCO used for the authentication process. This must be called before the authentication service is initialized, otherwise it
	 * will have no effect.
	 * 
	 * @param mco
	 *            The MCO to use for the authentication process.
	 * @return {@code true} if the MCO has been set, or {@code false} if the authentication service has been initialized and the MCO could
	 *         not be set.
	 */
	boolean setMCO(OLUssoMCO mco);
	
	/**
	 * Sets the One Time Password for the authentication process. This must be called only if the authentication service is in a state
	 * of {@code OLAuthenticationState.WAIT_FOR_OTP}.
	 * 
	 * @param otp The OTP to use for the authentication process
	 * @return {@code true} if the OTP has been set, or {@code false} if the authentication service could not use this OTP.
	 */
	boolean setOtp(String otp);


	
	/**
	 * Sets the platform type used for the authentication process. This must be called before the authentication service is initialized, otherwise it
	 * will have no effect.
	 * 
	 * @param platform
	 *            The platform type to use for the authentication process.
	 * @return {@code true} if the platform type has been set, or {@code false} if the authentication service has been initialized and the platform type
	 *         could not be set.
	 */
	boolean setPlatform(OLUssoPlatformType platform);

	/**
	 * Gracefully terminates the authentication service. After this call, the authentication service will be back to its initial state.
	 */
	void shutdown();
}
