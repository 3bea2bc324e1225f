package com.v3d.zalveren.internal.kpi.part;

import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Agreement part.
 */

public class AgreementKpiPart implements EQKpiInterface {

    /**
     * All four fields are boxed, so any of them may be null when a value was never recorded.
     */
    private final Long mPrivacyDate;
    private final Integer mPrivacyVersion;
    private final Long mTermsAndConditionsDate;
    private final Integer mTermsAndConditionsVersion;

    /**
     * Constructor class.
     * @param privacyDate Privacy date.
     * @param privacyVersion Privacy version.
     * @param termsAndConditionsDate Terms and Conditions date.
     * @param termsAndConditionsVersion Terms and Conditions version.
     */
    public AgreementKpiPart(final Long privacyDate, final Integer privacyVersion,
                            final Long termsAndConditionsDate, final Integer termsAndConditionsVersion) {
        mPrivacyDate = privacyDate;
        mPrivacyVersion = privacyVersion;
        mTermsAndConditionsDate = termsAndConditionsDate;
        mTermsAndConditionsVersion = termsAndConditionsVersion;
    }

    /**
     * @return privacy date timestamp.
     */
    public Long getPrivacyDate() {
        return mPrivacyDate;
    }

    /**
     * @return privacy version.
     */
    public Integer getPrivacyVersion() {
        return mPrivacyVersion;
    }

    /**
     * @return terms and conditions date timestamp.
     */
    public Long getTermsAndConditionsDate() {
        return mTermsAndConditionsDate;
    }

    /**
     * @return terms and conditions version.
     */
    public Integer getTermsAndConditionsVersion() {
        return mTermsAndConditionsVersion;
    }

    @Override
    public int getId() {
        // Always 0, so every instance reports the same id.
        return 0;
    }

    @Override
    public Bundle generateBundle() {
        // This part supplies no bundle or formatted string; callers get null from both.
        return null;
    }

    @Override
    public String formatKpi() {
        return null;
    }
}
