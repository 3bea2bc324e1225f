package com.v3d.zalveren.internal.kpi.enums;

/**
 * Direction of a transaction.
 * Describes from which point of view the measurement is made.
 * From the point of view of the equipped device.
 *
 * Values :
 *      UNKNOWN : Unknown direction of data
 *      INCOMING : Incoming data flow from the endpoint server
 *      OUTGOING : Outgoing data flow to the endpoint server
 */
public enum EQDirection {

    /**
     * Unknown direction of data
     */
    UNKNOWN(0,0, "unknown"),
    /**
     * Upload
     */
    OUTGOING(2,1, "outgoing"),
    /**
     * Download
     */
    INCOMING(1,2, "incoming");

    /**
     * Two numberings that disagree: key gives INCOMING 1 and OUTGOING 2, data key gives OUTGOING 1
     * and INCOMING 2.
     */
    private int mKey;
    private int mDataKey;
    private String mLabel;

    EQDirection(int key, int dataKey, String label) {
        this.mKey = key;
        this.mDataKey = dataKey;
        this.mLabel = label;
    }

    /**
     * Use only where the data-side numbering is expected; mixing it with getKey swaps upload and
     * download.
     */
    public int getDataKey() {
        return this.mDataKey;
    }

    public int getKey() {
        return mKey;
    }

    public String getLabel() {
        return this.mLabel;
    }

}
