/*
 * Answers yes-or-no questions about one call's event list, each by a single forward scan that
 * stops at the first match. An empty list gives false from every method.
 */
package app.voice3;

import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.VoiceOverDataType;
import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.enums.VoLteUserPreference;

import java.util.ArrayList;

import voice.call.VoiceCallEvent;

public class VoiceEventChecker {
    public boolean hasVolte(ArrayList<VoiceCallEvent> events) {
        for (VoiceCallEvent e : events) {
            if (e.getVoiceOverDataType().equals(VoiceOverDataType.VOLTE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any event's settings snapshot recorded VoLTE as disabled, even if other events show
     * it enabled.
     */
    public boolean isVolteDisabledByUser(ArrayList<VoiceCallEvent> events) {
        for (VoiceCallEvent e : events) {
            if (e.getVoiceUserSettings().getVolteUserPreference() == VoLteUserPreference.DISABLED) {
                return true;
            }
        }
        return false;
    }

    public boolean hasVoWifi(ArrayList<VoiceCallEvent> events) {
        for (VoiceCallEvent e : events) {
            if (e.getVoiceOverDataType().equals(VoiceOverDataType.VOWIFI)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only directly adjacent events are compared: VoWiFi, then VoLTE, then circuit does not count,
     * while VoWiFi followed right after by circuit does.
     */
    public boolean hasWifiToCircuitSwitch(ArrayList<VoiceCallEvent> events) {
        VoiceOverDataType previousDataType = null;
        for (VoiceCallEvent event : events) {
            if (previousDataType != null) {
                if (previousDataType.equals(VoiceOverDataType.VOWIFI)
                        && event.getVoiceOverDataType().equals(VoiceOverDataType.CIRCUIT_CALL)) {
                    return true;
                }
            }
            previousDataType = event.getVoiceOverDataType();
        }
        return false;
    }

    /**
     * The first event with Wi-Fi data sets the reference SSID, and later events are compared only
     * when their proto SSID is non-null. If the reference SSID is null, it is replaced by the next
     * event's SSID rather than compared.
     */
    public boolean hasSsidChange(ArrayList<VoiceCallEvent> events) {
        String initialSsid = null;
        for (VoiceCallEvent event : events) {
            EQWiFiKpiPart wifiKpi = event.getWifiKpiPart();
            if (wifiKpi != null) {
                if (initialSsid == null) {
                    initialSsid = wifiKpi.getSsid();
                } else if (wifiKpi.getProtoSsid() != null && !initialSsid.equals(wifiKpi.getSsid())) {
                    return true;
                }
            }
        }
        return false;
    }
}
