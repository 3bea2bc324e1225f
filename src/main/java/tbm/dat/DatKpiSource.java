/*
 * Adapts TbmDatStore to the ResultSink contract. insert and record pass cube records to the store
 * keyed on the DATE column, and getData returns aggregated KPIs for one SIM slot.
 */
package tbm.dat;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import java.util.List;

import app.cube.Cube;
import app.cube.CubeRecord;
import app.log.LogHelper;
import app.collector.ResultSink;

/**
 * DatKpiSource
 * Description:
 * Reads and records DAT data through a TbmDatStore.
 * @see TbmDatStore
 * @see DatColumns
 */

public class DatKpiSource implements ResultSink {
    public final TbmDatStore store;

    public DatKpiSource(TbmDatStore store) {
        this.store = store;
    }

    @Override
    public List<EQKpiInterface> getData(int slotId, int aggregationMode) {
        LogHelper.debug("ACME-EQ-TBM_DAT","getData()");
        // This read is destructive: after building the KPIs, the store deletes the slot's rows
        // older than the retention cutoff, so a repeat call only sees newer rows.
        List<EQKpiInterface> result = store.loadKpis(slotId, aggregationMode);  //get kpi data from the store
        if (result.size()>0) {
            LogHelper.info("ACME-EQ-TBM_DAT", "Found DAT results : " + result.toString());
        } else{
            LogHelper.info("ACME-EQ-TBM_DAT","No Results Found for DAT");
        }
        return result;
    }

    @Override
    public void insert(CubeRecord record, Cube.ResultCallback callback) {
        // "DATE" matches the name of DatColumns.dateColumn.
        store.process(true, record, "DATE", callback);
    }

    @Override
    public void record(CubeRecord record, Cube.ResultCallback callback) {
        store.recordWithCallback(record,"DATE", callback);
    }
}
