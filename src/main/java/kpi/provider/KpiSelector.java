package kpi.provider;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Interface allowing to apply a policy to know whether a Kpi should be collected or reported
 */
public interface KpiSelector
{
    /**
     *
     * @param tag
     * @param kpi
     * @return true if kpi should be collected for the specified tag
     */
    boolean shouldCollect(int tag, EQKpiInterface kpi);

    /**
     *
     * @param tag
     * @param kpi
     * @return true if kpi should be reported for the specified tag
     */
    boolean shouldReport(int tag, EQKpiInterface kpi);

}
