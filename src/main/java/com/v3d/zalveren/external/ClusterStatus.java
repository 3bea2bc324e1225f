package com.v3d.zalveren.external;

/**
 * Role of this agent in its cluster of devices. The ordinal is the value the configuration server
 * and the binder carry.
 */
public enum ClusterStatus
{
    MASTER,
    SLAVE,
    UNKNOWN
}
