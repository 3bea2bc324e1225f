package com.orange.authentication.manager;

/**
 * This interface must be implemented and registered to receive events from the {@code OLAuthenticationManager}.
 * 
 *          Listeners can be added with {@code OLAuthenticationManager.addListener}.
 *          
 * @see OLAuthenticationManager
 */
public interface OLAuthenticationListener
{
	/**
	 * This method is called when the state of the authentication service has changed. Those states are detailed in OLAuthenticationState.
	 * 
	 * @param previousState
	 *            The previous state of the authentication service.
	 * @param newState
	 *            The new state of the authentication service.
	 * @param error
	 * 						The reason for a failure, or {@code null} if there was none.
	 */
	public void stateChanged(OLAuthenticationState previousState, OLAuthenticationState newState, OLStateChangedException error);
}
