package com.orange.labs.speedtestcore.model.model;

import java.io.Serializable;

/**
 * Aggregate of mobile and wifi info; toString appends both nested objects with no separator and
 * prints "null" for any unset one.
 */
public class MRNetworkInfo implements Serializable {

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MRNetworkInfo{");
        sb.append(mMRMobileInfo);
        sb.append(mMRWifiInfo);
        sb.append(", mNtkType=").append(mNtkType);
        sb.append(", mAirPlaneMode=").append(mAirPlaneMode);
        sb.append('}');
        return sb.toString();
    }

    public MRMobileInfo mMRMobileInfo = null;
    public MRWifiInfo mMRWifiInfo = null;
    public void setMRWifiInfo(MRWifiInfo mRWifiInfo){
        mMRWifiInfo = mRWifiInfo;
    }
    public enum ActiveNetworkType {
        WIFI,
        MOBILE,
        NONE,
    }

    /**
     * Defaults to NONE, so a fresh instance reads as having no active network and airplane mode
     * off.
     */
    public ActiveNetworkType mNtkType = ActiveNetworkType.NONE;
    public boolean mAirPlaneMode = false;
}
