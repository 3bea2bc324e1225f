package com.v3d.zalveren.internal.kpi.enums;

/**
 * Describes the connection status of the Activity call.
 * Values :
 *      - UNKNOWN : the status cannot be determined
 *      - SUCCESS : the activity has been successfully started with permissions that user has provided
 *      - OS_DISABLED : the activity has not been started by the SDK because user disabled it from OS
 *      - SCENARIO_DISABLED : the activity has not been started because user disabled it from the scenario loading process.
 *      - CONNECTION_FAILURE : the activity has not been started because a connection issue occurred
 *      - NOT_AVAILABLE : activity detection is not available
 */
public enum EQActivityConnectionStatus {

    /**
     * SDK version doesn't support this status, no activity detection can be performed
     */
    UNKNOWN(0),
    /**
     * Detection will proceed
     */
    SUCCESS(1),
    /**
     * No activity detection will be processed, detection is disabled by user in OS
     */
    OS_DISABLED(2),
    /**
     * Detection is disabled by user scenario, no activity detection will be performed
     */
    SCENARIO_DISABLED(3),
    /**
     * Activity detection can't be performed because of a connection failure
     */
    CONNECTION_FAILURE(4),
    /**
     * Activity detection is not available
     */
    NOT_AVAILABLE(5);

    /**
     * Numeric code of each status, as exchanged outside the enum; getConnectionStatusFromCode maps
     * it back, so codes must stay unique.
     */
    private int mCode;

    EQActivityConnectionStatus(int value) {
        mCode = value;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Linear scan over values(). An unmatched code yields NOT_AVAILABLE rather than null or
     * UNKNOWN, e.g. code 9 gives NOT_AVAILABLE, while 0 still gives UNKNOWN.
     */
    public static EQActivityConnectionStatus getConnectionStatusFromCode(int code){
        for(EQActivityConnectionStatus status : EQActivityConnectionStatus.values()){
            if(status.getCode() == code){
                return status;
            }
        }
        return NOT_AVAILABLE;
    }
}
