package com.v3d.zalveren.internal.kpi.enums;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import app.net2.EnumMappers;

/**
 * Type of the network.
 * Describes the technology and the network connection subtype of the terminal.
 *
 * Values :
 *      - NR : 5G New Radio 
 *      - LTE : Long Term Evolution : terminal's 4G network
 *      - EHRPD : Evolved High Rate Packet Data
 *      - EDGE : terminal's 2G network
 *      - GPRS : terminal's 2G network
 *      - CDMA : terminal's 3G network
 *      - EVDO_0 : terminal's 3G network Rev0
 *      - EVDO_A : terminal's 3G network RevA
 *      - EVDO_B : terminal's 3G network RevB
 *      - _1xRTT : terminal's 3G network
 *      - UMTS : terminal's 3G network
 *      - HSDPA : terminal's 3G network
 *      - HSUPA : terminal's 3G network
 *      - HSPA : terminal's 3G network
 *      - HSPAP : terminal's 3G network
 *      - IDEN : terminal's 3G network
 *      - UNKNOWN : Unknown network or not managed by the SDK
 *      - GSM : terminal's 2G network
 *      - TD_SCDMA : terminal's 3G network
 *      - DUAL_CARRIER : terminal's 3G network
 *      - LTE_A : terminal's 4G network
 */
public enum EQNetworkType {

    /**
     * Keys are not in declaration order and have gaps: 0 to 18 mirror connection subtypes, 30 and
     * 31 are extra types, 80 is NR, and 100 to 106 cover Wi-Fi and generic generations. UNKNOWN
     * and UNSUPPORTED share the label "UN", so labels are not unique.
     */
    UNKNOWN(0, "UN", EQNetworkDetailedGeneration.UNKNOWN),
    GPRS(1, "GPRS", EQNetworkDetailedGeneration.NORM_2G),
    EDGE(2, "EDGE", EQNetworkDetailedGeneration.NORM_2GP),
    UMTS(3, "UMTS", EQNetworkDetailedGeneration.NORM_3G),
    CDMA(4, "CDMA", EQNetworkDetailedGeneration.NORM_3G),
    EVDO_0(5, "EVDO rev. 0", EQNetworkDetailedGeneration.NORM_3G),
    EVDO_A(6, "EVDO rev. A", EQNetworkDetailedGeneration.NORM_3G),
    _1xRTT(7, "1xRTT", EQNetworkDetailedGeneration.NORM_3G),
    HSDPA(8, "HSDPA", EQNetworkDetailedGeneration.NORM_3GP),
    HSUPA(9, "HSUPA", EQNetworkDetailedGeneration.NORM_3GP),
    HSPA(10, "HSPA", EQNetworkDetailedGeneration.NORM_3GP),
    IDEN(11, "IDEN", EQNetworkDetailedGeneration.NORM_3GP),
    EVDO_B(12, "EVDO rev. B", EQNetworkDetailedGeneration.NORM_3GP),
    LTE(13, "LTE", EQNetworkDetailedGeneration.NORM_4G),
    EHRPD(14, "eHRPD", EQNetworkDetailedGeneration.NORM_3GP),
    HSPAP(15, "HSPAP", EQNetworkDetailedGeneration.NORM_3GP),
    GSM(16, "GSM", EQNetworkDetailedGeneration.NORM_GSM),
    TD_SCDMA(17, "TD SCDMA", EQNetworkDetailedGeneration.NORM_3GP),
    NR(80, "NR", EQNetworkDetailedGeneration.NORM_5G),
    DUAL_CARRIER(30, "DUAL_CARRIER", EQNetworkDetailedGeneration.NORM_3GP),
    /**
     * IWLAN and WIFI both map to the WIFI norm, so they report the same generation.
     */
    WIFI(100, "Wi-Fi", EQNetworkDetailedGeneration.WIFI),
    UNSUPPORTED(-1, "UN", EQNetworkDetailedGeneration.UNKNOWN),
    GSM_RAT(101, "GSM RAT", EQNetworkDetailedGeneration.NORM_GSM),
    TYPE_2G(103, "2G", EQNetworkDetailedGeneration.NORM_2G),
    TYPE_3G(104, "3G", EQNetworkDetailedGeneration.NORM_3G),
    TYPE_4G(105, "4G", EQNetworkDetailedGeneration.NORM_4G),
    TYPE_5G(106, "5G", EQNetworkDetailedGeneration.NORM_5G),
    IWLAN(18, "IWLAN", EQNetworkDetailedGeneration.WIFI),
    LTE_A(31, "LTE-A", EQNetworkDetailedGeneration.NORM_4GP);

    /**
     * No lookup by key exists here; the key is exposed only through getKey.
     */
    private int mKey;
    private String mLabel;
    private EQNetworkDetailedGeneration mNorm;

    EQNetworkType(int key, String label, EQNetworkDetailedGeneration norm) {
        this.mKey = key;
        this.mNorm = norm;
        this.mLabel = label;
    }

    /**
     * Coarse generation is derived from the detailed norm each call, e.g. EDGE with NORM_2GP maps
     * through the mapper rather than being stored.
     */
    public EQNetworkGeneration getGeneration() {
        return EnumMappers.NetworkGenerationMapper.toNetworkGenerationFromDetailed(mNorm);
    }

    public String getLabel() {
        return mLabel;
    }

    public EQNetworkDetailedGeneration getNorm() {
        return mNorm;
    }

    /**
     * Get the network type key.
     * @return	the network type key.
     */
    public int getKey() {
        return mKey;
    }
}
