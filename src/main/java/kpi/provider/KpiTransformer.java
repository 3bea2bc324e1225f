package kpi.provider;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Interface allowing to apply a policy to transform a Kpi
 */
public interface KpiTransformer
{
    /**
     *
     * @param tag
     * @param kpi
     * @return the kpi transformed for the specified tag
     */
    EQKpiInterface transform(int tag, EQKpiInterface kpi);

}
