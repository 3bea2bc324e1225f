package com.v3d.zalveren.internal.provider.events;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;

/**
 * Event received when A ring
 */
public class EQVoiceCallStarted implements EQKpiEventInterface {

    private final String mPhoneNumber;
    private final long mCallId;
    private final EQDirection mDirection;
    private final long mTimeStamp;

    /**
     * Build (Private use only)
     *
     * @param iCallId call internal id
     * @param iPhoneNumber phone number being called
     * @param iDirection phone call direction
     */
    public EQVoiceCallStarted(long iCallId, String iPhoneNumber, EQDirection  iDirection){
        mCallId = iCallId;
        mPhoneNumber = iPhoneNumber;
        mDirection = iDirection;
        // Construction time in milliseconds, returned by getDate.
        mTimeStamp = System.currentTimeMillis();
    }

    @Override
    public String formatString() {
        // Returns null and getIntValue returns 0 instead of throwing, so generic formatting must
        // handle null.
        return null;
    }

    public long getCallId() {
        // Must match the scenario id used by the matching hangup event.
        return mCallId;
    }

    @Override
    public long getDate() {
        return mTimeStamp;
    }

    public EQDirection getDirection() {
        return mDirection;
    }

    @Override
    public int getIntValue() {
        return 0;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }
}
