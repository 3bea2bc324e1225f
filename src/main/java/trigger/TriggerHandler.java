package trigger;

import android.os.Handler;
import android.os.Looper;

import app.log.LogHelper;

import com.v3d.zalveren.internal.provider.impl.applications.trigger.TriggerData;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.TriggersCallback;

/**
 * Handler to handle TriggersCallbacks into worker thread.
 *
 */
public abstract class TriggerHandler extends Handler implements TriggersCallback {

    /**
     * Every post and every dispatch call runs on this looper's thread, one message at a time, in
     * posting order.
     */
    public TriggerHandler(Looper looper) {
        super(looper);
    }

    private static final int MESSAGE_WITH_CALLBACK = 400;

    /**
     * The callback is the only way the waiting side releases its lock, so it must run even when
     * posting fails.
     */
    public void postTrigger(final TriggerData triggerData, final OnDoneCallback callback) {
        if (!this.post(() -> sendWithCallback400(triggerData, callback))) {
            // Message could not have been enqueued, so notify the callback right away to release the lock.
            LogHelper.warn(
                    "V3D-APP-STATS",
                    "Message could not have been delivered, release the lock, is thread alive? "
                            + this.getLooper().getThread().isAlive());
            // Runs on the caller's thread, since the looper rejected the message (typically
            // because it has quit).
            callback.done();
        }
    }

    private void sendWithCallback400(TriggerData triggerData, OnDoneCallback callback) {
        // The same data goes in as both current and previous, because a callback trigger has no
        // previous state.
        dispatch(MESSAGE_WITH_CALLBACK, triggerData, triggerData, callback);
    }

    private static final int MESSAGE_SCREEN_ON = 800;

    @Override
    public void onScreenOnChanged(TriggerData triggerData, TriggerData triggerDataFromPrevious) {
        // The result of post is ignored here, so a change posted after the looper quits is
        // silently dropped.
        this.post(() -> sendAt800(triggerData, triggerDataFromPrevious));
    }

    private void sendAt800(TriggerData triggerData, TriggerData triggerDataFromPrevious) {
        // Passes a null callback, so dispatch implementations must accept null for every code
        // except MESSAGE_WITH_CALLBACK.
        dispatch(MESSAGE_SCREEN_ON, triggerData, triggerDataFromPrevious, null);
    }

    private static final int MESSAGE_TETHERING = 300;

    @Override
    public void onTetheringChanged(
            TriggerData triggerData, TriggerData triggerDataFromPrevious) {
        this.post(() -> sendAt300(triggerData, triggerDataFromPrevious));
    }

    private void sendAt300(TriggerData triggerData, TriggerData triggerDataFromPrevious) {
        dispatch(MESSAGE_TETHERING, triggerData, triggerDataFromPrevious, null);
    }

    private static final int MESSAGE_TRIGGER_REFRESH = 500;

    @Override
    public void onTriggersRefreshed(TriggerData triggerData) {
        this.post(() -> sendAt500(triggerData));
    }

    private void sendAt500(TriggerData triggerData) {
        // The same data is passed twice, because a refresh carries no previous state.
        dispatch(MESSAGE_TRIGGER_REFRESH, triggerData, triggerData, null);
    }

    private static final int MESSAGE_PERIODIC_REFRESH = 1000;

    /**
     * Public entry for periodic refreshes; it is not part of TriggersCallback.
     */
    public void postAt1000(TriggerData triggerData) {
        this.post(() -> sendAt1000(triggerData));
    }

    private void sendAt1000(TriggerData triggerData) {
        dispatch(MESSAGE_PERIODIC_REFRESH, triggerData, triggerData, null);
    }

    /**
     * Uses a separate code from the 1000 refresh so dispatch can tell high-priority refreshes
     * apart.
     */
    private static final int MESSAGE_PERIODIC_REFRESH_HIGH_PRIORITY = 100;

    public void postAt100(TriggerData triggerData) {
        this.post(() -> sendAt100(triggerData));
    }

    private void sendAt100(TriggerData triggerData) {
        dispatch(MESSAGE_PERIODIC_REFRESH_HIGH_PRIORITY, triggerData, triggerData, null);
    }

    private static final int MESSAGE_GENERATION_CHANGED = 200;

    @Override
    public void onGenerationChanged(TriggerData triggerData, TriggerData triggerDataFromPrevious) {
        this.post(() -> sendAt200(triggerData, triggerDataFromPrevious));
    }

    private void sendAt200(TriggerData triggerData, TriggerData triggerDataFromPrevious) {
        dispatch(MESSAGE_GENERATION_CHANGED, triggerData, triggerDataFromPrevious, null);
    }

    private static final int MESSAGE_ROAMING_CHANGED = 950;

    @Override
    public void onRoamingChanged(TriggerData triggerData, TriggerData triggerDataFromPrevious) {
        this.post(() -> sendAt950(triggerData, triggerDataFromPrevious));
    }

    private void sendAt950(TriggerData triggerData, TriggerData triggerDataFromPrevious) {
        dispatch(MESSAGE_ROAMING_CHANGED, triggerData, triggerDataFromPrevious, null);
    }

    private static final int MESSAGE_ACTIVE_DATA_CHANGED = 700;

    @Override
    public void onDataActivityChanged(TriggerData triggerData, TriggerData triggerDataFromPrevious) {
        this.post(() -> sendAt700(triggerData, triggerDataFromPrevious));
    }

    private void sendAt700(TriggerData triggerData, TriggerData triggerDataFromPrevious) {
        dispatch(MESSAGE_ACTIVE_DATA_CHANGED, triggerData, triggerDataFromPrevious, null);
    }

    /**
     * Called on the looper thread. The code is one of the MESSAGE_* constants, and callback is
     * non-null only for MESSAGE_WITH_CALLBACK, where it must eventually be completed.
     */
    public abstract void dispatch(
            int code,
            TriggerData triggerData,
            TriggerData triggerDataFromPrevious,
            final OnDoneCallback callback);
}
