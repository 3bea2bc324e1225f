/*
 * Gathers the active connection type, the airplane-mode flag and optional mobile and Wi-Fi details
 * into one serializable snapshot. getCurrentBearer reads the active type and, for mobile, the
 * technology of the nested MRMobileInfo to produce a bearer label. Either nested object may be
 * null, and toString then prints it as "null".
 */
package com.orange.labs.speedtestcore.model.model;

import java.io.Serializable;

public class MRNetworkInfo implements Serializable {

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MRNetworkInfo{");
        // The nested toString outputs are joined with no separator between them, and a null child
        // appends "null".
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
     * Defaults to NONE, so getCurrentBearer returns "DEFAULT" until a type is set.
     */
    public ActiveNetworkType mNtkType = ActiveNetworkType.NONE;
    public boolean mAirPlaneMode = false;

    public MRWifiInfo getMRWifiInfo() {
        return mMRWifiInfo;
    }

    public MRMobileInfo getMRMobileInfo() {
        return mMRMobileInfo;
    }

    public void setMRMobileInfo(MRMobileInfo mRMobileInfo) {
        mMRMobileInfo = mRMobileInfo;
    }

    public ActiveNetworkType getActiveNetworkType() {
        return mNtkType;
    }

    public void setActiveNetworkType(ActiveNetworkType ntkType) {
        mNtkType = ntkType;
    }

    public boolean isAirPlaneMode() {
        return mAirPlaneMode;
    }

    public void setAirPlaneMode(boolean airPlaneMode) {
        mAirPlaneMode = airPlaneMode;
    }

    /**
     * Bearer sent with measurement requests: "Wifi", "2G", "3G", "4G", "5G", or "DEFAULT" when it
     * is not known.
     */
    public String getCurrentBearer() {
        if (mNtkType == ActiveNetworkType.WIFI) {
            return "Wifi";
        }
        // NONE, or mobile with missing details, ends here; WIFI has already returned above, so
        // mMRWifiInfo is never read by this method.
        if (mNtkType != ActiveNetworkType.MOBILE || mMRMobileInfo == null || mMRMobileInfo.mMobileType == null) {
            return "DEFAULT";
        }
        switch (mMRMobileInfo.mMobileType) {
            case MOBILE_2G:
                return "2G";
            // 3G+ and H+ collapse to "3G" here, unlike the finer labels of getStringType; for
            // example, MOBILE_3GP gives "3G".
            case MOBILE_3G:
            case MOBILE_3GP:
            case MOBILE_HP:
                return "3G";
            case MOBILE_4G:
                return "4G";
            case MOBILE_5G:
                return "5G";
            // MOBILE_UNKNOW and MOBILE_OTHER fall through to "DEFAULT".
            default:
                return "DEFAULT";
        }
    }
}
