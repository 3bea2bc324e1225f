package app.config5;

import android.content.Context;
import android.os.Build;

import com.v3d.zalveren.internal.configuration.customer.ClusterIdProvider;
import com.v3d.zalveren.internal.exception.EQFunctionalException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;

/**
 * Default configuration of the SDK.
 */
public class SdkConfig {

    /**
     * Every field is final and assigned once in the constructor; only certificatePinning is
     * checked again, when it is read.
     */
    public final URL baseUrl;
    public final boolean anonymous;
    public final String folder;
    public final boolean kpiCompression;
    public final boolean dataCollect;
    public final boolean batteryProtection;

    public final List<String> gateways;


    public final boolean persistDataInIdleMode;
    public final boolean reportCrash;
    public final boolean httpEncryption;
    public final boolean bestUserTechno;
    public final String certificatePinning;
    public final List<String> nonAnonymizedFields;
    public final String broadcastReceiverClassName;
    public final ClusterIdProvider clusterIdProvider;
    public final int configurationVersion;
    public final boolean userInterfaceCube;
    public final boolean foregroundNotification;
    public final boolean hiddenDisableIP;
    public final boolean hiddenDisableCertificateValidation;


    public SdkConfig(Context context) {

        JSONObject json;
        InputStream configFd = openConfigStream(context);

        if (configFd != null) {
            json = readJson(configFd);

            // Only a file that exists must hold these keys; with no file the empty object goes on
            // and the baseUrl step below fails.
            requireKeys(json, "anonymous", "folder", "dataCollect", "baseUrl");

        } else {
            LogHelper.error("DefaultConfig", "Missing default config file");
            json = new JSONObject();
        }

        // properties with no defaults, required
        try {
            // A missing baseUrl gives new URL(null), which throws MalformedURLException, so an
            // empty configuration ends here with IllegalArgumentException.
            baseUrl = new URL(json.optString("baseUrl", null));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Malformed URL provided in file equalone_config");
        }

        folder = json.optString("folder", null);

        // properties with defaults
        anonymous = json.optBoolean("anonymous", false);
        dataCollect = json.optBoolean("dataCollect", false);
        batteryProtection = json.optBoolean("batteryProtection", true);
        persistDataInIdleMode = json.optBoolean("persistDataInIdleMode", false);
        reportCrash = json.optBoolean("reportCrash", true);
        httpEncryption = json.optBoolean("httpEncryption", false);
        kpiCompression = json.optBoolean("kpiCompression", false);
        bestUserTechno = json.optBoolean("bestUserTechno", false);
        // Without a default, a missing key yields an empty string, which getCertificatePin then
        // rejects.
        certificatePinning = json.optString("certificatePinning");
        // multiapp is stored as an ordinal of ClusterIdProvider; values outside the enum are
        // mapped below.
        clusterIdProvider = selectClusterIdProvider(json.optInt("multiapp", ClusterIdProvider.DISABLED.ordinal()), Build.VERSION.SDK_INT);

        nonAnonymizedFields = new ArrayList<>();
        final JSONArray jsonArrayNonAnonymized = json.optJSONArray("nonAnonymizedFields");

        if(null != jsonArrayNonAnonymized){
            for(int i = 0; i < jsonArrayNonAnonymized.length(); i++){
                String nonAnonymized = jsonArrayNonAnonymized.optString(i);
                // Empty entries are skipped, so the list holds only non-empty names and may itself
                // be empty.
                if(null != nonAnonymized && !nonAnonymized.isEmpty()){
                    nonAnonymizedFields.add(nonAnonymized);
                }
            }
        }
        
        broadcastReceiverClassName = json.optString("broadcastReceiverClassName", "com.v3d.equalone.app.receiver.SDKBroadcastReceiver");

        configurationVersion = json.optInt("configurationVersion", -1);

        // The result is not stored and has no effect.
        json.optBoolean("alertingCube", true);

        userInterfaceCube = json.optBoolean("userInterfaceCube", true);

        foregroundNotification = json.optBoolean("foregroundNotification", false);
        hiddenDisableIP = json.optBoolean("hiddenDisableIP", false);
        hiddenDisableCertificateValidation = json.optBoolean("hiddenDisableCertificateValidation", false);

        final JSONArray jsonArrayGateways = json.optJSONArray("gateways");
        if (null != jsonArrayGateways) {
            final List<String> gatewayList = new ArrayList<>();

            for (int i = 0; i < jsonArrayGateways.length(); i++) {
                final String gateway = jsonArrayGateways.optString(i);
                if (gateway != null && !gateway.isEmpty()) {
                    gatewayList.add(gateway);
                }
            }
            // A present but empty array gives an empty list; an absent key gives null, and
            // getGateways passes that on.
            gateways = gatewayList;
        } else {
            gateways = null;
        }
    }


