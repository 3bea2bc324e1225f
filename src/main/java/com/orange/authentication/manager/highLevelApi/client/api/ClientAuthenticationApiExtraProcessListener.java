/*
 * Reports the outcome of an extra process: success, or failure with a message.
 */
package com.orange.authentication.manager.highLevelApi.client.api;

public interface ClientAuthenticationApiExtraProcessListener {

    void onExtraProcessSuccess();

    void onExtraProcessFail(String errorMessage);
}
