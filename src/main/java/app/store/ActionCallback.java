package app.store;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import app.log.LogHelper;
import app.volume3.Snapshot;

/**
 * Keeps the last usage snapshot of each subscription as a JSON file in the given folder, so the
 * next statistics run only counts what happened since.
 */
public class ActionCallback {

    private static final String TAG = "V3D-APP-STATS";

    public final File folder;
    public final Gson gson = new Gson();

    public ActionCallback(File folder) {
        this.folder = folder;
    }

    public final File fileFor(int subscriptionId) {
        return new File(folder, "application_snapshot_" + subscriptionId + ".json");
    }

    /** Replaces the stored snapshot of the snapshot's subscription */
    public synchronized void save(StoredSnapshot storedSnapshot) {
        final Snapshot snapshot = storedSnapshot.getSnapshot();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(fileFor(snapshot.getSubscriptionId())), StandardCharsets.UTF_8)) {
            gson.toJson(snapshot, writer);
        } catch (IOException e) {
            LogHelper.warnException(TAG, e, "Can't save the snapshot");
        }
    }

    /** @return the stored snapshot of the subscription, or null when there is none */
    public synchronized StoredSnapshot load(int subscriptionId) {
        final File file = fileFor(subscriptionId);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            final Snapshot snapshot = gson.fromJson(reader, Snapshot.class);
            return snapshot != null ? new StoredSnapshot(snapshot) : null;
        } catch (IOException | RuntimeException e) {
            LogHelper.warnException(TAG, e, "Can't read the snapshot");
            return null;
        }
    }

    /** Forgets the stored snapshot of the subscription; the next run starts a new one */
    public synchronized void deleteSnapshot(int subscriptionId) {
        final File file = fileFor(subscriptionId);
        if (file.exists() && !file.delete()) {
            LogHelper.warn(TAG, "Can't delete " + file);
        }
    }

    /** Records that a notifying action was asked for the subscription */
    public void notifyAction(int subscriptionId) {
        LogHelper.info(TAG, "Notifying action for subscription " + subscriptionId);
    }
}
