/*
 * Callbacks that a feed load reports to: the parsed KPI list on success, or the technical
 * exception on failure.
 */
package app.comlink;

import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;

import java.util.ArrayList;

public interface ComlinkListener {
	void onKpisLoaded(ArrayList<EQComlinkKpi> kpis);

	void onError(EQTechnicalException exception);
}
