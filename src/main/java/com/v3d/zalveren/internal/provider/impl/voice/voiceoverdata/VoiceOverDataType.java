/*
 * Names the three voice-over-data call types: VOLTE, VOWIFI and CIRCUIT_CALL.
 */
package com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata;

public enum VoiceOverDataType {
    VOLTE,
    VOWIFI,
    CIRCUIT_CALL;
}
