package com.v3d.zalveren.internal.kpi.part;

/**
 * Throughput percentiles of an HTTP transfer: the 23 thresholds of the HTTP message.
 */
public class EQHttpPercentile extends EQPercentile {

    private static final long serialVersionUID = 1L;

    public static final int HTTP_SIZE = 23;

    public EQHttpPercentile() {
        super(HTTP_SIZE);
    }
}
