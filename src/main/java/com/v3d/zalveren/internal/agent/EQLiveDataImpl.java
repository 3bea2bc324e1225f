package com.v3d.zalveren.internal.agent;

import android.os.Parcel;

import com.v3d.zalveren.external.manager.result.data.full.EQLiveData;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.part.GatewayKpiPart;
import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;

import java.util.ArrayList;

/**
 * Live data filled by the agent information manager with the parts the client asked for; parts
 * not asked for stay null. Every part is Serializable and crosses the parcel that way.
 */
public class EQLiveDataImpl implements EQLiveData {

    private static final long serialVersionUID = 1L;

    private EQBatteryKpiPart mBattery;
    private EQGpsKpiPart mLocation;
    private EQLorviNexPart mRadio;
    private EQSimKpiPart mSim;
    private ArrayList<EQSimKpiPart> mSims;
    private EQWiFiKpiPart mWiFi;
    private GatewayKpiPart mGateway;
    private WifiAccessPointsKpiPart mWifiAccessPoints;
    private NetworkInformation mNetworkInformation;

    public EQLiveDataImpl() {
    }

    @SuppressWarnings("unchecked")
    public EQLiveDataImpl(Parcel source) {
        mBattery = (EQBatteryKpiPart) source.readSerializable();
        mLocation = (EQGpsKpiPart) source.readSerializable();
        mRadio = (EQLorviNexPart) source.readSerializable();
        mSim = (EQSimKpiPart) source.readSerializable();
        mSims = (ArrayList<EQSimKpiPart>) source.readSerializable();
        mWiFi = (EQWiFiKpiPart) source.readSerializable();
        mGateway = (GatewayKpiPart) source.readSerializable();
        mWifiAccessPoints = (WifiAccessPointsKpiPart) source.readSerializable();
        mNetworkInformation = (NetworkInformation) source.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mBattery);
        dest.writeSerializable(mLocation);
        dest.writeSerializable(mRadio);
        dest.writeSerializable(mSim);
        dest.writeSerializable(mSims);
        dest.writeSerializable(mWiFi);
        dest.writeSerializable(mGateway);
        dest.writeSerializable(mWifiAccessPoints);
        dest.writeSerializable(mNetworkInformation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public EQBatteryKpiPart getBattery() {
        return mBattery;
    }

    public void setBattery(EQBatteryKpiPart battery) {
        mBattery = battery;
    }

    public EQGpsKpiPart getLocation() {
        return mLocation;
    }

    public void setLocation(EQGpsKpiPart location) {
        mLocation = location;
    }

    public EQLorviNexPart getRadio() {
        return mRadio;
    }

    public void setRadio(EQLorviNexPart radio) {
        mRadio = radio;
    }

    public EQSimKpiPart getSim() {
        return mSim;
    }

    public void setSim(EQSimKpiPart sim) {
        mSim = sim;
    }

    public ArrayList<EQSimKpiPart> getSims() {
        return mSims;
    }

    public void setSims(ArrayList<EQSimKpiPart> sims) {
        mSims = sims;
    }

    public EQWiFiKpiPart getWiFi() {
        return mWiFi;
    }

    public void setWiFi(EQWiFiKpiPart wiFi) {
        mWiFi = wiFi;
    }

    public GatewayKpiPart getGateway() {
        return mGateway;
    }

    public void setGateway(GatewayKpiPart gateway) {
        mGateway = gateway;
    }

    public WifiAccessPointsKpiPart getWifiAccessPoints() {
        return mWifiAccessPoints;
    }

    public void setWifiAccessPoints(WifiAccessPointsKpiPart wifiAccessPoints) {
        mWifiAccessPoints = wifiAccessPoints;
    }

    public NetworkInformation getNetworkInformation() {
        return mNetworkInformation;
    }

    public void setNetworkInformation(NetworkInformation networkInformation) {
        mNetworkInformation = networkInformation;
    }
}
