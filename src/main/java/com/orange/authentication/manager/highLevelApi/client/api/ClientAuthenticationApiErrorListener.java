package com.orange.authentication.manager.highLevelApi.client.api;

/**
 * Implementations receive every reported error with its details text, which may be a free-form
 * description.
 */
public interface ClientAuthenticationApiErrorListener {

    /**
     * An error occurred, trace it where you want
     *
     * @param errorData info about the error that happened
     * @param details details of the error
     */
    void traceError(ClientAuthenticationApiErrorData errorData, String details);
}
