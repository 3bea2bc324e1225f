/*
 * Connects RatTbmStore to the ResultSource interface. insert and record hand each cube record to
 * the store with DATE as the date column name. getData fetches the aggregated KPIs for a SIM slot
 * and a mode, and logs whether any were found.
 */
package rat;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import java.util.List;

import app.cube.Cube;
import app.cube.CubeRecord;
import app.log.LogHelper;
import app.collector.ResultSource;

public class RatDataProvider implements ResultSource {

    public final RatTbmStore m_store;

    public RatDataProvider(RatTbmStore store) {
        m_store = store;
    }

    @Override
    public void insert(CubeRecord record, Cube.ResultCallback resultCallback) {
        m_store.process(true, record, "DATE", resultCallback);
    }

    @Override
    public void record(CubeRecord record, Cube.ResultCallback resultCallback) {
        m_store.recordWithCallback(record, "DATE", resultCallback);
    }

    @Override
    public List<EQKpiInterface> getData(int slotId, int mode) {

        LogHelper.debug("V3D-EQ-TBM_RAT", "getData()");

        // Reading is destructive: getKpisForMode deletes the slot's rows older than the cutoff
        // after it has aggregated them, so a second call does not return the same periods again.
        List<EQKpiInterface> results = m_store.getKpisForMode(slotId, mode);

        // The store always returns a list, possibly empty, so no null check is needed here.
        if (results.size() > 0) {
            LogHelper.info("V3D-EQ-TBM_RAT", "Found RAT results : " + results.toString());
        } else {
            LogHelper.info("V3D-EQ-TBM_RAT", "No Results Found for RAT");
        }

        return results;
    }

}
