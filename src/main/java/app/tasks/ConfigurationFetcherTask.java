/*
 * Fetches a JSON configuration from the brand's CDN domain with the brand's pinning keys. It
 * stores the photo sharing kill switch, records the minimum SDK version from the JSON and fails
 * the task when the running SDK is not supported. CdnConfigFetcher reports back through onSuccess
 * or onError, and each path ends in a listener call. Only an SSLPeerUnverifiedException or an
 * unsupported version fails the task. Other fetch errors, empty bodies and malformed or incomplete
 * JSON all complete it.
 */
package app.tasks;

import android.text.TextUtils;

import com.evdedex.messaging.LpError;
import com.evdedex.messaging.TaskType;

import valdera.CdnConfigFetcher;
import cache.ConnectionParamsCache;
import app.foreground.Callback2;
import app.logging.Logger2;
import preferences2.PreferenceStore;
import app.profile.TaskEvents;
import controllers.AccountsController;
import linkpreview.SdkVersionChecker;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationFetcherTask extends BaseTask {

    private final static String TAG = "ConfigurationFetcherTask";
    public final AccountsController authProvider;

    @Override
    public String getTaskName() {
        return TAG;
    }

    public ConfigurationFetcherTask(AccountsController authProvider) {
        this.authProvider = authProvider;
    }

    @Override
    public void execute() {
        Logger2.INSTANCE.debug(TAG, "Running configuration check task...");
        TaskEvents.onConfigurationFetchStarted();
        // Both the pinning keys and the CDN host are looked up for brandId, so brandId must be set
        // before execute() runs.
        final List<String> certificatePinningKeys = authProvider.getCertificatePinningKeys(brandId);
        String cdnBaseUrl = authProvider.getServiceUrl(brandId, "leCdnDomain");

        new CdnConfigFetcher(cdnBaseUrl, certificatePinningKeys, new Callback2<String, Exception>() {
            @Override
            public void onSuccess(final String configJson) {
                try {
                    // An empty or null body completes the task without a version check.
                    if (!TextUtils.isEmpty(configJson)) {
                        JSONObject json = new JSONObject(configJson);
                        // The kill switch is saved before the version key is read, so it is stored
                        // even when "android_SDK_min_version" is missing and getString throws.
                        saveKillSwitch(json);
                        // getString throws JSONException when the key is absent; the catch below
                        // turns that into a plain completion with no version check.
                        String minSdkVersion = json.getString("android_SDK_min_version");

                        Logger2.INSTANCE.debug(TAG, "onSuccess: Checking SDK version against version from lp-cdn");

                        //Updating min_sdk_version from lp-cdn
                        ConnectionParamsCache connectionParamsCache = authProvider.getConnectionParamsCache(brandId);
                        if (connectionParamsCache != null) {
                            // The cache gets the server's minimum before the support check, so the
                            // value is recorded even when this SDK fails the check.
                            connectionParamsCache.setMinSdkVersion(minSdkVersion);
                        }

                        if (!SdkVersionChecker.isVersionSupported(minSdkVersion)) {
                            String errorMsg = "Current SDK version is smaller than the one from the server (" + minSdkVersion + "). " +
                                    "SDK will not connect. Please upgrade SDK. ";
                            listener.onTaskFailed(TaskType.VERSION, LpError.INVALID_SDK_VERSION, new Exception(errorMsg));
                            return;
                        }

                        Logger2.INSTANCE.debug(TAG, "Build version is OK");
                        TaskEvents.onSdkVersionValidated();
                        listener.onTaskCompleted();
                    } else {
                        listener.onTaskCompleted();
                    }
                } catch (NullPointerException | JSONException e) {
                    listener.onTaskCompleted();
                }
            }

            @Override
            public void onError(Exception exception) {
                // Only SSLPeerUnverifiedException fails the task, reported as INVALID_CERTIFICATE;
                // any other fetch error completes it.
                if (exception instanceof SSLPeerUnverifiedException) {
                    listener.onTaskFailed(TaskType.INVALID_CERTIFICATE, LpError.INVALID_CERTIFICATE, exception);
                } else {
                    listener.onTaskCompleted();
                }
            }
        }).execute();

    }

    /**
     * Reads the photo sharing flag from the config json and saves it as a kill switch in the preferences.
     * The flag defaults to true when it is missing.
     *
     * @param configJson json that contains configurations
     */
    public final void saveKillSwitch(final JSONObject configJson) {

        // Starting at true also covers a value that getBoolean rejects, such as a number, because
        // that throws JSONException just as a missing key does.
        boolean isEnablePhotoSharing = true;
        final String enablePhotoSharingKey = "enablePhotoSharing";
        try {
            isEnablePhotoSharing = configJson.getBoolean(enablePhotoSharingKey);
            Logger2.INSTANCE.debug(TAG, "onSuccess: configuration " + enablePhotoSharingKey + " is: " + isEnablePhotoSharing);
        } catch (JSONException e) {
            Logger2.INSTANCE.warn(TAG, "getPhotoSharingEnabledConfiguration: photo sharing enabled parameter does not exist in configuration json", e);
        }

        // Save the flag in the app level preferences
        PreferenceStore.getInstance().setBoolean("kill_switch_photo_sharing_enabled_preference_key", "appLevelPreferences", isEnablePhotoSharing);
    }
}
