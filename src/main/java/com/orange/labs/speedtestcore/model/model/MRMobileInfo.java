/*
 * Serializable description of the mobile connection: the technology as a MobileType, the operator
 * name, the Android connectivity state, and the last GSM and LTE signal readings. The fields are
 * public and are also reachable through getters and setters. getStringType maps a technology to
 * its display label, and toString builds a debug string from the type, operator and state.
 */
package com.orange.labs.speedtestcore.model.model;

import android.net.NetworkInfo;

import java.io.Serializable;

public class MRMobileInfo implements Serializable {

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MRMobileInfo{");
        sb.append("mMobileType=").append(mMobileType);
        sb.append(", mOperator='").append(mOperator).append('\'');
        sb.append(", mState=").append(mState);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * MOBILE_UNKNOW and MOBILE_OTHER have no label, so getStringType returns "" for both, the same
     * as for null.
     */
    public enum MobileType {
        MOBILE_2G,
        MOBILE_3G,
        MOBILE_3GP,
        MOBILE_HP,
        MOBILE_4G,
        MOBILE_5G,
        MOBILE_UNKNOW,
        MOBILE_OTHER,
    }

    /**
     * Null means the technology was never set; getStringType and MRNetworkInfo.getCurrentBearer
     * both treat null as unknown.
     */
    public MobileType mMobileType = null;
    public String mOperator = null;
    public NetworkInfo.State mState;

    public MobileType getMobileType() {
        return mMobileType;
    }

    public void setMobileType(MobileType mobileType) {
        mMobileType = mobileType;
    }

    public void setOperator(String operator) {
        mOperator = operator;
    }

    public void setState(NetworkInfo.State state) {
        mState = state;
    }

    /** GSM signal strength (0-31, 99 unknown) and LTE signal strength (-1 unknown) of the last reading. */
    public int mGsmSignalStrength = 99;
    public int mLteSignalStrength = -1;

    public int getGsmSignalStrength() {
        return mGsmSignalStrength;
    }

    public void setGsmSignalStrength(int gsmSignalStrength) {
        mGsmSignalStrength = gsmSignalStrength;
    }

    public int getLteSignalStrength() {
        return mLteSignalStrength;
    }

    public void setLteSignalStrength(int lteSignalStrength) {
        mLteSignalStrength = lteSignalStrength;
    }

    /**
     * Label of a mobile technology as shown to the user; an unknown or null type gives "".
     */
    public static String getStringType(MobileType mobileType) {
        // The null check runs before the switch, because switching on a null enum throws
        // NullPointerException.
        if (mobileType == null) {
            return "";
        }
        switch (mobileType) {
            case MOBILE_2G:
                return "2G";
            case MOBILE_3G:
                return "3G";
            case MOBILE_3GP:
                return "3G+";
            // MOBILE_HP yields "H+" here, while MRNetworkInfo.getCurrentBearer folds it into "3G".
            case MOBILE_HP:
                return "H+";
            case MOBILE_4G:
                return "4G";
            case MOBILE_5G:
                return "5G";
            default:
                return "";
        }
    }
}
