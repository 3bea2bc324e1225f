package app.config4;

import android.content.Context;

import java.util.Locale;

import app.network3.TestEnvironment;
import app.auth.useragent.UserAgentProvider;

/**
 * Holds the speed test environment given by the screen that opens the network quality services,
 * and exposes it to them as an {@link AppInfo}. Each init replaces the previous one.
 */
public final class ServiceHolder {

    private static ServiceHolder instance;

    private final TestEnvironment service;
    private final AppInfo appInfo;

    private ServiceHolder(final TestEnvironment environment, final UserAgentProvider userAgentProvider) {
        this.service = environment;
        this.appInfo = new AppInfo() {
            @Override
            public Context getContext() {
                return environment.getContext();
            }

            @Override
            public String getBaseUrl() {
                return environment.getClientId();
            }

            @Override
            public String getVersionName() {
                return environment.getNetworkType();
            }

            @Override
            public String getBrand() {
                return environment.getSessionId();
            }

            @Override
            public String getSessionId() {
                return environment.getPlatform();
            }

            @Override
            public String getUserAgent() {
                return userAgentProvider != null ? userAgentProvider.getUserAgent() : environment.getUserAgent();
            }

            @Override
            public String getLocale() {
                return Locale.getDefault().getLanguage();
            }

            @Override
            public int getMode() {
                return 0;
            }

            @Override
            public boolean isDebug() {
                return environment.isDebug();
            }

            @Override
            public Listener getListener() {
                return null;
            }
        };
    }

    public static synchronized void init(TestEnvironment environment, UserAgentProvider userAgentProvider) {
        instance = new ServiceHolder(environment, userAgentProvider);
    }

    public static synchronized ServiceHolder getInstance() {
        return instance;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public TestEnvironment getService() {
        return service;
    }
}
