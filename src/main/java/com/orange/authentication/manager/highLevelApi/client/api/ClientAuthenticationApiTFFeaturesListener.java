package com.orange.authentication.manager.highLevelApi.client.api;

import android.os.Bundle;

/**
 * Set by the host app to receive the figures of each authentication step.
 */
public interface ClientAuthenticationApiTFFeaturesListener {
    void traceTFFeatures(Bundle features, ClientAuthenticationApiTFFeaturesType type);
}
