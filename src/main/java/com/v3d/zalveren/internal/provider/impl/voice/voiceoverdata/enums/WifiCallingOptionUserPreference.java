/*
 * Holds a Wi-Fi calling option preference; NOT_AVAILABLE comes first, so its ordinal is zero.
 */
package com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.enums;

public enum WifiCallingOptionUserPreference {

    NOT_AVAILABLE,
    WIFI,
    MOBILE
}
