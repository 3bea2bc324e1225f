package com.v3d.zalveren.internal.kpi.enums;

/**
 * Label of the frequency band
 * Value :
 *      - UNKNWON : Frequency band not detected
 *      - NOT_SUPPORTED : Frequency band not supported for future use
 *      - CDMA_800 : CDMA 800 frequency
 *      - CDMA_1900 : CDMA 1900 frequency
 *      - GSM_850 : GSM 850 band
 *      - GSM_900 : GSM 900 band
 *      - GSM_1800 : GSM 1800 band
 *      - GSM_1900 : GSM 1900 band
 *      - UMTS_2100 : UMTS 2100 band
 */
public enum EQNetworkBand {

    NOT_SUPPORTED(-1),
    UNKNWON(0),
    CDMA_800(1),
    CDMA_1900(2),
    GSM_850(3),
    GSM_900(4),
    GSM_1800(5),
    GSM_1900(6),
    UMTS_2100(7);

    /**
     * Keys -1 for NOT_SUPPORTED and 0 for UNKNWON; bands count from 1 upwards.
     */
    private int mKey;

    EQNetworkBand(int key) {
        this.mKey = key;
    }

    public int getKey() {
        return mKey;
    }
}
