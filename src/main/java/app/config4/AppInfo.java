package app.config4;

import android.content.Context;

/**
 * What the network quality services need from the host application: context, server URLs and
 * the values sent with each request.
 */
public interface AppInfo {
    Context getContext();

    /** Base URL of the public measurement API. */
    String getBaseUrl();

    /** Base URL used when the public one cannot be reached. */
    String getVersionName();

    /** Application name sent as appName. */
    String getBrand();

    /** Application version sent as appVer. */
    String getSessionId();

    String getUserAgent();

    String getLocale();

    /** Minutes during which a micro speed test result is reused; 0 measures every time. */
    int getMode();

    boolean isDebug();

    Listener getListener();
}
