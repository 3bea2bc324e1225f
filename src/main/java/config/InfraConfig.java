package config;

/**
 * What the messaging infrastructure is initialised with: the brand (account) id, the host app id
 * and the SDK version, and whether the network interceptors are on.
 */
public class InfraConfig {
    private final String brandId;
    private final String appId;
    private final String sdkVersion;
    private boolean interceptorsEnabled;

    public InfraConfig(String brandId, String appId, String sdkVersion) {
        this.brandId = brandId;
        this.appId = appId;
        this.sdkVersion = sdkVersion;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getAppId() {
        return appId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void enableInterceptors() {
        interceptorsEnabled = true;
    }

    public boolean isInterceptorsEnabled() {
        return interceptorsEnabled;
    }
}
