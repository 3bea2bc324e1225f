/*
 * Carries a user's VoLTE preference for a voice call event, read back through
 * getVolteUserPreference.
 */
package voice.call;

import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.enums.VoLteUserPreference;
import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.enums.WifiCallingOptionUserPreference;
import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.enums.WifiCallingUserPreference;

public class VoiceUserSettings {

    /**
     * Final and set once in the constructor; it holds null when the caller passes null.
     */
    public final VoLteUserPreference volteUserPreference;

    public VoiceUserSettings(WifiCallingOptionUserPreference wifiCallingOptionUserPreference, WifiCallingUserPreference wifiCallingUserPreference, VoLteUserPreference volteUserPreference) {
        this.volteUserPreference = volteUserPreference;
    }

    public VoLteUserPreference getVolteUserPreference() {
        return volteUserPreference;
    }
}
