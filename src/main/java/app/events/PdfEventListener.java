/*
 * Routes two bus event types to a weakly held PdfDialogFragment: a PdfEvent triggers its success
 * callback, and a FailureResult passes its cause to the fragment's request-failure handler.
 */
package app.events;

import app.analytics.PdfDialogFragment;

import app.common3.AppLogger;

import app.contract.FailureResult;
import app.contract.PdfEvent;

import bus.Subscribe;

import java.lang.ref.WeakReference;

public class PdfEventListener {

    public WeakReference<PdfDialogFragment> listener;

    public PdfEventListener(PdfDialogFragment listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Subscribe
    public void onPdfEvent(PdfEvent event) {
        AppLogger.verbose("PdfEventListener", "[Otto] onPdfEvent");
        // Once the fragment has been collected, get returns null and both handlers only log.
        PdfDialogFragment l = listener.get();
        if(l != null) {
            l.onSuccess();
        }
    }

    @Subscribe
    public void onPdfErrorEvent(FailureResult event) {
        AppLogger.verbose("PdfEventListener", "[Otto] onPdfErrorEvent");
        PdfDialogFragment l = listener.get();
        if(l != null) {
            l.handleRequestFailure(event.getCause());
        }
    }

}
