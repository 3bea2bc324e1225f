package com.v3d.zalveren.internal.agreement;

import android.content.Context;
import android.content.SharedPreferences;

import com.v3d.zalveren.external.manager.EQAgreementManager;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import kpi.provider.KpiProviderService;
import service.BaseService;

/**
 * Registered as "agreement_manager": the versions of the privacy policy and of the licence that
 * the user accepted, with the dates of acceptance, kept in the shared preferences. A version is
 * an update when it is newer than the accepted one.
 */
public class AgreementManager extends BaseService<Object> implements EQAgreementManager {

    private static final String PREFS = "eq_agreement";
    private static final String PRIVACY_VERSION = "privacy_version";
    private static final String PRIVACY_DATE = "privacy_date";
    private static final String LICENSE_VERSION = "license_version";
    private static final String LICENSE_DATE = "license_date";

    public final KpiProviderService kpiProviderService;

    private final SharedPreferences preferences;

    public AgreementManager(Context context, KpiProviderService kpiProviderService) {
        super(context, null);
        this.kpiProviderService = kpiProviderService;
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public int getPrivacyVersion() {
        return preferences.getInt(PRIVACY_VERSION, -1);
    }

    @Override
    public boolean hasPrivacyUpdate(int privacyVersion) {
        return privacyVersion > getPrivacyVersion();
    }

    @Override
    public void updatePrivacyVersion(int privacyVersion) {
        preferences.edit().putInt(PRIVACY_VERSION, privacyVersion).putLong(PRIVACY_DATE, System.currentTimeMillis()).apply();
    }

    @Override
    public int getLicenseVersion() {
        return preferences.getInt(LICENSE_VERSION, -1);
    }

    @Override
    public boolean hasLicenseUpdate(int licenseVersion) {
        return licenseVersion > getLicenseVersion();
    }

    @Override
    public void updateLicenseVersion(int licenseVersion) {
        preferences.edit().putInt(LICENSE_VERSION, licenseVersion).putLong(LICENSE_DATE, System.currentTimeMillis()).apply();
    }

    /**
     * @return when the privacy policy was accepted (ms), null if never
     */
    public Long getPrivacyDate() {
        return preferences.contains(PRIVACY_DATE) ? preferences.getLong(PRIVACY_DATE, 0L) : null;
    }

    /**
     * @return when the licence was accepted (ms), null if never
     */
    public Long getLicenseDate() {
        return preferences.contains(LICENSE_DATE) ? preferences.getLong(LICENSE_DATE, 0L) : null;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop(EQKpiEvents reason) {
    }

    @Override
    public String getName() {
        return "AGREEMENT";
    }
}
