package com.v3d.zalveren.internal.scenario.step.voice.excluded;

/**
 * Allowed call end status
 */
public enum EQVoiceErrorCodeStatus {
    /**
     * Undefined call end status
     */
    CODE_UNKNOWN,
    /**
     * Normal call end status
     */
    CODE_NORMAL,
    /**
     * Abnormal call end status
     */
    CODE_ERROR
}
