package com.v3d.zalveren.internal.provider.impl.sms;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;
import app.config3.ConfigurationManager;
import app.kernel.KpiBuilder;
import app.log.LogHelper;
import app.net2.TrafficStats2;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSmsKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import vallelix.event.model.CellMapCondition;

import java.util.ArrayList;
import java.util.HashMap;

import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;

import location.client.LocationClient;

import permission.PermissionChecker;

/**
 * SMS KPI provider for the SLM service mode. It observes the system SMS provider: an outgoing SMS
 * starts a KPI when it enters the outbox or the queue and ends it when it is sent (end id 1) or
 * fails (end id 2); a received SMS gives a KPI at once. The radio, battery, WiFi and SIM parts are
 * those read when each change was seen.
 */
public class SmsSlmProvider extends KpiProvider<CellMapCondition> {

    private static final String LOG_TAG = "V3D-EQ-SMS-SLM";

    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS
    };

    public final AnonymousConfig anonymousConfig;
    public final KpiProviderService dataSource;
    public final ManagerRegistry surveyManager;
    public final SmsHandler handler;

    /** Created at start, once the SMS may be read */
    public SmsObserver observer;

    /** Outgoing SMS KPIs in progress, by SMS id */
    public final HashMap<Integer, EQSmsKpi> kpis = new HashMap<>();

    /** Time each outgoing SMS KPI started, by SMS id */
    public final HashMap<Integer, Long> startTimes = new HashMap<>();

    public SmsSlmProvider(Context context, CellMapCondition owner, AnonymousConfig anonymousConfig, ConfigurationManager configurationManager,
                          PermissionChecker permissionChecker, KpiProviderService.EventCallback eventCallback, KpiProviderService dataSource,
                          LocationClient locationClient, Looper looper, ManagerRegistry surveyManager) {
        super(context, owner, configurationManager, permissionChecker, dataSource, locationClient, looper, eventCallback, 3);
        this.anonymousConfig = anonymousConfig;
        this.dataSource = dataSource;
        this.surveyManager = surveyManager;
        this.handler = new SmsHandler(looper) {
            @Override
            public void onRefresh() {
                if (observer != null) {
                    observer.onChange(false);
                }
            }

            @Override
            public void onSmsEvent(EQSmsEvent eqSmsEvent) {
                onSms(eqSmsEvent);
            }
        };
    }

    public final void onSms(EQSmsEvent event) {
        LogHelper.debug(LOG_TAG, "SMS event: " + event);
        EQDirection direction = event.getDirection();
        switch (event.getStatus()) {
            case TRANSFERING:
            case WAITING:
                if (direction == EQDirection.OUTGOING && !kpis.containsKey(event.getId())) {
                    kpis.put(event.getId(), startKpi(event));
                    startTimes.put(event.getId(), event.getTimestamp());
                }
                break;
            case TRANSFERED:
                endKpi(event, 1);
                break;
            case FAILED:
                endKpi(event, 2);
                break;
            default:
                // Drafts and unknown states are not measured.
                break;
        }
    }

    public final EQSmsKpi startKpi(EQSmsEvent event) {
        EQSmsKpi kpi = new EQSmsKpi(EQServiceMode.SLM);
        KpiBuilder.getInstance().fillIdentifiersWithoutIteration(kpi, event.getTimestamp(), event.getTimestamp());
        kpi.setRadioInfoStart(event.getRadio());
        kpi.setBatteryInfoStart(event.getBattery());
        kpi.setWifiInfoStart(event.getWiFi());
        kpi.setSimInfos(event.getSim());
        return kpi;
    }

    /**
     * Ends the KPI of the SMS (a received SMS, or a sent one seen for the first time, starts and
     * ends at once) and reports it.
     */
    public final void endKpi(EQSmsEvent event, int endId) {
        EQSmsKpi kpi = kpis.remove(event.getId());
        Long startTime = startTimes.remove(event.getId());
        long start = startTime != null ? startTime : event.getTimestamp();
        if (kpi == null) {
            kpi = startKpi(event);
        }
        kpi.setRadioInfoEnd(event.getRadio());
        kpi.setBatteryInfoEnd(event.getBattery());
        kpi.setWifiInfoEnd(event.getWiFi());

        if (event.getDirection() != EQDirection.UNKNOWN) {
            kpi.getSmsKpiPart().setDirection(event.getDirection().getKey());
        }
        if (!TextUtils.isEmpty(event.getNumber())) {
            kpi.getSmsKpiPart().setPhoneNumber(event.getNumber());
        }
        kpi.getSmsKpiPart().setEndId(endId);
        kpi.getSmsKpiPart().setTransferTime(Math.max(0, event.getTimestamp() - start));
        reportKpi(kpi);
    }

    @Override
    public void onPermissionsChanged() {
        LogHelper.info(LOG_TAG, "alertPermissionsChange()");
        if (getOwner().isUserActivity() && permissions.hasPermissions(REQUIRED_PERMISSIONS)) {
            if (!started.get()) {
                start3();
            }
        } else {
            stop();
        }
    }

    @Override
    public boolean isSupported() {
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.isSmsCapable() && TrafficStats2.hasTelephony(appContext);
    }

    @Override
    public void start3() {
        LogHelper.info(LOG_TAG, "start Provider");
        if (started.get()) {
            LogHelper.warn(LOG_TAG, "SMS service is already running");
            return;
        }
        if (!isOwnerActive()) {
            return;
        }
        if (!isAvailable()) {
            LogHelper.warn(LOG_TAG, "Missing Required Permission");
            return;
        }
        observer = new SmsObserver(getContext(), handler, dataSource, anonymousConfig);
        getContext().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);
        started.set(true);
    }

    @Override
    public void stop() {
        LogHelper.info(LOG_TAG, "stop Provider");
        started.set(false);
        if (observer != null) {
            getContext().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        kpis.clear();
        startTimes.clear();
    }

    @Override
    public boolean shouldStart(EQKpiInterface eqKpi) {
        // KPIs of this provider are built from the SMS changes only.
        return false;
    }

    @Override
    public boolean shouldStop(EQKpiInterface eqKpi) {
        return false;
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface eqKpi) {
        return null;
    }

    @Override
    public String[] getPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        return null;
    }
}
