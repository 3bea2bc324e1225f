package com.v3d.zalveren.external;

/**
 * How a service runs: OCM on the user's demand, SSM on the configured schedule, SLM as a
 * background collection. The ordinal crosses the binder.
 */
public enum EQServiceMode
{
    OCM,
    SSM,
    SLM
}
