package app.radio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.v3d.zalveren.external.manager.result.enums.EQDataStatus;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.RadioUpdated;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.ArrayList;
import java.util.List;

import app.binder.EventDispatcher;
import app.broadcast.RadioBroadcaster;
import app.log.LogHelper;
import app.net2.EnumMappers;
import app.net2.StringUtils;
import app.telephony.TelephonyWrapper;
import kpi.provider.KpiProviderService;

/**
 * Collects the radio state of one SIM: reads it through the telephony wrapper, keeps the last
 * state read, adds each new state to the radio event parts being collected, and reports it to
 * the sink (the radio provider) as a RADIO_UPDATED event.
 */
public class LorviNexCollector {
    private static final String TAG = "PROBE-RADIO";

    public final Context context;
    public final TelephonyWrapper telephony;
    public final SimIdentifier simIdentifier;
    public final RadioEventSink sink;
    public final RadioBroadcaster broadcaster;
    public final KpiProviderService kpiService;
    public final Handler handler;
    public final EventDispatcher eventDispatcher;
    public final List<EQRadioEventKpiPart> radioEventParts = new ArrayList<>();

    /** Last radio state read, or the one handed at creation */
    public EQLorviNexPart lastRadio;

    public LorviNexCollector(Context context, TelephonyWrapper telephony, SimIdentifier simIdentifier,
                             EQLorviNexPart initialRadio, RadioEventSink sink, RadioBroadcaster broadcaster,
                             KpiProviderService kpiService, Looper looper, Handler handler,
                             EventDispatcher eventDispatcher, Object unused) {
        this.context = context;
        this.telephony = telephony;
        this.simIdentifier = simIdentifier;
        this.lastRadio = initialRadio;
        this.sink = sink;
        this.broadcaster = broadcaster;
        this.kpiService = kpiService;
        this.handler = handler != null ? handler : new Handler(looper != null ? looper : Looper.getMainLooper());
        this.eventDispatcher = eventDispatcher;
    }

    /**
     * Reads the radio state on the collector's thread, then reports it.
     */
    public void requestRadioUpdate() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                EQLorviNexPart radio = new EQLorviNexPart();
                startSnapshot(radio, "UPDATE", System.currentTimeMillis());
                onRadioChanged(radio);
            }
        });
    }

    public synchronized void onRadioChanged(EQLorviNexPart radio) {
        lastRadio = radio;
        for (EQRadioEventKpiPart part : radioEventParts) {
            part.addRadioEvent(radio);
        }
        reportRadioState();
    }

    /**
     * Sends the last radio state to the sink and to the other components.
     */
    public void reportRadioState() {
        long now = System.currentTimeMillis();
        if (sink != null) {
            sink.onKpiEvent(EQKpiEvents.RADIO_UPDATED, new RadioUpdated(simIdentifier), now);
        }
        if (broadcaster != null && lastRadio != null) {
            broadcaster.broadcast(simIdentifier.getSlotIndex(), lastRadio);
        }
        if (eventDispatcher != null) {
            eventDispatcher.notifyListeners();
        }
    }

    /**
     * Starts adding each radio change to the part; the part starts with the last state known.
     * @return true when the part was not collected yet
     */
    public synchronized boolean startRadioEventCollection(EQRadioEventKpiPart part) {
        if (part == null || radioEventParts.contains(part)) {
            return false;
        }
        if (lastRadio != null) {
            part.addRadioEvent(lastRadio);
        }
        radioEventParts.add(part);
        return true;
    }

    /**
     * @return true when the part was being collected
     */
    public synchronized boolean stopRadioEventCollection(EQRadioEventKpiPart part) {
        return radioEventParts.remove(part);
    }

    /**
     * Fills the part with the radio state of the SIM as read now.
     */
    public void startSnapshot(EQLorviNexPart part, String origin, long timestamp) {
        LogHelper.verbose(TAG, "snapshot (" + origin + ") of " + simIdentifier);
        if (telephony == null) {
            return;
        }
        int networkType = telephony.getNetworkType(simIdentifier).orElse(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        String operatorCode = telephony.getOperatorCode(simIdentifier).orElse(null);
        boolean roaming = telephony.getRoaming(simIdentifier).orElse(false);
        int dataState = telephony.getDataStatus(simIdentifier).orElse(TelephonyManager.DATA_UNKNOWN);

        part.setTelephonyNetworkType(networkType);
        part.setTechnology(EnumMappers.NetworkTypeMapper.toNetworkType(networkType));
        part.setMcc(StringUtils.parseFirstThree(operatorCode));
        part.setMnc(StringUtils.parseAfterThree(operatorCode));
        part.setRadioOperatorName(telephony.getOperatorName(simIdentifier).orElse(null));
        part.setDataState(toDataStatus(dataState));
        if (operatorCode == null || operatorCode.isEmpty()) {
            part.setNetState(EQNetworkStatus.NO_SERVICE);
        } else {
            part.setNetState(roaming ? EQNetworkStatus.ROAMING : EQNetworkStatus.HOME_NETWORK);
        }
        part.setTimestamp(timestamp);
    }

    public static EQDataStatus toDataStatus(int telephonyDataState) {
        switch (telephonyDataState) {
            case TelephonyManager.DATA_CONNECTING:
                return EQDataStatus.CONNECTING;
            case TelephonyManager.DATA_CONNECTED:
                return EQDataStatus.CONNECTED;
            case TelephonyManager.DATA_SUSPENDED:
                return EQDataStatus.SUSPENDED;
            case TelephonyManager.DATA_DISCONNECTING:
                return EQDataStatus.DISCONNECTING;
            case TelephonyManager.DATA_DISCONNECTED:
                return EQDataStatus.DISCONNECTED;
            default:
                return EQDataStatus.UNKNOWN;
        }
    }
}
