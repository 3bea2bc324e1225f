/*
 * Downloads the account's site settings JSON, reads a fixed set of property ids into fields, saves
 * them as app-level preferences and turns analytics on or off. execute sends a SiteSettingsRequest
 * whose callback parses the reply with parseSettingsString. It then checks the minimum SDK version
 * from the settings and fails the task when that version is rejected. A pinning failure fails the
 * task, while other request errors and unparseable JSON let the flow continue with the current
 * field values. The fields live on the instance, so values from an earlier run carry into later
 * runs unless parsing changes them.
 */
package app.tasks;

import android.text.TextUtils;

import com.evdedex.infra.Infra;
import com.evdedex.messaging.LpError;
import com.evdedex.messaging.TaskType;

import valdera.SiteSettingsRequest;
import app.foreground.Callback2;
import app.logging.Logger2;
import app.profile.ProfileTracer;
import controllers.AccountsController;
import linkpreview.SdkVersionChecker;
import preferences2.PreferenceStore;
import cache.ConnectionParamsCache;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the account's site settings and stores the configuration values.
 */
public class SiteSettingsFetcherTask extends BaseTask {

    /**
     * Reset to true at the start of every parse, and set to false when the file sharing value is
     * "false" in any letter case.
     */
    public boolean photoSharingEnabled = true;

    /**
     * Starts true. Only the value "false" changes it, and parsing never sets it back to true.
     */
    public boolean audioSharingEnabled = true;

    /**
     * Starts true and is only ever lowered by parsing. It is also passed to the analytics service
     * after each successful parse.
     */
    public boolean analyticsEnabled = true;

    /**
     * True when the controller-bot-preferred setting is "false". Unlike the other flags, it is
     * reassigned every time its id appears.
     */
    public boolean transcendentMessagesEnabled = true;

    /**
     * Cleared before each parse; null means the reply had no minimum version.
     */
    public String minSdkVersion;

    /**
     * Holds the value from the last reply that named the domain property. It is stored as a string
     * preference and may be null.
     */
    public String eventManagerDomain;

    /**
     * Starts false; parsing only sets it to true, and only on the value "true".
     */
    public boolean thumbnailBlurEnabled = false;

    public final AccountsController dataStore;

