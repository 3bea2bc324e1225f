package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import android.os.Parcel;

import com.v3d.zalveren.external.manager.result.data.common.EQWifiAccessPoints;

/**
 * Wi-Fi environment around the connected access point, from the last scan: dual band, free and
 * best channels per band with their margin, concurrent and interfering access points, repeaters.
 * Values not measured stay null.
 */
@DatabaseTable(tableName = "wifi_access_points_kpipart")
public class WifiAccessPointsKpiPart extends KpiPart implements EQWifiAccessPoints {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "wifi_access_points_part_id")
    private int mId;

    @DatabaseField(columnName = "wifi_ap_dual_band")
    private Boolean mDualBand;
    @DatabaseField(columnName = "wifi_ap_number_of_free5_g_hz_channels")
    private Integer mNumberOfFree5GHzChannels;
    @DatabaseField(columnName = "wifi_ap_number_of_free24_g_hz_channels")
    private Integer mNumberOfFree24GHzChannels;
    @DatabaseField(columnName = "wifi_ap_wifi5_g_hz_best_channel")
    private Integer mWifi5GHzBestChannel;
    @DatabaseField(columnName = "wifi_ap_wifi5_g_hz_best_channel_margin")
    private Integer mWifi5GHzBestChannelMargin;
    @DatabaseField(columnName = "wifi_ap_wifi24_g_hz_best_channel")
    private Integer mWifi24GHzBestChannel;
    @DatabaseField(columnName = "wifi_ap_wifi24_g_hz_best_channel_margin")
    private Integer mWifi24GHzBestChannelMargin;
    @DatabaseField(columnName = "wifi_ap_concurrent_access_points")
    private Integer mConcurrentAccessPoints;
    @DatabaseField(columnName = "wifi_ap_best_concurrent_access_point_signal_level")
    private Integer mBestConcurrentAccessPointSignalLevel;
    @DatabaseField(columnName = "wifi_ap_worst_interferer_margin")
    private Integer mWorstInterfererMargin;
    @DatabaseField(columnName = "wifi_ap_a_ps24_g_hz")
    private Integer mAPs24GHz;
    @DatabaseField(columnName = "wifi_ap_a_ps5_g_hz")
    private Integer mAPs5GHz;
    @DatabaseField(columnName = "wifi_ap_sinr_interfering_a_ps")
    private Integer mSINRInterferingAPs;
    @DatabaseField(columnName = "wifi_ap_rssi_interfering_a_ps")
    private Integer mRSSIInterferingAPs;
    @DatabaseField(columnName = "wifi_ap_repeaters")
    private Integer mRepeaters;
    @DatabaseField(columnName = "wifi_ap_24_g_hz_repeaters")
    private Integer m24GHzRepeaters;
    @DatabaseField(columnName = "wifi_ap_5_g_hz_repeaters")
    private Integer m5GHzRepeaters;
    @DatabaseField(columnName = "wifi_ap_best_repeater_margin")
    private Integer mBestRepeaterMargin;

    public WifiAccessPointsKpiPart() {
        super();
    }

    protected WifiAccessPointsKpiPart(Parcel in) {
        super();
        mDualBand = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mNumberOfFree5GHzChannels = (Integer) in.readValue(Integer.class.getClassLoader());
        mNumberOfFree24GHzChannels = (Integer) in.readValue(Integer.class.getClassLoader());
        mWifi5GHzBestChannel = (Integer) in.readValue(Integer.class.getClassLoader());
        mWifi5GHzBestChannelMargin = (Integer) in.readValue(Integer.class.getClassLoader());
        mWifi24GHzBestChannel = (Integer) in.readValue(Integer.class.getClassLoader());
        mWifi24GHzBestChannelMargin = (Integer) in.readValue(Integer.class.getClassLoader());
        mConcurrentAccessPoints = (Integer) in.readValue(Integer.class.getClassLoader());
        mBestConcurrentAccessPointSignalLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        mWorstInterfererMargin = (Integer) in.readValue(Integer.class.getClassLoader());
        mAPs24GHz = (Integer) in.readValue(Integer.class.getClassLoader());
        mAPs5GHz = (Integer) in.readValue(Integer.class.getClassLoader());
        mSINRInterferingAPs = (Integer) in.readValue(Integer.class.getClassLoader());
        mRSSIInterferingAPs = (Integer) in.readValue(Integer.class.getClassLoader());
        mRepeaters = (Integer) in.readValue(Integer.class.getClassLoader());
        m24GHzRepeaters = (Integer) in.readValue(Integer.class.getClassLoader());
        m5GHzRepeaters = (Integer) in.readValue(Integer.class.getClassLoader());
        mBestRepeaterMargin = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<WifiAccessPointsKpiPart> CREATOR = new Creator<WifiAccessPointsKpiPart>() {
        @Override
        public WifiAccessPointsKpiPart createFromParcel(Parcel in) {
            return new WifiAccessPointsKpiPart(in);
        }

        @Override
        public WifiAccessPointsKpiPart[] newArray(int size) {
            return new WifiAccessPointsKpiPart[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mDualBand);
        dest.writeValue(mNumberOfFree5GHzChannels);
        dest.writeValue(mNumberOfFree24GHzChannels);
        dest.writeValue(mWifi5GHzBestChannel);
        dest.writeValue(mWifi5GHzBestChannelMargin);
        dest.writeValue(mWifi24GHzBestChannel);
        dest.writeValue(mWifi24GHzBestChannelMargin);
        dest.writeValue(mConcurrentAccessPoints);
        dest.writeValue(mBestConcurrentAccessPointSignalLevel);
        dest.writeValue(mWorstInterfererMargin);
        dest.writeValue(mAPs24GHz);
        dest.writeValue(mAPs5GHz);
        dest.writeValue(mSINRInterferingAPs);
        dest.writeValue(mRSSIInterferingAPs);
        dest.writeValue(mRepeaters);
        dest.writeValue(m24GHzRepeaters);
        dest.writeValue(m5GHzRepeaters);
        dest.writeValue(mBestRepeaterMargin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Boolean isDualBand() {
        return mDualBand;
    }

    public void setDualBand(Boolean value) {
        mDualBand = value;
    }

    public Integer getNumberOfFree5GChannels() {
        return mNumberOfFree5GHzChannels;
    }

    public void setNumberOfFree5GHzChannels(Integer value) {
        mNumberOfFree5GHzChannels = value;
    }

    public Integer getNumberOfFree24GHzChannels() {
        return mNumberOfFree24GHzChannels;
    }

    public void setNumberOfFree24GHzChannels(Integer value) {
        mNumberOfFree24GHzChannels = value;
    }

    public Integer getWifi5GHzBestChannel() {
        return mWifi5GHzBestChannel;
    }

    public void setWifi5GHzBestChannel(Integer value) {
        mWifi5GHzBestChannel = value;
    }

    public Integer getWifi5GHzBestChannelMargin() {
        return mWifi5GHzBestChannelMargin;
    }

    public void setWifi5GHzBestChannelMargin(Integer value) {
        mWifi5GHzBestChannelMargin = value;
    }

    public Integer getWifi24GHzBestChannel() {
        return mWifi24GHzBestChannel;
    }

    public void setWifi24GHzBestChannel(Integer value) {
        mWifi24GHzBestChannel = value;
    }

    public Integer getWifi24GHzBestChannelMargin() {
        return mWifi24GHzBestChannelMargin;
    }

    public void setWifi24GHzBestChannelMargin(Integer value) {
        mWifi24GHzBestChannelMargin = value;
    }

    public Integer getNumberOfConcurrentAccessPoints() {
        return mConcurrentAccessPoints;
    }

    public void setWifiConcurrentAccessPoints(Integer value) {
        mConcurrentAccessPoints = value;
    }

    public Integer getBestConcurrentAccessPointSignalLevel() {
        return mBestConcurrentAccessPointSignalLevel;
    }

    public void setWifiBestConcurrentAccessPointSignalLevel(Integer value) {
        mBestConcurrentAccessPointSignalLevel = value;
    }

    public Integer getWorstInterfererMargin() {
        return mWorstInterfererMargin;
    }

    public void setWorstInterfererMargin(Integer value) {
        mWorstInterfererMargin = value;
    }

    public Integer getAPs24GHz() {
        return mAPs24GHz;
    }

    public void setAPs24GHz(Integer value) {
        mAPs24GHz = value;
    }

    public Integer getAPs5GHz() {
        return mAPs5GHz;
    }

    public void setAPs5GHz(Integer value) {
        mAPs5GHz = value;
    }

    public Integer getSINRInterferingAPs() {
        return mSINRInterferingAPs;
    }

    public void setSINRInterferingAPs(Integer value) {
        mSINRInterferingAPs = value;
    }

    public Integer getRSSIInterferingAPs() {
        return mRSSIInterferingAPs;
    }

    public void setRSSIInterferingAPs(Integer value) {
        mRSSIInterferingAPs = value;
    }

    public Integer getRepeaters() {
        return mRepeaters;
    }

    public void setRepeaters(Integer value) {
        mRepeaters = value;
    }

    public Integer get24GHzRepeaters() {
        return m24GHzRepeaters;
    }

    public void set24GHzRepeaters(Integer value) {
        m24GHzRepeaters = value;
    }

    public Integer get5GHzRepeaters() {
        return m5GHzRepeaters;
    }

    public void set5GHzRepeaters(Integer value) {
        m5GHzRepeaters = value;
    }

    public Integer getBestRepeaterMargin() {
        return mBestRepeaterMargin;
    }

    public void setBestRepeaterMargin(Integer value) {
        mBestRepeaterMargin = value;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(mDualBand != null ? String.valueOf(mDualBand) : "\\N").append(';');
        builder.append(mNumberOfFree5GHzChannels != null ? String.valueOf(mNumberOfFree5GHzChannels) : "\\N").append(';');
        builder.append(mNumberOfFree24GHzChannels != null ? String.valueOf(mNumberOfFree24GHzChannels) : "\\N").append(';');
        builder.append(mWifi5GHzBestChannel != null ? String.valueOf(mWifi5GHzBestChannel) : "\\N").append(';');
        builder.append(mWifi5GHzBestChannelMargin != null ? String.valueOf(mWifi5GHzBestChannelMargin) : "\\N").append(';');
        builder.append(mWifi24GHzBestChannel != null ? String.valueOf(mWifi24GHzBestChannel) : "\\N").append(';');
        builder.append(mWifi24GHzBestChannelMargin != null ? String.valueOf(mWifi24GHzBestChannelMargin) : "\\N").append(';');
        builder.append(mConcurrentAccessPoints != null ? String.valueOf(mConcurrentAccessPoints) : "\\N").append(';');
        builder.append(mBestConcurrentAccessPointSignalLevel != null ? String.valueOf(mBestConcurrentAccessPointSignalLevel) : "\\N").append(';');
        builder.append(mWorstInterfererMargin != null ? String.valueOf(mWorstInterfererMargin) : "\\N").append(';');
        builder.append(mAPs24GHz != null ? String.valueOf(mAPs24GHz) : "\\N").append(';');
        builder.append(mAPs5GHz != null ? String.valueOf(mAPs5GHz) : "\\N").append(';');
        builder.append(mSINRInterferingAPs != null ? String.valueOf(mSINRInterferingAPs) : "\\N").append(';');
        builder.append(mRSSIInterferingAPs != null ? String.valueOf(mRSSIInterferingAPs) : "\\N").append(';');
        builder.append(mRepeaters != null ? String.valueOf(mRepeaters) : "\\N").append(';');
        builder.append(m24GHzRepeaters != null ? String.valueOf(m24GHzRepeaters) : "\\N").append(';');
        builder.append(m5GHzRepeaters != null ? String.valueOf(m5GHzRepeaters) : "\\N").append(';');
        builder.append(mBestRepeaterMargin != null ? String.valueOf(mBestRepeaterMargin) : "\\N");
        return builder.toString();
    }
}
