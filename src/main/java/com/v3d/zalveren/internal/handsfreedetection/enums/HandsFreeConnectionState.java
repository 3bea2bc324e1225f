/*
 * Lists the states a hands-free connection can be in, plus UNKNOWN.
 */
package com.v3d.zalveren.internal.handsfreedetection.enums;

public enum HandsFreeConnectionState {

    UNKNOWN,
    DISCONNECTED,
    DISCONNECTING,
    CONNECTING,
    CONNECTED
}
