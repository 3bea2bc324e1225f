/*
 * Contract for registering and unregistering result callbacks per cube record, and for fetching
 * KPIs between two int times.
 */
package monitor.tbm;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import java.util.List;

import app.cube.Cube;
import app.cube.CubeRecord;

public interface KpiProvider {
    void registerListener(CubeRecord cube, Cube.ResultCallback response);

    void unregisterListener(CubeRecord cube, Cube.ResultCallback response);

    List<EQKpiInterface> getKpis(int startTime, int endTime);
}
