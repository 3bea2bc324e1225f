package kpi.provider;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import java.util.Set;

/**
 * Interface allowing to apply a policy to know how to combine KPIs
 */
public interface KpiCombiner
{
    /**
     *
     * @param combinedKpi
     * @param combinedReqIds
     * @param newReqId
     * @param period
     * @param start
     * @param end
     * @param isBkg
     */
    EQKpiInterface combine(EQKpiInterface combinedKpi, Set<Integer> combinedReqIds, int newReqId, int period, int start, int end, boolean isBkg);

}
