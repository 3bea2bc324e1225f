/*
 * Supplier that deletes the stored snapshot with the given id when run and produces no volume
 * buckets.
 */
package app.task;

import app.store.ActionCallback;
import app.volume2.ApplicationVolumeBucket;
import trigger.ThrowingSupplier;

import java.util.ArrayList;

public class DeleteSnapshotTask implements ThrowingSupplier<ArrayList<ApplicationVolumeBucket>> {
    public final ActionCallback store;
    public final int snapshotId;

    public DeleteSnapshotTask(final ActionCallback store, final int snapshotId) {
        this.store = store;
        this.snapshotId = snapshotId;
    }

    @Override
    public ArrayList<ApplicationVolumeBucket> get() throws Exception {
        store.deleteSnapshot(snapshotId);
        // The empty list lets this task fit wherever bucket-producing tasks are expected.
        return new ArrayList<>();
    }
}
