package com.v3d.zalveren.internal.agent;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.result.data.common.EQNetworkInformation;

/**
 * Network information of the live data: the internet service provider and the private and public
 * addresses with their protocol keys.
 */
public class NetworkInformation implements EQNetworkInformation {

    private static final long serialVersionUID = 1L;

    private String mInternetServiceProvider;
    private String mPrivateIpAddress;
    private Integer mProtocolPrivateIpAddress;
    private String mPublicIpAddress;
    private Integer mProtocolPublicIpAddress;

    public NetworkInformation() {
    }

    protected NetworkInformation(Parcel in) {
        mInternetServiceProvider = in.readString();
        mPrivateIpAddress = in.readString();
        mProtocolPrivateIpAddress = (Integer) in.readValue(Integer.class.getClassLoader());
        mPublicIpAddress = in.readString();
        mProtocolPublicIpAddress = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<NetworkInformation> CREATOR = new Creator<NetworkInformation>() {
        @Override
        public NetworkInformation createFromParcel(Parcel in) {
            return new NetworkInformation(in);
        }

        @Override
        public NetworkInformation[] newArray(int size) {
            return new NetworkInformation[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mInternetServiceProvider);
        dest.writeString(mPrivateIpAddress);
        dest.writeValue(mProtocolPrivateIpAddress);
        dest.writeString(mPublicIpAddress);
        dest.writeValue(mProtocolPublicIpAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getInternetServiceProvider() {
        return mInternetServiceProvider;
    }

    public void setInternetServiceProvider(String internetServiceProvider) {
        mInternetServiceProvider = internetServiceProvider;
    }

    public String getPrivateIpAddress() {
        return mPrivateIpAddress;
    }

    public void setPrivateIpAddress(String privateIpAddress) {
        mPrivateIpAddress = privateIpAddress;
    }

    public Integer getProtocolPrivateIpAddress() {
        return mProtocolPrivateIpAddress;
    }

    public void setProtocolPrivateIpAddress(Integer protocol) {
        mProtocolPrivateIpAddress = protocol;
    }

    public String getPublicIpAddress() {
        return mPublicIpAddress;
    }

    public void setPublicIpAddress(String publicIpAddress) {
        mPublicIpAddress = publicIpAddress;
    }

    public Integer getProtocolPublicIpAddress() {
        return mProtocolPublicIpAddress;
    }

    public void setProtocolPublicIpAddress(Integer protocol) {
        mProtocolPublicIpAddress = protocol;
    }
}
