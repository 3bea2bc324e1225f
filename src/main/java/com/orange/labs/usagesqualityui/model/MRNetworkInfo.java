/*
 * Serializable network snapshot for the usages-quality UI: the active connection type (NONE by
 * default), the airplane flag, the speed-test MRMobileInfo, and this package's own MRWifiInfo. It
 * has no bearer logic.
 */
package com.orange.labs.usagesqualityui.model;

import com.orange.labs.speedtestcore.model.model.MRMobileInfo;

import java.io.Serializable;

public class MRNetworkInfo implements Serializable {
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

    public ActiveNetworkType mNtkType = ActiveNetworkType.NONE;
    public boolean mAirPlaneMode = false;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MRNetworkInfo{");
        // The children are appended with no separators, and a null child appears as "null".
        sb.append(mMRMobileInfo);
        sb.append(mMRWifiInfo);
        sb.append(", mNtkType=").append(mNtkType);
        sb.append(", mAirPlaneMode=").append(mAirPlaneMode);
        sb.append('}');
        return sb.toString();
    }
}
