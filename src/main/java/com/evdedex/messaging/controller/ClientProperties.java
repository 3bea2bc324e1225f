package com.evdedex.messaging.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.evdedex.infra.Infra;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.utils.DeviceUtils;

import linkpreview.Utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Logger2;

import preferences2.PreferenceStore;

import app.resources6.ConfigKeys;

import runtimeconfig.AppEncryptionConfig;

/**
 * Object of the client properties.
 */
public class ClientProperties {

    private static final String TAG = "ClientProperties";

    public enum Features {
        CO_BROWSE,
        CO_APP,
        PHOTO_SHARING,
        SECURE_FORMS,
        RICH_CONTENT,
        AUTO_MESSAGES,
        QUICK_REPLIES,
        MULTI_DIALOG,
        FILE_SHARING,
        MARKDOWN_HYPERLINKS
    }

    public enum DeviceFamily {
        MOBILE,
        TABLET,
        PERSONAL_COMPUTER,
        PDA,
        OTHER,
        UNKNOWN
    }

    public enum OperatingSystem {
        WINDOWS,
        LINUX,
        OSX,
        ANDROID,
        IOS,
        OTHER
    }

    public enum Integration {
        WEB_SDK,
        MOBILE_SDK,
        BRAND_SDK
    }

    private static final String SDK_VERSION_PREFERENCE_KEY = "SDK_VERSION_PREFERENCE_KEY";
    private static final String APP_ID_PREFERENCE_KEY = "APP_ID_PREFERENCE_KEY";
    private static final String SDK_VERSION_CHANGED_CLEAR_DATABASE_KEY = "SDK_VERSION_CHANGED_CLEAR_DATABASE_KEY";

    public JSONObject jsonProperties;
    public String appId;
    public String sdkVersion;
    /**
     * Set only once, in the constructor. It holds "unknown" when the local host lookup fails.
     */
    public final String ipAddress;

    public ClientProperties() {
        this(null, null);
    }

    /**
     * @param appId         App id (can be null)
     * @param sdkVersionRaw Sdk version (can be null)
     */
    public ClientProperties(String appId, String sdkVersionRaw) {
        String tempIpAddress;
        try {
            tempIpAddress = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            tempIpAddress = "unknown";
            Logger2.instance.errorWithThrowable(TAG, ErrorCode.ERR_0000008E, "Failed to get ip address, unknown host exception.", e);
        }
        ipAddress = tempIpAddress;
        // These setters must run before buildJsonProperties because the JSON copies appId and
        // sdkVersion. A later setter call has no effect on the JSON until buildJsonProperties runs
        // again.
        setAppId(appId);
        setSdkVersion(sdkVersionRaw);
        buildJsonProperties();

        // This logs the appId argument, not the resolved field, so a value read back from
        // preferences does not appear here.
        Logger2.instance.verbose(TAG, buildDescription(Infra.instance.getApplicationContext(), "Created ClientProperties:", appId));

    }

    /**
     * Builds a multi-line summary for logs. The Host App ID line appears only for a non-null
     * appId. OS Version here is the release string, while the JSON uses the API level.
     */
    public static String buildDescription(Context context, String messageTitle, String appId) {
        return "\n" +
                "========================================\n" +
                messageTitle + "\n" +
                "----------------------------------------\n" +
                "Device Family:      " + DeviceFamily.MOBILE.name() + "\n" +
                "OS:                 " + OperatingSystem.ANDROID.name() + "\n" +
                "OS Name:            " + DeviceUtils.Companion.getOsName() + "\n" +
                "OS Version:         " + Build.VERSION.RELEASE + "\n" +
                "OS Codename:        " + Build.VERSION.CODENAME + "\n" +
                "API Version:        " + Build.VERSION.SDK_INT + "\n" +
                "Device Model:       " + Build.MODEL + "\n" +
                "Device Maker:       " + Build.MANUFACTURER + "\n" +
                (appId != null ? "Host App ID:        " + appId + "\n" : "") +
                "Host App Version:   " + Utils.getAppVersion(context) + "\n" +
                "LP Client:          " + Integration.MOBILE_SDK.name() + "\n" +
                "LP Client Version:  " + "5.12.0" + "\n" +
                "========================================";
    }

    /**
     * Clears the preferences related to the client properties.
     */
    public void clearPreferences() {
        // After this, a constructor given empty arguments reads "" for both appId and sdkVersion.
        // It also removes the pending clear-database flag.
        PreferenceStore.getInstance().removeKey(APP_ID_PREFERENCE_KEY, "appLevelPreferences");
        PreferenceStore.getInstance().removeKey(SDK_VERSION_PREFERENCE_KEY, "appLevelPreferences");
        PreferenceStore.getInstance().removeKey(SDK_VERSION_CHANGED_CLEAR_DATABASE_KEY, "appLevelPreferences");
    }

    /**
     * Builds a new object each time, which drops a CO_BROWSE entry added by toJsonString. On
     * JSONException it logs the error and keeps the keys added so far.
     */
    public final void buildJsonProperties() {
        jsonProperties = new JSONObject();
        try {
            // appId
            jsonProperties.put("appId", appId);

            // Add app version
            jsonProperties.put("appVersion", Utils.getAppVersion(Infra.instance.getApplicationContext()));

            // Add device family
            jsonProperties.put("deviceFamily", DeviceFamily.MOBILE.name());

            // Add OS
            jsonProperties.put("os", OperatingSystem.ANDROID.name());

            // Add OS Name
            jsonProperties.put("osName", DeviceUtils.Companion.getOsName());

            // Add OS version
            jsonProperties.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));

