/*
 * Says whether a hands-free voice kit was found, with UNKNOWN as a third value.
 */
package com.v3d.zalveren.internal.handsfreedetection.enums;

public enum HandsFreeVoiceKit {

    UNKNOWN,
    NO_KIT,
    KIT_DETECTED
}
