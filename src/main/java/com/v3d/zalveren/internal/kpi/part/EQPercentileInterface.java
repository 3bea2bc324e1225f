package com.v3d.zalveren.internal.kpi.part;

import java.io.Serializable;

/**
 * Common type of the percentile holders of the KPI parts (EQPercentile and its subclasses,
 * VideoQualityPercentile), the ones the percentile proto adapters convert.
 */
public interface EQPercentileInterface extends Serializable {
}
