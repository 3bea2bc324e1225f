/*
 * Holds only a State enum for voice capture progress; no fields or constructor.
 */
package com.orange.labs.usagesqualityui.events;

public class VoiceResultEvent {
    public enum State {
        UNKNOWN,
        CATCH_IN_PROGRESS,
        CATCH_DONE
    }
}
