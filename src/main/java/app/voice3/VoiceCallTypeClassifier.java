/*
 * Reduces the voice-over-data types seen during one call to a single numeric call type. Capability
 * and IMS state come from the resolver, and the events list is only read.
 */
package app.voice3;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.VoiceOverDataType;

import java.util.ArrayList;

import app.log.LogHelper;
import voice.call.VoiceCallEvent;

public class VoiceCallTypeClassifier {
    private static final String LOG_TAG = "V3D-EQ-VOICE-SLM";

    public final VoiceOverDataResolver resolver;

    public VoiceCallTypeClassifier(VoiceOverDataResolver resolver) {
        this.resolver = resolver;
    }

    public int classifyCallType(long startTime,
                                long endTime,
                                EQDirection direction,
                                ArrayList<VoiceCallEvent> events)
    {
        // With neither VoLTE capability data nor active Wi-Fi calling, the events are not examined
        // and the call counts as circuit.
        if (!resolver.isVolteCapable() && !resolver.isWifiCallingEnabled()) {
            LogHelper.info(LOG_TAG, "voLTE API not available");
            return 1;
        }

        LogHelper.verbose(LOG_TAG, "VoLTE Events : " + events);

        boolean voWifiDetected = false;
        boolean volteDetected = false;
        boolean circuitCallDetected = false;

        for (VoiceCallEvent event : events) {
            VoiceOverDataType type = event.getVoiceOverDataType();

            switch (type) {
                case CIRCUIT_CALL:
                    boolean isIncomingCall = direction == EQDirection.INCOMING;
                    // For an outgoing call, a circuit event logged at or before the call start is
                    // taken as predating the call and is ignored. Example: with start 1000 and end
                    // 5000, an event at 900 is ignored and one at 1200 counts. When start equals
                    // end, or the call is incoming, every circuit event counts.
                    boolean eventStartedBeforeCall =
                            event.getTimestamp() <= startTime && startTime != endTime;
                    if (isIncomingCall || !eventStartedBeforeCall) {
                        circuitCallDetected = true;
                    }
                    break;
                case VOLTE:
                    volteDetected = true;
                    break;
                case VOWIFI:
                    voWifiDetected = true;
                    break;
            }
        }

        // 1: circuit, 2: IMS without events, 3/4: VoLTE (only / mixed), 5/6: VoWiFi (only / mixed)
        int callType;
        // VoWiFi outranks VoLTE, which outranks circuit. The IMS check is reached only when no
        // VoWiFi or VoLTE event was seen.
        if (voWifiDetected && !volteDetected && !circuitCallDetected) {
            callType = 5;
        } else if (voWifiDetected) {
            callType = 6;
        } else if (volteDetected && !circuitCallDetected) {
            callType = 3;
        } else if (volteDetected) {
            callType = 4;
        } else if (resolver.isCurrentCallIms()) {
            callType = 2;
        } else {
            callType = 1;
        }

        return callType;
    }
}
