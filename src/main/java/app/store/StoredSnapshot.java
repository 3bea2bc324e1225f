package app.store;

import app.volume3.Snapshot;

/**
 * A usage snapshot as kept by the snapshot store between two statistics runs.
 */
public class StoredSnapshot {

    public final Snapshot snapshot;

    public StoredSnapshot(Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    public Snapshot getSnapshot() {
        return snapshot;
    }
}
