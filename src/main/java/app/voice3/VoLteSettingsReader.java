/*
 * Reads voice-calling preferences from device settings and maps each stored integer to an enum by
 * its ordinal position. Every path that cannot read or map a value returns the enum's
 * NOT_AVAILABLE constant instead of throwing.
 */
package app.voice3;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.enums.VoLteUserPreference;
import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.enums.WifiCallingOptionUserPreference;
import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.enums.WifiCallingUserPreference;

public class VoLteSettingsReader {
    public final ContentResolver contentResolver;

    public VoLteSettingsReader(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public VoLteUserPreference getVolteUserPreference() {
        VoLteUserPreference preference = VoLteUserPreference.NOT_AVAILABLE;
        try {
            // Read from the system settings table without any platform version check.
            int setting = Settings.System.getInt(contentResolver, "voicecall_type");
            try {
                // The stored integer is used directly as an index into values(): a value of 1 maps
                // to the second constant, and a negative or too large value lands in the catch
                // below.
                preference = VoLteUserPreference.values()[setting];
            } catch (ArrayIndexOutOfBoundsException e) {
                preference = VoLteUserPreference.NOT_AVAILABLE;
            }
        } catch (Settings.SettingNotFoundException e) {
            preference = VoLteUserPreference.NOT_AVAILABLE;
        }
        return preference;
    }

    /**
     * Takes the platform version as a parameter so the version gate can be checked against any
     * value; getWifiCallingPreference passes the running device's version.
     */
    public WifiCallingUserPreference readWifiCallingPreference(int sdkVersion) {
        int setting = WifiCallingUserPreference.NOT_AVAILABLE.ordinal();
        // Below API level 17 the global table is not read, and the preset NOT_AVAILABLE ordinal
        // maps straight back to NOT_AVAILABLE.
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                setting = Settings.Global.getInt(contentResolver, "wifi_call_enable");
            } catch (Settings.SettingNotFoundException e) {
                // A missing setting returns at once and skips the ordinal mapping.
                return WifiCallingUserPreference.NOT_AVAILABLE;
            }
        }
        WifiCallingUserPreference wifiPreference;
        try {
            wifiPreference = WifiCallingUserPreference.values()[setting];
        } catch (ArrayIndexOutOfBoundsException e) {
            wifiPreference = WifiCallingUserPreference.NOT_AVAILABLE;
        }
        return wifiPreference;
    }

    /**
     * Follows the same steps as readWifiCallingPreference, reading the preferred-mode setting into
     * its own enum.
     */
    public WifiCallingOptionUserPreference readWifiCallingOptionPreference(int sdkVersion) {
        int setting = WifiCallingOptionUserPreference.NOT_AVAILABLE.ordinal();
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                setting = Settings.Global.getInt(contentResolver, "wifi_call_preferred");
            } catch (Settings.SettingNotFoundException e) {
                return WifiCallingOptionUserPreference.NOT_AVAILABLE;
            }
        }
        WifiCallingOptionUserPreference wifiCallingOptionUserPreference;
        try {
            wifiCallingOptionUserPreference = WifiCallingOptionUserPreference.values()[setting];
        } catch (ArrayIndexOutOfBoundsException e) {
            wifiCallingOptionUserPreference = WifiCallingOptionUserPreference.NOT_AVAILABLE;
        }
        return wifiCallingOptionUserPreference;
    }

    public WifiCallingUserPreference getWifiCallingPreference() {
        return readWifiCallingPreference(Build.VERSION.SDK_INT);
    }

    public WifiCallingOptionUserPreference getWifiCallingOptionPreference() {
        return readWifiCallingOptionPreference(Build.VERSION.SDK_INT);
    }
}
