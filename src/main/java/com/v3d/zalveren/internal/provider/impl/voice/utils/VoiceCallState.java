package com.v3d.zalveren.internal.provider.impl.voice.utils;

/**
 * Enumeration to define all existing state
 * during a call
 *
 */
public enum VoiceCallState {

    /**
     * Unknow state. Default state.
     */
    UNKNOWN,
    /**
     * The user is dialing
     */
    DIAL,
    /**
     * Incoming mobile call
     */
    INCOME,
    /**
     * Alert management
     */
    ALERT,
    /**
     * Wait management
     */
    WAIT,
    /**
     * Call is active
     */
    ACTIVE,
    /**
     * Call is on hold
     */
    HOLD,
    /**
     * The user Off the hook, calling process has started
     */
    OFFHOOK,
    /**
     * The user is in idle state, the call is disconnecte
     */
    IDLE,
    /**
     * The user is in idle state because of timeout, the call is disconnecte
     */
    TIMEOUT_IDLE;

}
