/*
 * Wraps an EQGpsKpiPart holding a location provider status, which isDisabled classifies. The
 * one-argument constructor seeds that status, while the empty one leaves the part as newly
 * constructed.
 */
package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.external.manager.result.enums.EQLocationStatus;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

public class EQGpsLocationChanged implements EQKpiEventInterface {
    private long mTimeStamp;
    private EQGpsKpiPart mGpsKpiPart;

    public boolean isDisabled() {

        // Any status other than GPS_ONLY, NETWORK_ONLY or BOTH, including null, counts as
        // disabled; getStatus is called up to three times.
        return  mGpsKpiPart.getStatus() != EQLocationStatus.GPS_ONLY && mGpsKpiPart.getStatus() != EQLocationStatus.NETWORK_ONLY &&  mGpsKpiPart.getStatus() !=  EQLocationStatus.BOTH;
    }

    /**
     * Empty Builder
     */
    public EQGpsLocationChanged() {
        mGpsKpiPart = new EQGpsKpiPart();
    }

    /**
     * Builder
     *
     * @param iLocationStatus : the location provider status
     */
    public EQGpsLocationChanged(EQLocationStatus iLocationStatus) {
        mGpsKpiPart = new EQGpsKpiPart();
        mGpsKpiPart.setStatus(iLocationStatus);
    }

    @Override
    public String formatString() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getDate() {
        return mTimeStamp;
    }

    @Override
    public int getIntValue() {
        throw new UnsupportedOperationException();
    }

    public EQGpsKpiPart getGpsKpiPart() {
        // Returns the held part itself, so changing its status through this reference alters what
        // isDisabled reports.
        return mGpsKpiPart;
    }
}
