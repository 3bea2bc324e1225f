/*
 * Holds a VoLTE user preference; ordinal() follows ENABLED, DISABLED, NOT_AVAILABLE.
 */
package com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.enums;

public enum VoLteUserPreference {

    ENABLED,
    DISABLED,
    NOT_AVAILABLE
}
