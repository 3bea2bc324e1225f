/*
 * Callbacks an implementer supplies for authentication success, for an account disconnected from
 * SSO and for an account removed; the success callback answers through a listener. It also holds a
 * get and set pair for a progress bar message.
 */
package com.orange.authentication.manager.highLevelApi.client.api;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;

public interface ClientAuthenticationApiExtraProcess {

    void runExtraProcessOnAuthenticationSuccess(ClientAuthenticationApiExtraProcessListener proceedListener);

    void runExtraProcessOnAccountDisconnectedFromSso(LowLevelAuthenticationIdentity lowLevelAuthenticationIdentity);

    void runExtraProcessOnAccountRemoved(LowLevelAuthenticationIdentity lowLevelAuthenticationIdentity);

    String getMessageForProgresssBar();

    void setMessageForProgresssBar(String message);
}
