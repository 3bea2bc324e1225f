/*
 * Wraps a JSON file store of AppUsageRecord so that failed writes and reads are logged rather than
 * thrown. Callers get null from load when nothing could be read.
 */
package app.usage9;

import app.log.LogHelper;

import com.v3d.zalveren.internal.services.netstat.JsonFileStore;

public class AppUsageStore {
    public final JsonFileStore<AppUsageRecord> store;

    public AppUsageStore(final JsonFileStore<AppUsageRecord> store) {
        this.store = store;
    }

    public void clearPersisted() {
        // A failed delete is only logged, and the caller gets no signal.
        if (!store.delete()) {
            LogHelper.info("V3D-APP-STATS", "Couldn't delete app usage persisted data");
        }
    }

    public void save(final AppUsageRecord stats) {
        LogHelper.verbose("V3D-APP-STATS", "save()");

        try {
            store.write(stats);
        } catch (Exception e) {
            LogHelper.error("V3D-APP-STATS", "Failed to persist app usage data (" + e + ")");
        }
    }

    public AppUsageRecord load() {
        AppUsageRecord stats = null;

        try {
            stats = store.read(AppUsageRecord.class);
        } catch (Exception e) {
            LogHelper.error("V3D-APP-STATS", "Failed to load app usage persisted data (" + e + ")");
        }

        // Stays null when the read throws, so callers must treat null as no persisted data.
        return stats;
    }
}
