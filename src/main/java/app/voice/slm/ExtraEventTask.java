/*
 * Runnable that snapshots the current voice-over-data type, a Wi-Fi KPI filled by the KPI source,
 * and the user's Wi-Fi calling and VoLTE preferences into one timestamped VoiceCallEvent, then
 * hands it to the sink. ExtraCollector schedules it at a fixed rate on its single-thread executor
 * and keeps each event it receives. Each run builds its own Wi-Fi KPI part, so runs share no KPI
 * object.
 */
package app.voice.slm;

import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.VoiceOverDataType;

import app.log.LogHelper;
import app.voice3.VoLteSettingsReader;
import app.voice3.VoiceOverDataResolver;
import kpi.provider.KpiProviderService;
import voice.call.VoiceCallEvent;
import voice.call.VoiceUserSettings;

public class ExtraEventTask implements Runnable {

    public final VoLteSettingsReader preferences;
    public final VoiceOverDataResolver voiceTypeSource;
    public final KpiProviderService kpiSource;
    public final EventSink collector;

    public ExtraEventTask(VoiceOverDataResolver voiceTypeSource, KpiProviderService kpiSource, VoLteSettingsReader preferences, EventSink collector) {
        super();
        this.collector = collector;
        this.preferences = preferences;
        this.kpiSource = kpiSource;
        this.voiceTypeSource = voiceTypeSource;
    }

    @Override
    public void run() {
        VoiceOverDataType type = voiceTypeSource.getVoiceOverDataType();
        // Kept in a local so the log below can read its status after fillKpi has been given it.
        EQWiFiKpiPart wifiKpi = new EQWiFiKpiPart();
        // The timestamp is taken per run, so with fixed-rate scheduling successive events are
        // spaced by roughly the relaunch interval.
        collector.add(new VoiceCallEvent(
                  System.currentTimeMillis()
                , null
                , kpiSource.fillKpi(wifiKpi)
                , type
                , new VoiceUserSettings(preferences.getWifiCallingOptionPreference(),preferences.getWifiCallingPreference(), preferences.getVolteUserPreference())));
        // The preferences are read again here, separately from the reads that built the event.
        LogHelper.info("V3D-EQ-VOICE-SLM",
                "Add extra event, voice type : " + type
                        + ", wfc user enabled: " + preferences.getWifiCallingPreference()
                        + ", wfc prefs : " + preferences.getWifiCallingOptionPreference()
                        + ", volte user pref : " + preferences.getVolteUserPreference()
                        + ",  wifi status : " + wifiKpi.getStatus()

        );
    }
}