            // Add device model
            jsonProperties.put("deviceModel", Build.MODEL);

            // Add device manufacture
            jsonProperties.put("deviceManufacture", Build.MANUFACTURER);

            // Add integration
            jsonProperties.put("integration", Integration.MOBILE_SDK.name());

            // Add integration version
            jsonProperties.put("integrationVersion", sdkVersion);

            // ClientProperties type
            jsonProperties.put("type", ".ClientProperties");

            // Features
            JSONArray jsonArray = new JSONArray();
            // These features are always advertised. FILE_SHARING and MARKDOWN_HYPERLINKS depend on
            // the configuration at build time, and CO_BROWSE is added only by toJsonString.
            jsonArray.put(Features.PHOTO_SHARING.name())
                    .put(Features.CO_APP.name())
                    .put(Features.RICH_CONTENT.name())
                    .put(Features.SECURE_FORMS.name())
                    .put(Features.AUTO_MESSAGES.name())
                    .put(Features.QUICK_REPLIES.name())
                    .put(Features.MULTI_DIALOG.name());

            if (AppEncryptionConfig.getBooleanConfig(ConfigKeys.FILE_SHARING)) {
                jsonArray.put(Features.FILE_SHARING.name());
            }
            if (AppEncryptionConfig.getBooleanConfig(ConfigKeys.MARKDOWN_HYPERLINKS)) {
                jsonArray.put(Features.MARKDOWN_HYPERLINKS.name());
            }
            jsonProperties.put("features", jsonArray);

            // Add the device timezone
            jsonProperties.put("timeZone", TimeZone.getDefault().getID());

        } catch (JSONException e) {
            Logger2.instance.errorWithThrowable(TAG, ErrorCode.ERR_0000008F, "JSONException while adding properties to JSON Object.", e);
        }
    }

    /**
     * Returns the properties as a JSON string. The CO_BROWSE feature is added when it is enabled
     * in the configuration and the flag passed is false.
     */
    public String toJsonString(boolean shouldAddCoBrowse) {

        // The flag adds CO_BROWSE when it is false. The feature array is changed in place, so once
        // added, CO_BROWSE stays in later calls with true until buildJsonProperties runs.
        if (AppEncryptionConfig.getBooleanConfig(ConfigKeys.CO_BROWSE) && !shouldAddCoBrowse) {
            try {
                // This check keeps repeated calls from adding CO_BROWSE more than once.
                if (!hasCoBrowseFeature(jsonProperties.getJSONArray("features"))) {
                    jsonProperties.getJSONArray("features").put(Features.CO_BROWSE.name());
                }
            } catch (JSONException e) {
                Logger2.instance.errorWithThrowable(TAG, ErrorCode.ERR_0000008F, "JSONException while adding properties to JSON Object.", e);
            }
        }
        return jsonProperties.toString();
    }

    /**
     * Exact, case-sensitive match on the enum name.
     */
    public final boolean hasCoBrowseFeature(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            if (jsonArray.getString(i).equals(Features.CO_BROWSE.name())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Sets the appId, falling back to the one stored in the preferences when none is given.
     *
     * @param appId New appId.
     */
    public final void setAppId(String appId) {
        // If no appId is given - Use the previous one.
        if (TextUtils.isEmpty(appId)) {
            // A null or empty argument never overwrites the stored id. Without a stored id, the
            // value becomes "".
            this.appId = PreferenceStore.getInstance().readString(APP_ID_PREFERENCE_KEY, "appLevelPreferences", "");
        } else {
            this.appId = appId;
            PreferenceStore.getInstance().writeString(APP_ID_PREFERENCE_KEY, "appLevelPreferences", this.appId); // Store the new app id.
        }
    }

    /**
     * Compares the previous sdk version stored in the preferences with the given one.
     * If they are different, the database is marked to be cleared.
     *
     * @param sdkVersion The custom sdk version.
     */
    public final void setSdkVersion(String sdkVersion) {
        // If no sdk version is given - Use the previous one.
        if (TextUtils.isEmpty(sdkVersion)) {
            this.sdkVersion = PreferenceStore.getInstance().readString(SDK_VERSION_PREFERENCE_KEY, "appLevelPreferences", "");
        } else {
            // The old value must be read before it is overwritten below, because the comparison
            // needs it.
            String previousSdkVersion = PreferenceStore.getInstance().readString(SDK_VERSION_PREFERENCE_KEY, "appLevelPreferences", "");
            // Only if an SDK version was stored before and it is different than the new one:
            if (!TextUtils.isEmpty(previousSdkVersion) && !(previousSdkVersion.equals(sdkVersion))) {
                // Mark the database to be cleared.
                PreferenceStore.getInstance().writeBoolean(SDK_VERSION_CHANGED_CLEAR_DATABASE_KEY, "appLevelPreferences", true);
            }
            this.sdkVersion = sdkVersion;
            PreferenceStore.getInstance().writeString(SDK_VERSION_PREFERENCE_KEY, "appLevelPreferences", this.sdkVersion); // Store the new sdk version.
        }
    }
}
