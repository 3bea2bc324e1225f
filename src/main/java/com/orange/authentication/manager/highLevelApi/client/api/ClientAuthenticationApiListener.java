package com.orange.authentication.manager.highLevelApi.client.api;

/**
 * A public interface that will be notified of the result of an authentication triggered through {@link ClientAuthenticationApi}.
 *
 */
public interface ClientAuthenticationApiListener {

    /**
     * An error occurred during authentication, trace it where you want
     *
     * @param message the error message
     */
    void OnAuthenticationError(String message);
    /**
     * Called when sign-in succeeds, with the account that was authenticated.
     */
    void OnAuthenticationSuccess(String account);
}
