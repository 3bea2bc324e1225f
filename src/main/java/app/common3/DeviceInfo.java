/*
 * Builds and caches user-agent strings from the app version, OS release, device model and
 * manufacturer, and keeps a persistent per-install id. The set methods store the base agents.
 * getUserAgent and getWebViewUserAgent read those bases once, on their first call, and cache the
 * result. md5Hash feeds getUniqueId, which stores its result in shared preferences.
 */
package app.common3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.orange.care.core.context.AppRequestContext;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceInfo {
    /**
     * Static caches shared by all callers; userAgent and webViewUserAgent stay null until first
     * requested.
     */
    public static String baseAgent;
    public static String sdkAgent;
    public static String uniqueId;
    public static String userAgent;
    public static String webViewBaseAgent;
    public static String webViewUserAgent;

    /**
     * Example: base App, version 2.1, release 13, model M1 and maker Mk give App/2.1 (Android 13;
     * M1; Mk) Mobile; an empty model or maker becomes ND.
     */
    public static String buildUserAgent(String base) {
        StringBuilder sb = new StringBuilder();
        sb.append(base);
        sb.append("/");
        sb.append(AppRequestContext.INSTANCE.getAppVersion());
        sb.append(" (Android ");
        sb.append(Build.VERSION.RELEASE);
        sb.append("; ");
        String model = stripUnderscores(Build.MODEL);
        if (TextUtils.isEmpty(model)) {
            sb.append("ND");
            sb.append("; ");
        } else {
            sb.append(model);
            sb.append("; ");
        }
        String manufacturer = stripUnderscores(Build.MANUFACTURER);
        if (TextUtils.isEmpty(manufacturer)) {
            sb.append("ND");
            sb.append(") ");
        } else {
            sb.append(manufacturer);
            sb.append(") ");
        }
        sb.append("Mobile");
        return sb.toString();
    }

    /**
     * Fields are joined by underscores, which stripUnderscores removes from maker and model so
     * they cannot shift fields. Base and version are not separated, so App and 2.1 give
     * App2.1_Mk_M1_13.
     */
    public static String buildWebViewUserAgent(String base) {
        StringBuilder sb = new StringBuilder();
        sb.append(base);
        sb.append(AppRequestContext.INSTANCE.getAppVersion());
        sb.append("_");
        String manufacturer = stripUnderscores(Build.MANUFACTURER);
        if (TextUtils.isEmpty(manufacturer)) {
            sb.append("ND");
        } else {
            sb.append(manufacturer);
        }
        sb.append("_");
        String model = stripUnderscores(Build.MODEL);
        if (TextUtils.isEmpty(model)) {
            sb.append("ND");
        } else {
            sb.append(model);
        }
        sb.append("_");
        sb.append(Build.VERSION.RELEASE);
        return sb.toString();
    }

    /**
     * The underscore has no regex meaning, so every underscore is removed; a null argument throws
     * NullPointerException.
     */
    public static String stripUnderscores(String str) {
        return str.replaceAll("_", "");
    }

    public static void setBaseAgent(String str) {
        baseAgent = str;
    }

    public static void setSdkAgent(String str) {
        sdkAgent = str;
    }

    public static void setWebViewBaseAgent(String str) {
        webViewBaseAgent = str;
    }

    public static String getAppVersionName(Context context) {
        String str;
        try {
            str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error("D4MUtils", "No version name in manifest", e);
            str = "1.0.0";
        }
        return str;
    }

    /**
     * Built from baseAgent on the first call, so setBaseAgent must run before it. Later
     * setBaseAgent calls do not change the cached value, and a null base is appended as the text
     * null.
     */
    public static String getUserAgent() {
        if (userAgent == null) {
            userAgent = buildUserAgent(baseAgent);
        }
        return userAgent;
    }

    // Hex digest without zero padding; anything from "secretCode" on (and the char before it) is left out.
    public static String md5Hash(String str) {
        if (str == null) {
            return null;
        }
        String tag = "D4MUtils";
        try {
            if (str.contains("secretCode")) {
                str = str.substring(0, str.indexOf("secretCode") - 1);
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII input the hash depends
            // on that charset.
            md5.update(str.getBytes());
            byte[] digest = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 turns the signed byte into 0 to 255; a byte 0x0A prints as a,
                // not 0a, so the result can be shorter than 32 characters.
                sb.append(Integer.toHexString(b & 255));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            AppLogger.error(tag, "getMd5Hash", e);
            return null;
        }
    }

    // Stored id; first built from the hashed ANDROID_ID, or a random UUID when that is empty.
    public static synchronized String getUniqueId(Context context) {
        String id;
        synchronized (DeviceInfo.class) {
            // A null context returns the cached value, or null when nothing is cached yet.
            if (uniqueId == null && context != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
                uniqueId = sharedPreferences.getString("PREF_UNIQUE_ID", null);
                if (uniqueId == null) {
                    // A missing ANDROID_ID gives a null hash, which isEmpty treats as empty, so
                    // the UUID fallback covers that case too.
                    uniqueId = md5Hash(Settings.Secure.getString(context.getContentResolver(), "android_id"));
                    if (TextUtils.isEmpty(uniqueId)) {
                        uniqueId = md5Hash(UUID.randomUUID().toString());
                    }
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("PREF_UNIQUE_ID", uniqueId);
                    // commit writes synchronously, so the id is stored before it is returned.
                    edit.commit();
                }
            }
            id = uniqueId;
        }
        return id;
    }

    /**
     * Uses the same once-only caching as getUserAgent, built from webViewBaseAgent.
     */
    public static String getWebViewUserAgent() {
        if (webViewUserAgent == null) {
            webViewUserAgent = buildWebViewUserAgent(webViewBaseAgent);
        }
        return webViewUserAgent;
    }
}
