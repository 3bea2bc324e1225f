package com.v3d.zalveren.external;

/**
 * The services (tests and collections) of the measurement engine. The ordinal is what the client
 * and the engine exchange over the binder, so the order must not change.
 */
public enum EQService
{
    VOICE,
    WEB,
    APPLICATION,
    ISHO,
    FTP,
    HTTP,
    SHOOTER,
    SCORING,
    SMS,
    MMS,
    VIDEO_STREAMING,
    CONNECTION,
    MAIL,
    PING,
    DATA_APP,
    COVERAGE,
    NETSTAT,
    COMLINK,
    EVENT_QUESTIONNAIRE,
    APPLICATIONS_STATISTICS,
    BOOT,
    TBM_BATTERY,
    TBM_BEARER,
    TBM_BEARER_AGG,
    CHAINED_TEST,
    HANDSFREE_DETECTION,
    TICKET
}
