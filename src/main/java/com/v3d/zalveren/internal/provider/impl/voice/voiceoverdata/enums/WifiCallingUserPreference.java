/*
 * Holds a Wi-Fi calling preference; DISABLED is ordinal zero, unlike ENABLED in
 * VoLteUserPreference.
 */
package com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.enums;

public enum WifiCallingUserPreference {
    DISABLED,
    ENABLED,
    NOT_AVAILABLE
}
