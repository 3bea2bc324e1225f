package com.v3d.zalveren.internal.kpi.enums;

/**
 * Describes the state of the end operation.
 * Values :
 *      - END_OK : Operation succeeded
 *      - END_CAF : Operation did not succeed
 *      - END_DROP : Operation dropped
 */


public class EQEndStatus {

    /**
     * Plain int constants, not an enum, so any int is accepted where these are used.
     */
    public final static int END_OK = 1; /// Operation succeeded
    public final static int END_CAF = 2; /// Operation did not succeed
    public final static int END_DROP = 3; /// Operation dropped

}
