package app.http3;

import okhttp3.OkHttpClient;

/**
 * Configuration par défaut d'un OkHttpClient
 */
public class HttpClientDefaults {

  /**
   * Configure un client
   *
   * @param builder Client
   * @return Le même client, inchangé.
   */
  public static OkHttpClient.Builder withDefaults(OkHttpClient.Builder builder) {
    // Returns the builder exactly as given; no defaults are applied.
    return builder;
  }
}
