/*
 * Accumulates a call's event list, tagging each entry with a voice-over-data type and a snapshot
 * of the user's voice-calling settings taken when the event is added. Types come from the resolver
 * and settings from the settings reader. The list keeps insertion order and getEvents hands it out
 * as is, so readers such as the classifier and checkers see later additions.
 */
package app.voice3;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQVoiceCallStateChanged;
import com.v3d.zalveren.internal.provider.impl.voice.utils.VoiceCallState;
import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.VoiceOverDataType;

import java.util.ArrayList;

import app.log.LogHelper;
import app.net2.Optional;
import voice.call.VoiceCallEvent;
import voice.call.VoiceUserSettings;

public class VoiceEventTracker {
    private static final String LOG_TAG = "V3D-EQ-VOICE-SLM";

    public final VoiceOverDataResolver resolver;
    /**
     * Grows only through addEvent and is never cleared here, so one tracker holds events for as
     * long as it is used.
     */
    public final ArrayList<VoiceCallEvent> events;
    public final VoLteSettingsReader settingsReader;

    public VoiceEventTracker(VoiceOverDataResolver resolver, VoLteSettingsReader settingsReader) {
        this.resolver = resolver;
        this.events = new ArrayList<>();
        this.settingsReader = settingsReader;
    }

    public VoiceOverDataType resolveVoiceOverDataType(VoiceCallState voiceCallState, EQNetworkType networkType) {
        LogHelper.debug(LOG_TAG, "getVoiceOverDataType with bearer network type = " + networkType);
        // While idle, the type depends only on the current telephony status. In any other call
        // state the bearer network type is also used, which lets a 4G bearer mark an IMS call as
        // VoLTE.
        return voiceCallState == VoiceCallState.IDLE
                ? resolver.getVoiceOverDataType()
                : resolver.getVoiceOverDataTypeForNetwork(networkType);
    }

    /**
     * Returns the subscription of the first state-change event, in insertion order, whose state is
     * 2. Events without a KPI event, or with other kinds of KPI event, are skipped, and an empty
     * Optional means none matched.
     */
    public Optional<Integer> findActiveSubscription() {
        for (VoiceCallEvent event : this.events) {
            EQKpiEventInterface kpiEvent = event.getKpiEvent();
            if (kpiEvent instanceof EQVoiceCallStateChanged) {
                EQVoiceCallStateChanged voiceChanged = (EQVoiceCallStateChanged) kpiEvent;
                if (voiceChanged.getState() == 2) {
                    return new Optional<>(
                        voiceChanged
                            .getSimIdentifier()
                            .getSubscriptionId());
                }
            }
        }
        return new Optional<>();
    }

    public void addEvent(long ts,
                         EQKpiEventInterface kpiEvent,
                         EQWiFiKpiPart wifiKpi,
                         VoiceOverDataType voiceType)
    {
        // Settings are read anew for each event, so the snapshot reflects the preferences at the
        // moment the event is added. The constructor order is option preference, then Wi-Fi
        // calling preference, then VoLTE preference.
        VoiceCallEvent event = new VoiceCallEvent(
            ts,
            kpiEvent,
            wifiKpi,
            voiceType,
            new VoiceUserSettings(
                settingsReader.getWifiCallingOptionPreference(),
                settingsReader.getWifiCallingPreference(),
                settingsReader.getVolteUserPreference())
        );
        events.add(event);
        // The log reads the settings a second time, so its values may differ from the snapshot
        // just stored.
        LogHelper.verbose(LOG_TAG, "Add event, voice type : " + voiceType +
                ", wfc user enabled: " + settingsReader.getWifiCallingPreference() +
                ", wfc prefs : " + settingsReader.getWifiCallingOptionPreference() +
                ", volte user pref : " + settingsReader.getVolteUserPreference() +
                ",  wifi status : " + (wifiKpi != null ? wifiKpi.getStatus() : "null"));
    }

    /**
     * Adds an event with no KPI event attached, so findActiveSubscription never selects it.
     */
    public void addEventWithoutKpi(long ts,
                                   EQWiFiKpiPart wifiKpi,
                                   VoiceCallState voiceCallState,
                                   EQNetworkType networkType)
    {
        VoiceOverDataType voiceType = resolveVoiceOverDataType(voiceCallState, networkType);
        addEvent(ts, null, wifiKpi, voiceType);
    }

    public void addEventWithKpi(long ts,
                                EQKpiEventInterface kpiEvent,
                                EQWiFiKpiPart wifiKpi,
                                VoiceCallState voiceCallState,
                                EQNetworkType networkType)
    {
        VoiceOverDataType voiceType = resolveVoiceOverDataType(voiceCallState, networkType);
        addEvent(ts, kpiEvent, wifiKpi, voiceType);
    }

    public ArrayList<VoiceCallEvent> getEvents() {
        return this.events;
    }

}
