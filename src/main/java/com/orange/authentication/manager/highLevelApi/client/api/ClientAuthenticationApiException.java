package com.orange.authentication.manager.highLevelApi.client.api;

/**
 * An exception that can be thrown by the Client Authentication API.
 */
public class ClientAuthenticationApiException extends Exception {

    /**
     * Only a message is carried; no cause is chained.
     */
    public ClientAuthenticationApiException(String message) {
        super(message);
    }

}
