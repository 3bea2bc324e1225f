package com.v3d.zalveren.internal.kpi.enums;

/**
 * Describes status of multirab detection
 * Value :
 *      - DATA_DISABLED_BY_USER : the SDK couldn't active listeners because user disabled activity detection
 *      - NO_DATA_DETECTED : the SDK has started listeners properly but no data has been detected
 *      - DATA_DETECTED : data have been detected
 */
public enum EQMultiRabStatus {

    DATA_DISABLED_BY_USER(-1),
    NO_DATA_DETECTED(0),
    DATA_DETECTED(1);

    /**
     * Negative key marks the disabled case, 0 means listeners ran without detection.
     */
    private int mKey;

    EQMultiRabStatus(int value){
        mKey = value;
    }

    public int getKey() {
        return mKey;
    }

}
