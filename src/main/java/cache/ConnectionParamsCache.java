package cache;

import preferences2.PreferenceStore;

/**
 * Connection settings of one brand that the configuration tasks fetched, kept in the SDK's
 * preferences: the lowest SDK version the brand accepts and whether its auto messages are on.
 */
public class ConnectionParamsCache {
    private final String brandId;

    public ConnectionParamsCache(String brandId) {
        this.brandId = brandId;
    }

    public void setMinSdkVersion(String minSdkVersion) {
        PreferenceStore.getInstance().writeString("minSdkVersion", brandId, minSdkVersion);
    }

    public String getMinSdkVersion() {
        return PreferenceStore.getInstance().readString("minSdkVersion", brandId, null);
    }

    public void setAutoMessagesFeature(boolean enabled) {
        PreferenceStore.getInstance().writeBoolean("autoMessagesFeature", brandId, enabled);
    }

    public boolean isAutoMessagesFeatureEnabled() {
        return PreferenceStore.getInstance().readBoolean("autoMessagesFeature", brandId, false);
    }
}
