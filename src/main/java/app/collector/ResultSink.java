package app.collector;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import java.util.List;

import app.cube.Cube;
import app.cube.CubeRecord;

/**
 * Cube side of a time based collector: it aggregates the finished periods and gives them back as
 * KPIs once their aggregation period is over.
 */
public interface ResultSink {

    /**
     * @param slotId          SIM slot of the rows
     * @param aggregationMode aggregation period of the collection, in seconds
     * @return the KPIs of the finished periods; reading removes the rows it returns
     */
    List<EQKpiInterface> getData(int slotId, int aggregationMode);

    /**
     * Adds the record to the cube on the calling thread; the callback is told the outcome.
     */
    void insert(CubeRecord record, Cube.ResultCallback callback);

    /**
     * Adds the record to the cube on the cube's own queue; the callback is told the outcome.
     */
    void record(CubeRecord record, Cube.ResultCallback callback);
}
