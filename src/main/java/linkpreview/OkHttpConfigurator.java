/*
 * Static hook that receives an OkHttp client builder and leaves it unchanged.
 */
package linkpreview;

import okhttp3.OkHttpClient;

public class OkHttpConfigurator {
    public static void configure(OkHttpClient.Builder builder) {}
}
