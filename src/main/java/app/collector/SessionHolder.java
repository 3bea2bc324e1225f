package app.collector;

import android.content.Context;

import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;

import monitor.tbm.TbmDataPersister;

/**
 * Keeps the KPI of the period in progress of a time based collector in a file, so the period
 * survives a restart of the process. One holder per collector and SIM slot, named by type.
 */
public class SessionHolder extends TbmDataPersister {

    public SessionHolder(Context context, String type) {
        super(context, type);
    }

    /**
     * @return the KPI of the period in progress, or null if none was saved in the last two days
     */
    public EQTbmKpi getCurrentKpi() {
        return loadWithinTwoDays();
    }

    public void saveCurrentKpi(EQTbmKpi kpi) {
        saveCurrentData(kpi);
    }

    public void save(EQTbmKpi kpi) {
        saveCurrentData(kpi);
    }
}
