/*
 * Sums the time from each VoWiFi event to the next event, whatever that next event's type.
 */
package app.voice3;

import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.VoiceOverDataType;

import java.util.ArrayList;

import voice.call.VoiceCallEvent;

public class WifiCallDurationCalculator {
    public int computeWifiCallDuration(ArrayList<VoiceCallEvent> events) {
        int wifiCallDuration = 0;
        long previousTs = 0;
        VoiceOverDataType previousVoiceDataType = null;
        for (VoiceCallEvent event : events) {
            // Example: VoWiFi at 1000, circuit at 4000 and VoWiFi at 6000 give 3000, since the
            // last event has no next event and adds nothing. A gap that starts at an event with
            // timestamp 0 is skipped.
            if (previousVoiceDataType != null && previousVoiceDataType == VoiceOverDataType.VOWIFI) {
                if (previousTs != 0) {
                    wifiCallDuration += event.getTimestamp() - previousTs;
                }
            }
            previousVoiceDataType = event.getVoiceOverDataType();
            previousTs = event.getTimestamp();
        }
        return wifiCallDuration;
    }
}
