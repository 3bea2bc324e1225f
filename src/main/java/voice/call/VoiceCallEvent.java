/*
 * A holder whose final fields bundle a voice call's KPI event with its timestamp, Wi-Fi KPI part,
 * voice-over-data type and the user's voice settings, so they travel together as one value.
 */
package voice.call;

import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.VoiceOverDataType;

public class VoiceCallEvent {
    public final EQKpiEventInterface kpiEvent;

    public final long timestamp;

    public final VoiceOverDataType voiceOverDataType;

    public final VoiceUserSettings voiceUserSettings;

    public final EQWiFiKpiPart wifiKpiPart;

    /**
     * Arguments are stored as given, with no null checks, so any getter can return null.
     */
    public VoiceCallEvent(long timestamp, EQKpiEventInterface kpiEvent, EQWiFiKpiPart wifiKpiPart, VoiceOverDataType voiceOverDataType, VoiceUserSettings voiceUserSettings) {
        this.timestamp = timestamp;
        this.kpiEvent = kpiEvent;
        this.wifiKpiPart = wifiKpiPart;
        this.voiceOverDataType = voiceOverDataType;
        this.voiceUserSettings = voiceUserSettings;
    }

    public EQKpiEventInterface getKpiEvent() {
        return kpiEvent;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public VoiceOverDataType getVoiceOverDataType() {
        return voiceOverDataType;
    }

    public VoiceUserSettings getVoiceUserSettings() {
        return voiceUserSettings;
    }

    public EQWiFiKpiPart getWifiKpiPart() {
        return wifiKpiPart;
    }

    /**
     * The output uses the label VoiceCallEventWrapper and m-prefixed field names that differ from
     * the names in the code, so searches through log text should look for those labels.
     */
    @Override
    public String toString() {
        return "VoiceCallEventWrapper{" +
                "mTimestamp=" + timestamp +
                ", mVoiceOverDataType=" + voiceOverDataType +
                ", mKpiEventInterface=" + kpiEvent +
                ", mWiFiKpiPart=" + wifiKpiPart +
                ", mVoiceUserSettings=" + voiceUserSettings +
                '}';
    }
}
