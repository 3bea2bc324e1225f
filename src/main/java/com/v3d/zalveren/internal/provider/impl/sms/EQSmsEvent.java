package com.v3d.zalveren.internal.provider.impl.sms;

import android.content.Context;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.io.Serializable;

import kpi.provider.KpiProviderService;

import anonymous.AnonymousConfig;

import sim.identity.SimInfoProvider;

import app.net2.StringUtils;

/**
 * SMS event representation to retrieve information from different SMS providers ( Broadcast Receiver, Database, Android Log)
 *
 */
class EQSmsEvent implements Serializable {

    /**
     * SMS direction
     */
    private final EQDirection mDirection;

    /**
     * Providers ID have to be declared here
     */
    public enum Provider {
        UNKNOWN, BROADCAST, DATABASE, LOG
    }

    /**
     * Possible statuses of the SMS
     */
    public enum State {
        UNKNOWN, TRANSFERING, TRANSFERED, FAILED, WAITING, DRAFT, ACKNOWLEDGE
    }

    /**
     * Provider
     */
    private final Provider mProvider;

    /**
     * SMS id (_id column of the SMS)
     */
    private final int mId;

    /**
     * SMS Android ID
     */
    private int mAndroidId;

    /**
     * Phone number of sender/recipient
     */
    private final String mNumber;

    private final String mBody;
    private final long mTimestamp;
    private final EQBatteryKpiPart mBattery = new EQBatteryKpiPart();
    private final EQLorviNexPart mRadio = new EQLorviNexPart();

    private final EQWiFiKpiPart mWiFi = new EQWiFiKpiPart();
    private final EQSimKpiPart mSim = new EQSimKpiPart();
    private final State mStatus;

    public EQSmsEvent(Provider provider, int dbId, long theTimestamp, String number, String body, State status, EQDirection direction, String simCard, int subscriptionId, Context context, KpiProviderService provideRecorder, AnonymousConfig anonymousConfig) {
        // TODO : What to do in case of subscription id == -1 ?
        int simSlotId = 0;
        SimInfoProvider simInfoProvider = new SimInfoProvider(context, anonymousConfig);
        // No break: if several identifiers share the subscription id, the last match wins.
        for (SimIdentifier simIdentifier : simInfoProvider.getSimIdentifiers()) {
            if (simIdentifier.getSubscriptionId() == subscriptionId) {
                simSlotId = simIdentifier.getSlotIndex();
            }
        }
        mProvider = provider;
        mId = dbId;
        mBody = body;
        mDirection = direction;
        mTimestamp = theTimestamp;
        // The number is masked when phone-number anonymisation is on, so toString and getNumber
        // never expose the raw value in that mode.
        if (anonymousConfig.isAnonymousFor(AnonymousFilter.PHONE_NUMBER)) {
            mNumber = StringUtils.maskString(number);
        } else {
            mNumber = number;
        }
        mStatus = status;

        // KPI parts are filled at construction, so they describe the device state when the event
        // is built, not when the SMS was sent or received.
        provideRecorder.fillKpi(mBattery);
        // Radio and SIM parts are per SIM slot and use the slot resolved above; battery and WiFi
        // are device-wide.
        provideRecorder.fillKpiForSim(simSlotId, mRadio);
        provideRecorder.fillKpi(mWiFi);
        provideRecorder.fillKpiForSim(simSlotId, mSim);

    }

    @Override
    public String toString() {
        return "Id=" + mId + ", Timestamp = " + mTimestamp + ", provider = " + mProvider + ", status = " + mStatus + ", direction = " + mDirection + ", smsId = "
                + mAndroidId + ", number = " + mNumber;
    }

    // ------------------------------
    // Getters and setters
    // ------------------------------

    public void setAndroidId(int smsId) {
        // Only field that is mutable after construction; it stays 0 until this setter is called.
        mAndroidId = smsId;
    }

    public int getAndroidId() {
        return mAndroidId;
    }

    /**
     * Battery status
     */
    public EQBatteryKpiPart getBattery() {
        return mBattery;
    }

    /**
     * Returns the body of the SMS
     */
    public String getBody() {
        return mBody;
    }

    /**
     * SMS direction, incoming or outgoing
     */
    public EQDirection getDirection() {
        return mDirection;
    }

    /**
     * SMS database Id
     */
    public int getId() {
        return mId;
    }

    /**
     * Phone number of the sender/recipient
     */
    public String getNumber() {
        return mNumber;
    }

    /**
     * Provider who generate the event
     */
    public Provider getProvider() {
        return mProvider;
    }

    /**
     * Radio status
     */
    public EQLorviNexPart getRadio() {
        return mRadio;
    }

    /**
     * Sim status
     */
    public EQSimKpiPart getSim() {
        return mSim;
    }

    /**
     * Status of the SMS
     */
    public State getStatus() {
        return mStatus;
    }

    /**
     * Timestamp of the SMS
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    /**
     * WiFi status
     */
    public EQWiFiKpiPart getWiFi() {
        return mWiFi;
    }
}
