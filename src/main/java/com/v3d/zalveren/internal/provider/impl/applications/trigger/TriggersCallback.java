/*
 * Receiver of trigger snapshots: onTriggersRefreshed gets one stored snapshot, while each change
 * method gets the snapshot from before the change and the one rebuilt after it.
 */
package com.v3d.zalveren.internal.provider.impl.applications.trigger;

import java.io.Serializable;

/**
 * Listener called when a trigger has been changed
 *
 */
public interface TriggersCallback {

    void onTriggersRefreshed(final TriggerData triggerData);

    void onRoamingChanged(final TriggerData oldTriggerData, final TriggerData newTriggerData);

    void onTetheringChanged(final TriggerData oldTriggerData, final TriggerData newTriggerData);

    void onDataActivityChanged(final TriggerData oldTriggerData, final TriggerData newTriggerData);

    void onGenerationChanged(final TriggerData oldTriggerData, final TriggerData newTriggerData);

    void onScreenOnChanged(final TriggerData oldTriggerData, final TriggerData newTriggerData);

    /**
     * Single-method callback that extends Serializable, so its instances can be passed where
     * serializable values are required.
     */
    interface OnDoneCallback extends Serializable {

        void done();
    }



}
