package com.v3d.zalveren.external.manager.onclick.enums;

/**
 * Define the mode for a {@link com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickSurvey}
 */
public enum EQOnClickSurveyMode {
    /**
     * After the instant test if any
     */
    AFTER,
    /**
     * Before the instant test if any
     */
    BEFORE,
    /**
     * Fallback for a mode that is neither before nor after the instant test.
     */
    UNKNOWN;

    /**
     * Enum constructors are implicitly private; this one does nothing.
     */
    private EQOnClickSurveyMode() {

    }
}
