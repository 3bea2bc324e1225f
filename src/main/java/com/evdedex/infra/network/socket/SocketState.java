package com.evdedex.infra.network.socket;

/**
 * States of a chat socket, from creation to close (ERROR when it broke down).
 */
public enum SocketState {
    INIT,
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED,
    ERROR
}
