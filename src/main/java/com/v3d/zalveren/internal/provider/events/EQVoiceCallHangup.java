/*
 * Wraps the voice KPI produced for a finished call, along with its SIM and creation time. The call
 * id is read from that KPI, and formatString and getIntValue throw UnsupportedOperationException.
 */
package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

/**
 * Event received when a call is terminate
 */
public class EQVoiceCallHangup implements EQKpiEventInterface {

    private EQVoiceKpi mKpi;
    private SimIdentifier mSimIdentifier;
    private long mTimeStamp;

    /**
     * Builder
     *
     * @param iKpi the generated KPI
     */
    public EQVoiceCallHangup(EQVoiceKpi iKpi, SimIdentifier chosenSimIndex) {
        mKpi = iKpi;
        mSimIdentifier = chosenSimIndex;
        mTimeStamp = System.currentTimeMillis();
    }

    @Override
    public String formatString() {
        throw new UnsupportedOperationException();
    }

    public long getCallId() {
        // Delegates to the KPI's scenario id, so a null KPI passed to the constructor fails here
        // with NullPointerException rather than at construction.
        return mKpi.getScenarioId();
    }

    @Override
    public long getDate() {
        return mTimeStamp;
    }

    @Override
    public int getIntValue() {
        throw new UnsupportedOperationException();
    }

    public EQVoiceKpi getKpi() {
        return mKpi;
    }


    public SimIdentifier getSimIdentifier(){
        return mSimIdentifier;
    }
}
