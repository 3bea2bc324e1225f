/*
 * Records a time-stamped sequence of network types on a shared network KPI part during a voice
 * call, mapping VoWiFi periods to the WIFI type, and closes that sequence when collection stops.
 */
package app.voice3;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.VoiceOverDataType;

import app.log.LogHelper;
import kpi.provider.KpiProviderService;

public class HandOverCollector {
    private static final String LOG_TAG = "V3D-EQ-VOICE-SLM";

    public final EQNetworkKpiPart networkKpiPart;
    /**
     * Holds the last network type passed to onVoiceOverDataChanged and is null until the first
     * call. It is not replaced by WIFI during VoWiFi, so the closing event in stopCollecting uses
     * the reported network type.
     */
    public       EQNetworkType    currentNetworkType;

    public HandOverCollector(KpiProviderService context, EQNetworkKpiPart networkKpiPart) {
        this.currentNetworkType = null;
        this.networkKpiPart     = networkKpiPart;
    }

    /**
     * Repeats the current type at the stop time so the last period has an end, then asks the KPI
     * part to compute its time values.
     */
    public void stopCollecting() {
        LogHelper.verbose(LOG_TAG, "stopCollectingHandOvers()");
        if (this.currentNetworkType != null) {
            this.addNetworkEvent(this.currentNetworkType, System.currentTimeMillis());
        }
        networkKpiPart.computeTimeValues();
    }

    public void onVoiceOverDataChanged(VoiceOverDataType voiceOverDataType, EQNetworkType networkType, long startDate) {
        this.currentNetworkType = networkType;
        if (voiceOverDataType == VoiceOverDataType.VOWIFI) {
            addNetworkEvent(EQNetworkType.WIFI, startDate);
        } else {
            addNetworkEvent(networkType, startDate);
        }
    }

    public final void addNetworkEvent(EQNetworkType networkType, long timestamp) {
        this.networkKpiPart.addEvent(
                networkType,
                networkType,
                timestamp
        );
    }
}
