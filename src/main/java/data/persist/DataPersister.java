/*
 * Saves, loads and deletes one serializable object per service through ObjectCache. The file key
 * is built from the service name.
 */
package data.persist;

import android.content.Context;

import com.v3d.zalveren.external.EQService;

import java.io.Serializable;

import app.log.LogHelper;
import app.net2.ObjectCache;

public class DataPersister<T extends Serializable> {
    public final Context context;
    public final String key;

    public DataPersister(Context context, EQService EQService) {
        this.context = context;
        // The service name is part of the key, so each service has its own file. Two persisters
        // created for the same service read and write the same file.
        this.key = "com.v3d.vallelix.data_persister_" + EQService.name() + ".save";
    }

    public boolean delete() {
        LogHelper.debug("DataPersister", "deleteCurrentData()");
        return ObjectCache.deleteFile(context, key);
    }

    public T load() {
        LogHelper.debug("DataPersister", "loadCurrentData()");
        if (ObjectCache.fileExists(context, key)) {
            // The cast is unchecked, so a stored object of another type only fails where the
            // caller uses it.
            return (T) ObjectCache.loadObject(context, key);
        } else {
            LogHelper.debug("DataPersister", "Didn't find existing file");
            // A missing file yields null rather than an exception.
            return null;
        }
    }

    public void save(T t) {
        LogHelper.verbose("DataPersister", "saveCurrentData(" + t + ")");
        ObjectCache.saveObject(context, key, t, false);
    }
}
