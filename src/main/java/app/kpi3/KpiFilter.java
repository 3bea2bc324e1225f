package app.kpi3;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Base class for the KPI filters
 */
public abstract class KpiFilter {

  /**
   * @param data KPI
   * @return True if the kpi is accepted
   */
  public boolean accept(EQKpiInterface data) {
    // Default accepts every KPI; subclasses narrow it.
    return true;
  }
}
