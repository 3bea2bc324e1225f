package com.evdedex.messaging;

/**
 * Task kinds. VERSION and INVALID_CERTIFICATE are deprecated but remain valid constants.
 */
public enum TaskType {
    CSDS,
    IDP,
    VALDERA_CONNECTORS,
    /** @deprecated This task is deprecated */
    @Deprecated
    VERSION,
    OPEN_SOCKET,
    /** @deprecated This task is deprecated */
    @Deprecated
    INVALID_CERTIFICATE,
    CLOSING_SOCKET;
}