    public SiteSettingsFetcherTask(AccountsController dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public void execute() {
        Logger2.instance.debug(getTaskName(), "Running site settings check task...");

        ProfileTracer.startSiteSettings();
        // The domain comes from the brand's service map under valdeRaDomain. The brand id is passed
        // as the account id of the request.
        String domain = this.dataStore.getServiceUrl(this.brandId, "valdeRaDomain");
        List<String> certificatePinningKeys = this.dataStore.getCertificatePinningKeys(this.brandId);

        // The pinning keys are the third constructor argument, which SiteSettingsRequest stores as
        // propertyNames and applies as the request's pinning keys.
        SiteSettingsRequest request = new SiteSettingsRequest(domain, this.brandId, certificatePinningKeys, new Callback2<String, Exception>() {
            @Override
            public void onError(Exception e) {
                // Timeouts, HTTP failures and the empty-reply error raised by SiteSettingsRequest
                // all reach the else branch and count as success.
                if (e instanceof SSLPeerUnverifiedException) {
                    listener.onError(TaskType.INVALID_CERTIFICATE, LpError.INVALID_CERTIFICATE, e);
                } else {
                    // Any other error does not stop the flow
                    listener.onSuccess();
                }
            }

            @Override
            public void onSuccess(String siteSettingsString) {
                // SiteSettingsRequest only passes non-empty replies here and turns empty ones into
                // onError, so replies from it pass this check.
                if (!TextUtils.isEmpty(siteSettingsString)) {

                    // Cleared so that only a version found in this reply triggers the check below.
                    minSdkVersion = null;
                    // A false result means the JSON failed to parse. The version check still runs
                    // if the minimum version was read before the error.
                    if (parseSettingsString(siteSettingsString)) {
                        Logger2.instance.debug(getTaskName(), "onSuccess: Got photo sharing enable value from site settings: " + isPhotoSharingEnabled());
                    } else {
                        Logger2.instance.warning(getTaskName(), "onSuccess: Cannot get photo sharing enable value from site settings. Use default (true)");
                    }

                    // Can be null if there's not corresponding property in site-settings
                    if (minSdkVersion != null) {
                        Logger2.instance.debug(getTaskName(), "onSuccess: Checking SDK version against version from site-settings");
                        ConnectionParamsCache connectionParamsCache = getDataStore().getConnectionParamsCache(brandId);
                        if (connectionParamsCache != null) {
                            connectionParamsCache.setMinSdkVersion(minSdkVersion);
                        } else {
                            Logger2.instance.debug(getTaskName(), "onSuccess: did not get connection cache params for brand with id: " + brandId);

                        }

                        // When SdkVersionChecker rejects the minimum version, the task fails with
                        // INVALID_SDK_VERSION and returns before onSuccess.
                        if (!SdkVersionChecker.isVersionSupported(minSdkVersion)) {
                            String message = "Current SDK version is smaller than the one from the server (" + minSdkVersion + "). SDK will not connect. Please upgrade SDK. ";
                            listener.onError(TaskType.VERSION, LpError.INVALID_SDK_VERSION, new Exception(message));
                            return;
                        }
                    } else {
                        Logger2.instance.warning(getTaskName(), "onSuccess: did not get min SDK version from site-settings. Ignore and continue as usual");
                    }

                    // Reached when the minimum version is supported or absent.
                    ProfileTracer.endSiteSettings();
                    listener.onSuccess();
                }
            }
        });

        request.execute();

    }

    /**
     * Parses the site settings string and stores the values found in it.
     *
     * @param siteSettings Site settings response
     * @return True if the settings were parsed, false otherwise
     */
    public final boolean parseSettingsString(String siteSettings) {
        // Each array item needs an id. A recognised id also needs a propertyValue object with a
        // string value, or the JSONException ends parsing.
        try {
            // Only photo sharing is reset here; every other field keeps its previous value unless
            // the reply names it.
            photoSharingEnabled = true;
            JSONArray configurationArray = new JSONArray(siteSettings);

            // Items with ids not matched below are skipped, and ids are compared without regard to
            // case.
            for (int i = 0; i < configurationArray.length(); i++) {
                JSONObject configObj = configurationArray.getJSONObject(i);
                String id = configObj.getString("id");
                if (id.equalsIgnoreCase("messaging.file.sharing.enabled")) {
                    String photoSharingEnabledString = configObj.getJSONObject("propertyValue").getString("value");
                    if (photoSharingEnabledString.equalsIgnoreCase("false")) {
                        photoSharingEnabled = false;
                        Logger2.instance.debug(getTaskName(), "parseConfigurationData: photo sharing is disabled in SiteSettings");
                    }
                } else if (id.equalsIgnoreCase("messaging.audio.sharing.enabled")) {
                    String photoSharingEnabledString = configObj.getJSONObject("propertyValue").getString("value");
                    if (photoSharingEnabledString.equalsIgnoreCase("false")) {
                        audioSharingEnabled = false;
                        Logger2.instance.debug(getTaskName(), "parseConfigurationData: audio sharing is disabled in SiteSettings");
                    }
                } else if (id.equalsIgnoreCase("messaging.android.sdk.min.version")) {
                    minSdkVersion = configObj.getJSONObject("propertyValue").getString("value");
                    Logger2.instance.debug(getTaskName(), "onSuccess: minSdkVersion from site-settings: " + minSdkVersion);
                } else if (id.equalsIgnoreCase("messaging.android.sdk.analytics.enabled")) {
                    String sdkAnalyticsEnabledString = configObj.getJSONObject("propertyValue").getString("value");
                    if (sdkAnalyticsEnabledString.equalsIgnoreCase("false")) {
                        analyticsEnabled = false;
                        Logger2.instance.debug(getTaskName(), "parseConfigurationData: sdk analytics is disabled in SiteSettings");
                    }
                } else if (id.equalsIgnoreCase("messaging.sdk.event.manager.domain")) {
                    eventManagerDomain = configObj.getJSONObject("propertyValue").getString("value");
                } else if (id.equalsIgnoreCase("le.site.cobrowse.controllerBotPreferredForSystemMessages")) {
                    String controllerBotPreferred = configObj.getJSONObject("propertyValue").getString("value");
                    // Inverted: "false" enables transcendent messages, and any other value,
                    // including "true", disables them.
                    transcendentMessagesEnabled = controllerBotPreferred.equalsIgnoreCase("false");
                    Logger2.instance.debug(getTaskName(), "enableTranscendentMessages: " + transcendentMessagesEnabled);
                } else if (id.equalsIgnoreCase("messaging.file.sharing.blurThumbnails")) {
                    String thumbnailBlurEnabledString = configObj.getJSONObject("propertyValue").getString("value");
                    if (thumbnailBlurEnabledString.equalsIgnoreCase("true")) {
                        thumbnailBlurEnabled = true;
                        Logger2.instance.debug(getTaskName(), "parseConfigurationData: File sharing thumbnail blur is enabled in SiteSettings");
                    }
                }
            }

            Logger2.instance.debug(getTaskName(), "onSuccess: site settings enablePhotoSharing is: " + photoSharingEnabled);

        } catch (JSONException e) {
            Logger2.instance.warningWithThrowable(getTaskName(), "parseConfigurationData: error fetching photo sharing enabled from site settings. Use default (true)", e);
            return false;
        }

        // Preferences are written only after the whole array has parsed, all under the app-level
        // group.
        PreferenceStore.getInstance().setBooleanValue("site_settings_photo_sharing_enabled_preference_key", "appLevelPreferences", photoSharingEnabled);

        PreferenceStore.getInstance().setBooleanValue("site_settings_voice_sharing_enabled_preference_key", "appLevelPreferences", audioSharingEnabled);

        PreferenceStore.getInstance().setBooleanValue("site_settings_sdk_analytics_enabled_preference_key", "appLevelPreferences", analyticsEnabled);

        // Save transcendent messages value in preferences
        PreferenceStore.getInstance().setBooleanValue("enable_transcendent_messages_preference_key", "appLevelPreferences", transcendentMessagesEnabled);

        // eventManagerDomain may still be null here if no reply has named it.
        PreferenceStore.getInstance().setStringValue("site_settings_event_manager_domain_preference_key", "appLevelPreferences", eventManagerDomain);

        PreferenceStore.getInstance().setBooleanValue("site_settings_thumbnail_blur_enabled_preference_key", "appLevelPreferences", thumbnailBlurEnabled);

        // Update Analytics with site settings result
        Infra.instance.getAnalyticsService().setAnalyticsEnabled(analyticsEnabled);

        // Returned only after every preference and the analytics flag have been updated.
        return true;
    }

    /**
     * @return The current state of the photo sharing enabled flag.
     */
    private boolean isPhotoSharingEnabled() {
        return photoSharingEnabled;
    }

    private AccountsController getDataStore() {
        return dataStore;
    }

    @Override
    public String getTaskName() {
        return "SiteSettingsFetcherTask";
    }
}
