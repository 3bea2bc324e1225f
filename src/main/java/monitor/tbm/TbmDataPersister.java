/*
 * Keeps one serialized EQTbmKpi session per type string, in a file named from that type, and
 * reads, writes and deletes it through ObjectCache. loadStored returns whatever is saved.
 * loadCurrentData and its two-day wrappers return the saved session only if isDataFresh accepts
 * it.
 */
package monitor.tbm;

import android.content.Context;

import app.log.LogHelper;
import app.net2.ObjectCache;

import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;

public class TbmDataPersister {
    public final Context context;
    public final String fileName;

    public TbmDataPersister(Context context, String type) {
        this.context = context;
        this.fileName = "com.v3d.vallelix.tbm_provider_session_" + type + ".save";
    }

    public EQTbmKpi loadWithinTwoDays() {
        // 2 * 86400000 is 172800000 ms, two days, which fits in an int without overflow.
        return loadCurrentData(2*86400000);
    }

    public EQTbmKpi loadStored() {
        // Unlike loadCurrentData, no freshness check is applied.
        if (ObjectCache.fileExists(context, fileName)) {
            return (EQTbmKpi) ObjectCache.loadObject(context, fileName);
        }
        LogHelper.debug("TbmDataPersister", "Didn't find existing file");
        return null;
    }

    public EQTbmKpi loadLatest() {
        // The two-day window of loadWithinTwoDays, so a session in progress is kept on start.
        return loadWithinTwoDays();
    }

    public EQTbmKpi loadCurrentData(long duration) {
        LogHelper.debug("TbmDataPersister", "loadCurrentData()");
        if (ObjectCache.fileExists(context, fileName)) {
            EQTbmKpi tbm = (EQTbmKpi) ObjectCache.loadObject(context, fileName);
            if (isDataFresh(tbm, System.currentTimeMillis(), duration)) {
                return tbm;
            }
            // Stale data yields null, but the file stays on disk until deleteCurrentData is
            // called.
            return null;
        }
        LogHelper.debug("TbmDataPersister", "Didn't find existing file");
        return null;
    }

    public void deleteCurrentData() {
        LogHelper.debug("TbmDataPersister", "deleteCurrentData()");
        ObjectCache.deleteFile(context, fileName);
    }

    public void saveCurrentData(EQTbmKpi data) {
        LogHelper.verbose("TbmDataPersister", "saveCurrentData(" + data + ")");
        ObjectCache.saveObject(this.context, this.fileName, data, false);
    }

    /**
     * Data is fresh only if it is non-null, has a device information part and has 0 < elapsed <=
     * duration. For example, with session id 1000 and duration 5000, timestamp 6000 is fresh,
     * while 6001 and 1000 are not.
     */
    public boolean isDataFresh(EQTbmKpi data, long timestamp, long duration) {
        long elapsed;
        boolean success = false;
        if (data != null) {
            elapsed = timestamp - data.getSessionId();
            LogHelper.verbose("TbmDataPersister", "Time elapsed since last persisted event : " + elapsed);
            if (data.getDeviceInformationKpiPart() == null) {
                return false;
            }
            if (elapsed > 0 && elapsed <= duration) {
                success = true;
            }
        }
        return success;
    }
}
