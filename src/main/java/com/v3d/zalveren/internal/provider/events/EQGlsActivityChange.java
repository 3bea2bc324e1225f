package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;

/**
 * Event issued when the user do an activity change
 */
public class EQGlsActivityChange implements EQKpiEventInterface {

    /**
     * GLS physical activity detection.
     */
    private EQActivityKpiPart mActivityKpiPart;
    /**
     * Never assigned, so getDate always returns 0.
     */
    private  long mTimeStamp;

    /**
     * Empty Builder
     */
    public EQGlsActivityChange() {
        mActivityKpiPart = new EQActivityKpiPart();
    }


    @Override
    public String formatString() {
        // Returns null rather than throwing, so callers formatting this event must handle null;
        // getIntValue is always 0.
        return null;
    }

    @Override
    public long getDate() {
        return mTimeStamp;
    }

    @Override
    public int getIntValue() {
        return 0;
    }

    public EQActivityKpiPart getActivityKpiPart() {
        return mActivityKpiPart;
    }
}
