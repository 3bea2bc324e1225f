package com.v3d.zalveren.internal.provider.impl.radio.monitoring.v2;

/**
 * Raw radio measure of the radio monitoring.
 */
public final class RawRadio {

    /**
     * Where the radio values were read; the ordinal is what the KPI stores and sends.
     */
    public enum Source {
        NOT_AVAILABLE,
        CELL_INFO,
        SIGNAL_STRENGTH,
        SERVICE_STATE
    }

    private RawRadio() {
    }
}
