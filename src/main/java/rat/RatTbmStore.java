/*
 * Stores RAT time-based monitoring rows in an SQLCipher table. The table is set up through
 * TbmStore and registers four dimension columns and two metric columns. queryAggregatedKpis groups
 * one slot's older rows by period, netstate and bearer, and turns each group into an EQTbmKpi
 * carrying the summed duration. It then deletes that slot's rows below the same cutoff.
 * getKpisForMode only maps an int mode to a TbmAggregationMode before calling it.
 */
package rat;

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

public class RatTbmStore extends TbmStore {

    public RatTbmStore(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase, "RAT", 32L);
        List<Dimension> dimensionList = new ArrayList<>(3);
        List<Metric> metricList = new ArrayList<>(3);
        dimensionList.add(RatDimensionColumns.dateColumn);
        dimensionList.add(RatDimensionColumns.netstateColumn);
        dimensionList.add(RatDimensionColumns.aggBearerColumn);
        dimensionList.add(RatDimensionColumns.slotIdColumn);
        metricList.add(RatMetricColumns.durationColumn);
        metricList.add(RatMetricColumns.eventTriggerColumn);
        addColumns(dimensionList, metricList);
    }


    public final List<EQKpiInterface> queryAggregatedKpis(int slotId, TbmAggregationMode mode) {
        List<EQKpiInterface> tbmKpiList = new ArrayList<>();
        // Only rows strictly before this cutoff are aggregated; newer rows stay in the table for a
        // later call.
        long cutDate = getRetentionCutoff(mode);

        // DATE is in milliseconds, so DATE/1000 gives the unix seconds that SQLite's date
        // functions expect. Applying the mode's function in local time gives rows from the same
        // period the same AGG_DATE. Rows whose duration is zero are left out of the result.
        String querySt = "SELECT " + getSqlAggregateFunction(mode)
                + "(DATE/1000, 'unixepoch', 'localtime') AS AGG_DATE, NETSTATE AS NETSTATE, AGGBEARER AS AGGBEARER, DATE AS DATE, SUM(RAT_DURATION_NAME) AS RAT_DURATION_NAME FROM " + getTableName() + " WHERE SLOT_ID = " + slotId + " AND RAT_DURATION_NAME > 0 AND DATE < " + cutDate
                + " GROUP BY AGG_DATE, NETSTATE, AGGBEARER;";

        LogHelper.verbose("V3D-EQ-TBM", "getTbmOrderedByNetstate: " + querySt);
        Cursor mCursor = database.rawQuery(querySt, null);
        // When the result is empty the loop is skipped and an empty list is returned, but old rows
        // are still deleted.
        if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
            do {
                EQTbmKpi tbmKpi = new EQTbmKpi(EQService.TBM_BEARER);
                // DATE is not grouped, so SQLite takes it from an arbitrary row of the group; any
                // row inside the period gives the same session id only if getSessionId depends on
                // the period alone.
                tbmKpi.setSessionId(getSessionId(mCursor.getLong(mCursor.getColumnIndex("DATE")),mode));
                // SUM gives an integer, which is read back as text and parsed into the KPI
                // duration.
                tbmKpi.getTbmKpiPart().setDuration(Long.valueOf(mCursor.getString(mCursor.getColumnIndex(RatMetricColumns.FIELD_NAME))));
                tbmKpi.setEventId(EQKpiEvents.AGGREGATED_KPI);
                // Bearer and netstat are attached as strings under their change-event keys.
                tbmKpi.getTbmKpiPart().addValue(EQKpiEvents.RADIO_BEARER_CHANGED, mCursor.getString(mCursor.getColumnIndex("AGGBEARER")));
                tbmKpi.getTbmKpiPart().addValue(EQKpiEvents.RADIO_NETSTAT_CHANGED, mCursor.getString(mCursor.getColumnIndex("NETSTATE")));
                tbmKpiList.add(tbmKpi);
            } while (mCursor.moveToNext());
        }

        mCursor.close();

        // The delete uses the same slot and cutDate as the query. It therefore also removes
        // zero-duration rows that the query filtered out.
        deleteOldData(slotId, cutDate);
        return tbmKpiList;
    }

    public final void deleteOldData(int slotId, long cutDate) {
        // Remove all old info
        String delete = "DELETE FROM " + getTableName() + " WHERE SLOT_ID = " + slotId + " AND DATE < " + cutDate + ";";
        LogHelper.verbose("V3D-EQ-TBM", String.format(Locale.US, "Removing old data: %s", delete));
        database.execSQL(delete);
    }

    /**
     * Delegates to queryAggregatedKpis, so this call also deletes the rows it has just aggregated.
     */
    public List<EQKpiInterface> getKpisForMode(int slotId, int mode) {
        return queryAggregatedKpis(slotId, TbmAggregationMode.getTbmAggregationMode(mode));
    }
}
