/*
 * Stores DAT cube rows in a SQLCipher table and turns them into aggregated bearer KPIs. The
 * constructor registers the four DatColumns dimensions and two DatDurationColumns metrics on the
 * table. loadKpis converts the int mode, and loadAggregatedKpis then sums durations per aggregated
 * date, bearer and data state for one slot, building one EQTbmKpi per group. Afterwards it deletes
 * that slot's rows older than the cutoff.
 */
package tbm.dat;

import android.database.Cursor;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.timebasedmonitoring.common.TbmAggregationMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sqlcipher.database.SQLiteDatabase;

import app.cube.Dimension;
import app.cube.Metric;
import app.log.LogHelper;
import tbm.TbmStore;

/**
 * TbmDatStore
 * Description:
 * List of dimensions: date, bearer, dataState, slotId
 * List of metrics: durationColumn and eventTriggerColumn
 */
public class TbmDatStore extends TbmStore {

    public TbmDatStore(SQLiteDatabase db) {
        super(db, "DAT", 32L);
        // Dimensions are added in the order date, bearer, data state, slot id, matching the DATE,
        // AGGBEARER, DATASTATE and SLOT_ID columns the queries below use.
        List<Dimension> dimensions = new ArrayList<>();
        List<Metric> metrics = new ArrayList<>(2);

        // add dimensions
        dimensions.add(DatColumns.dateColumn);
        dimensions.add(DatColumns.bearerColumn);
        dimensions.add(DatColumns.dataStateColumn);
        dimensions.add(DatColumns.slotIdColumn);

        // add metrics
        metrics.add(DatDurationColumns.durationColumn);
        metrics.add(DatDurationColumns.eventTriggerColumn);

        // add columns
        addColumns(dimensions, metrics);
    }

    public List<EQKpiInterface> loadKpis(int slotId, int aggregationMode) {
        TbmAggregationMode tbmAggregationMode = TbmAggregationMode.getTbmAggregationMode(aggregationMode);
        return loadAggregatedKpis(slotId, tbmAggregationMode);
    }

    /**
     * The cutoff comes from the aggregation mode and is computed once, so the select and the later
     * delete share one boundary; rows with DATE at or past it stay for a later call.
     */
    public final List<EQKpiInterface> loadAggregatedKpis(int slotId, TbmAggregationMode tbmAggregationMode) {
        // Return value
        List<EQKpiInterface> kpis = new ArrayList<EQKpiInterface>();
        // constant variable for retention cutoff
        final long cutoff = TbmDatStore.this.getRetentionCutoff(tbmAggregationMode);

        // ============
        // Bearer and data state part
        // ============
        StringBuilder sb = new StringBuilder()
                .append("SELECT ")
                .append(TbmDatStore.this.getSqlAggregateFunction(tbmAggregationMode))
                .append("(")
                .append("DATE")
                .append("/1000, 'unixepoch', 'localtime')")
                .append(" AS AGG_DATE, ")
                .append("AGGBEARER")
                .append(" AS ")
                .append("AGGBEARER")
                .append(", ")
                .append("DATASTATE")
                .append(" AS ")
                .append("DATASTATE")
                .append(", ")
                .append("DATE")
                .append(" AS ")
                .append("DATE")
                .append(", ")
                .append("SUM(")
                .append("DAT_DURATION_NAME")
                .append(") AS ")
                .append("DAT_DURATION_NAME")


                .append(" FROM ")
                .append(getTableName())
                .append(" WHERE SLOT_ID = ")
                .append(slotId)
                .append(" AND ")
                .append("DAT_DURATION_NAME")
                .append(" > 0")
                .append(" AND ")
                .append("DATE")
                .append(" < ")
                .append(cutoff)
                .append(" GROUP BY ")
                .append("AGG_DATE, ").append("AGGBEARER").append(", ").append("DATASTATE")
                .append(";");
        // Groups by the aggregated local date string, bearer and data state, keeping only this
        // slot's rows with positive duration and DATE before the cutoff; with cutoff 5000, rows at
        // DATE 1000 and 4000 in one group sum into a single result row, while a row at 6000 is
        // left out.
        String query = sb.toString();
        LogHelper.verbose("ACME-EQ-TBM", "getTbmOrderedByTechno: " + query);
        // Values are concatenated rather than bound; slotId and cutoff are numbers, so they need
        // no quoting.
        Cursor resultCursor = database.rawQuery(query, null);

        if (resultCursor.getCount() > 0 && resultCursor.moveToFirst()) {
            do {
                EQTbmKpi kpi = new EQTbmKpi(EQService.TBM_BEARER_AGG);


                // DATE is not aggregated, so SQLite takes it from one row of the group; together
                // with the mode, it feeds getSessionId.
                kpi.setSessionId(getSessionId(resultCursor.getLong(resultCursor.getColumnIndex("DATE")),tbmAggregationMode));
                // The SUM is read back as a string and parsed with Long.valueOf.
                kpi.getTbmKpiPart().setDuration(Long.valueOf(resultCursor.getString(resultCursor.getColumnIndex("DAT_DURATION_NAME"))));
                kpi.setEventId(EQKpiEvents.AGGREGATED_KPI);
                kpi.getTbmKpiPart().addValue(EQKpiEvents.AGGREGATE_BEARER_CHANGED,
                        resultCursor.getString(resultCursor.getColumnIndex("AGGBEARER")));
                kpi.getTbmKpiPart().addValue(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED,
                        resultCursor.getString(resultCursor.getColumnIndex("DATASTATE")));
                kpis.add(kpi);
            } while (resultCursor.moveToNext());
        }
        // Deletion runs only after every group has been read, so the summed rows are removed once
        // their KPIs exist.
        resultCursor.close();

        // remove selected data which have been used for the kpi's composition
        deleteOldData(slotId, cutoff);

        return kpis;
    }


    /**
     * Removes all of a slot's rows with DATE before the cutoff, whatever their duration, including
     * zero-duration rows the select skipped.
     */
    public final void deleteOldData(int slotId, long retentionCutoff) {
        // eligible for duration deletion
        String query =
                "DELETE FROM "
                        + getTableName()
                        + " WHERE SLOT_ID = " + slotId
                        + " AND " + "DATE"
                        + " < "
                        + retentionCutoff
                        + ";";

        // Locale.US keeps the log text independent of the device locale.
        LogHelper.verbose("ACME-EQ-TBM", String.format(Locale.US, "Removing old data: %s", query));

        // Execute query
        database.execSQL(query);
    }

}
