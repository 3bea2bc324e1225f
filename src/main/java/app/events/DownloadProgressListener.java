/*
 * Forwards each bus-delivered LengthedValue to a weakly held ProgressListener as a value and
 * length pair, so this subscriber never keeps that listener reachable on its own.
 */
package app.events;

import app.common3.AppLogger;

import app.contract.LengthedValue;

import bus.Subscribe;

import java.lang.ref.WeakReference;

public class DownloadProgressListener {

    public interface ProgressListener {
        void onProgress(int value, long length);
    }

    public WeakReference<ProgressListener> listener;

    public DownloadProgressListener(ProgressListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Subscribe
    public void onDownloadProgressEvent(final LengthedValue event) {
        AppLogger.verbose("DownloadProgressListen", "[Otto] onDownloadProgressEvent");
        // Null once the listener has been collected; the event is then only logged and dropped.
        ProgressListener l = listener.get();
        if(l != null) {
            l.onProgress(event.getValue(), event.getLength());
        }
    }

}
