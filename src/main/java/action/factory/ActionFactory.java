/*
 * Turns a numeric action type into a task that supplies a list of application volume buckets.
 * createAction sorts the type into plain database actions, a notifying database action, a
 * server-transfer database action or a snapshot deletion. Database actions go through
 * createDbAction, which picks the task class from the usage source's type. Unknown action or
 * source types yield null, so callers must check the result.
 */
package action.factory;

import android.content.Context;

import com.v3d.zalveren.internal.provider.impl.applications.volume.action.actions.UpdateActionDb;

import app.task.DeleteSnapshotTask;
import app.task.IncrementalSnapshotTask;
import app.volume2.ApplicationVolumeBucket;
import app.usage2.UsageSource;
import app.net2.Optional;
import trigger.ThrowingSupplier;

import app.store.ActionCallback;

import java.util.ArrayList;

public class ActionFactory {


    public ThrowingSupplier<ArrayList<ApplicationVolumeBucket>> createAction(int actionType, Context context, UsageSource usageSource, ActionCallback actionCallback, int id, Optional<String> prefix, Optional<Boolean> cleanAll) {
        switch (actionType) {
            case 100:
            case 200:
            case 300:
            case 400:
            case 700:
            case 950:
                return createDbAction(context, usageSource, actionCallback, false, id, prefix);
            // Type 500 calls notifyAction with the id before the task is built; apart from that
            // call, the task is built exactly like the plain types above.
            case 500:

                actionCallback.notifyAction(id);
                return createDbAction(context, usageSource, actionCallback, false, id, prefix);

            case 600:
                // Only type 600 sets serverTransfer to true.
                return createDbAction(context, usageSource, actionCallback, true, id, prefix);

            case 1000:
                return new DeleteSnapshotTask(actionCallback, id);
            default:
                return null;


        }
    }

    public final ThrowingSupplier<ArrayList<ApplicationVolumeBucket>> createDbAction(Context context, UsageSource usageSource, ActionCallback actionCallback, boolean serverTransfer, int id, Optional<String> prefix) {

        // Source types 1, 2 and 4 build an IncrementalSnapshotTask and type 3 builds an
        // UpdateActionDb; any other type falls through to null.
        switch (usageSource.getSourceType()) {
            case 1:
            case 2:
                return new IncrementalSnapshotTask(context, id, prefix.getValue(), usageSource, actionCallback, serverTransfer);
            case 3:
                return new UpdateActionDb(context, id, prefix.getValue(), usageSource, actionCallback, serverTransfer);
            case 4:
                return new IncrementalSnapshotTask(context, id, prefix.getValue(), usageSource, actionCallback, serverTransfer);


        }
        return null;
    }
}
