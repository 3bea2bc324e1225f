package app.network3;

import okhttp3.OkHttpClient;

/**
 * Callback for adjusting the HTTP client used by speed-test requests.
 */
public class ClientConfigurator {
    /**
     * Customizes and returns the builder used to create the measurement client.
     *
     * <p>The default implementation returns the supplied builder unchanged.</p>
     *
     * @param clientBuilder builder of the measurement client
     * @return customized builder
     */
    public OkHttpClient.Builder configure(OkHttpClient.Builder clientBuilder) {
        // Subclasses override this to tune the client. They must return a builder; this default
        // passes it through unchanged.
        return clientBuilder;
    }
}