    /**
     * Selects the cluster id provider from the configured value. IMEI is replaced by SSAID
     * from Android Q on; out-of-range values fall back to DISABLED.
     *
     * @param idSdkValue - the "multiapp" value read from the configuration
     * @param sdkInt - API level of the Android OS
     * @return The value that is valid for the current version
     */
    public ClusterIdProvider selectClusterIdProvider(int idSdkValue, int sdkInt) {
        // Any ordinal outside [DISABLED, values().length) is replaced with DISABLED, so the array
        // index below stays in bounds.
        if (idSdkValue < ClusterIdProvider.DISABLED.ordinal() || idSdkValue >= ClusterIdProvider.values().length) {
            idSdkValue = ClusterIdProvider.DISABLED.ordinal();
        } else if (
                idSdkValue == ClusterIdProvider.IMEI.ordinal() &&
                        sdkInt >= Build.VERSION_CODES.Q) {
            // On Android Q and later, IMEI is swapped for SSAID.
            idSdkValue = ClusterIdProvider.SSAID.ordinal();
        }

        return ClusterIdProvider.values()[idSdkValue];
    }


    public InputStream openConfigStream(Context context) {
        // find the equalone_config entry in the APK
        int configId = context.getResources().getIdentifier("equalone_config", "raw", context.getPackageName());

        // getIdentifier returns 0 when the resource is absent, and that means there is no
        // configuration file.
        if (configId <= 0) {
            // no valid ID, no file here
            return null;
        }

        // get the resource
        return context.getResources().openRawResource(configId);
    }


