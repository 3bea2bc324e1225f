/*
 * Wraps one preferences file of boolean consent flags behind typed accessors. Each getter reads
 * one fixed key with its own default, and each setter writes that same key through edit() followed
 * by apply(). A key string must therefore match exactly between a getter and its setter, or the
 * getter keeps returning its default. The per-mode location flag is the only one whose key is
 * built at run time, from a service and a mode.
 */
package app.consent;

import android.content.Context;

import prefs.SharedPreferencesWrapper;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.enums.EQServiceFactory;

/**
 * Consent flags stored in the shared preferences file "com.v3d.vallelix.user_prefs" in mode 0, which
 * is Context.MODE_PRIVATE. Defaults apply when a key was never written: location, comlink,
 * in-roaming collection, questionnaire and per-mode location default to true; report data, OCM
 * sync and WiFi mode default to false.
 */
public class ConsentPreferences extends SharedPreferencesWrapper {
    public ConsentPreferences(Context context) {
        super(context, "com.v3d.vallelix.user_prefs", 0);
    }

    public void setLocationForModeEnabled(EQService service, EQServiceMode mode, boolean enabled) {
        // The key joins the fixed prefix, the internal service name and the enum name with no
        // separator. isLocationEnabledForMode must build it the same way, or it reads the default
        // true instead of the stored value.
        String key = "location_for_mode_enabled" + EQServiceFactory.getInternalService(service).getServiceName() + mode.name();
        this.edit().putBoolean(key, enabled).apply();
    }

    public boolean isLocationEnabled() {
        return this.getBoolean("location_enabled", true);
    }

    public boolean isLocationEnabledForMode(EQService service, EQServiceMode mode) {
        String key = "location_for_mode_enabled" + EQServiceFactory.getInternalService(service).getServiceName() + mode.name();
        return this.getBoolean(key, true);
    }

    public boolean isComlinkEnabled() {
        return this.getBoolean("comlink_enabled", true);
    }

    public boolean isReportDataEnabled() {
        return this.getBoolean("data_collect_enabled", false);
    }

    public boolean isReportDataEnabledInRoaming() {
        return this.getBoolean("data_collect_in_roaming_enabled", true);
    }

    /**
     * Unlike isReportDataEnabled, this tells an explicit false apart from a key that was never
     * written, since both read as false there.
     */
    public boolean hasReportDataSetting() { return this.contains("data_collect_enabled"); }

    public boolean isQuestionnaireEnabled() {
        return this.getBoolean("questionnaire_enabled", true);
    }

    public boolean isOcmSyncEnabled() {
        return this.getBoolean("ocm_sync_enabled", false);
    }

    public boolean isWifiModeEnabled() {
        return this.getBoolean("wifi_mode_enabled", false);
    }

    public void setLocationEnabled(boolean enabled) {
        this.edit().putBoolean("location_enabled", enabled).apply();
    }

    public void setComlinkEnabled(boolean enabled) {
        this.edit().putBoolean("comlink_enabled", enabled).apply();
    }

    public void setReportDataEnabled(boolean enabled) {
        this.edit().putBoolean("data_collect_enabled", enabled).apply();
    }

    public void setReportDataEnabledInRoaming(boolean enabled) {
        this.edit().putBoolean("data_collect_in_roaming_enabled", enabled).apply();
    }

    public void setQuestionnaireEnabled(boolean enabled) {
        this.edit().putBoolean("questionnaire_enabled", enabled).apply();
    }

    public void setOcmSyncEnabled(boolean enabled) {
        this.edit().putBoolean("ocm_sync_enabled", enabled).apply();
    }

    public void setWifiModeEnabled(boolean enabled) {
        this.edit().putBoolean("wifi_mode_enabled", enabled).apply();
    }
}