    public JSONObject readJson(InputStream configFd) {
        // read the file contents
        String in;
        StringBuilder buffer = new StringBuilder();
        try {
            BufferedReader in_b = new BufferedReader(new InputStreamReader(configFd, "UTF-8"));
            while ((in = in_b.readLine()) != null) {
                // readLine drops line breaks, so lines are joined with no separator; JSON parsing
                // is unaffected, but a string literal that spans lines loses its newline.
                buffer.append(in);
            }

            // parse to JSONObject
            return new JSONObject(buffer.toString());

        } catch (UnsupportedEncodingException e) {
            // With an unsupported charset, reading falls back to an empty object, unlike bad JSON,
            // which throws.
            LogHelper.warn("DefaultConfig", "Cannot read equalone_config(" + e + ")");
            return new JSONObject();
        } catch (JSONException | IOException e) {
            // Bad JSON, rethrow error
            throw new IllegalStateException("Mal-formatted JSON " + e.getMessage());
        } finally {
            try {
                configFd.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }


    /**
     * Checks only that each key is present; a present key with a null or wrong-typed value still
     * passes.
     */
    public void requireKeys(JSONObject json, String... keys) {
        // make sure we got all expected values
        for (String key : keys) {
            if (!json.has(key)) {
                throw new IllegalStateException("Missing value: " + key + " in file :equalone_config");
            }
        }
    }


    /**
     * Returns the certificate pin used to pin the SSL certificates to the configured EqualOne
     * servers.
     *
     * @return the certificate pin.
     * @throws EQFunctionalException if the certificate pin is null or not conform to the following
     *                               regexp <em>"^sha1\/(?:[A-Za-z0-9+\/]{4})*(?:[A-Za-z0-9+\/]{2}=|[A-Za-z0-9+\/]{3}=)?$"</em>
     */
    public String getCertificatePin() throws EQFunctionalException {
        // Accepts "sha1/" followed by base64 text, for example "sha1/AAAA" or "sha1/AAA=".
        String certificatePinRegExp = "^sha1\\/(?:[A-Za-z0-9+\\/]{4})*(?:[A-Za-z0-9+\\/]{2}=|[A-Za-z0-9+\\/]{3}=)?$";
        if (certificatePinning == null || !certificatePinning.matches(certificatePinRegExp)) {
            // certificate pin is mandatory
            throw new EQFunctionalException(17002, "The certificate pin is null or not valid: " + certificatePinning);
        }

        return certificatePinning;
    }


    public List<String> getNonAnonymizedFields() {
        return nonAnonymizedFields;
    }

    /**
     * Getter base URL
     *
     * @return Base URL
     */
    public URL getBaseUrl() {
        return baseUrl;
    }

    /**
     * Getter ClusterIdProvider
     *
     * @return Get ClusterId Provider
     * @see ClusterIdProvider
     */
    public ClusterIdProvider getClusterIdProvider() {
        return clusterIdProvider;
    }

    public int getConfigurationVersion() {
        return configurationVersion;
    }

    /**
     * DataCollect state
     *
     * @return Data collect status
     * @see Boolean
     */
    public Boolean getDataCollect() {
        return dataCollect;
    }

    /**
     * Getter Folder
     *
     * @return Folder path
     */
    public String getFolder() {
        return folder;
    }

    /**
     * Getter Gateways
     *
     * @return Gateways, null if not configured
     * @see List
     */
    public List<String> getGateways() {
        return gateways;
    }

    /**
     * Getter Broadcast Receiver Class
     *
     * @return Broadcast Receiver Class name
     */
    public String getBroadcastReceiverClassName() {
        return broadcastReceiverClassName;
    }

    /**
     * Get anonymize status
     *
     * @return true or false
     */
    public boolean isAnonymous() {
        return anonymous;
    }

    /**
     * Get battery protection status
     *
     * @return true or false
     */
    public boolean isBatteryProtection() {
        return batteryProtection;
    }

    /**
     * Get status of best techno user
     *
     * @return true or false
     */
    public boolean isBestUserTechno() {
        return bestUserTechno;
    }

    /**
     * Is certificate validation is disabled
     *
     * @return true or false
     */
    public boolean isHiddenDisableCertificateValidation() {
        return hiddenDisableCertificateValidation;
    }

    /**
     * Get disabling IP status
     *
     * @return true or false
     */
    public boolean isHiddenDisableIP() {
        return hiddenDisableIP;
    }

    /**
     * Is foreground notification enabled
     *
     * @return true or false
     */
    public boolean isForegroundNotification() {
        return foregroundNotification;
    }

    /**
     * Is HTTP encryption enabled
     *
     * @return true or false
     */
    public boolean isHttpEncryption() {
        return httpEncryption;
    }

    /**
     * Is KPI compression enabled
     *
     * @return true or false
     */
    public boolean isKpiCompression() {
        return kpiCompression;
    }

    /**
     * Should SDK persist data in Idle Mode
     *
     * @return true or false
     */
    public boolean isPersistDataInIdleMode() {
        return persistDataInIdleMode;
    }

    /**
     * Is reporting crash enabled
     *
     * @return true or false
     */
    public boolean isReportCrash() {
        return reportCrash;
    }

    /**
     * Is user interface cube feature enabled
     *
     * @return true or false
     */
    public boolean isUserInterfaceCube() {
        return userInterfaceCube;
    }
}
