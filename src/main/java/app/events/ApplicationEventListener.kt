package app.events

import app.common3.AppLogger
import app.contract.ApplicationEvent
import bus.Subscribe
import com.orange.care.core.business.bus.event.ApplicationErrorEvent
import com.orange.care.core.ui.MessageCallback
import java.lang.ref.WeakReference

/**
 * This class listens to global application events, such as
 * application errors, and forwards them to the UI model.
 */
class ApplicationEventListener(eventListenerUiModel: MessageCallback) {
    /**
     * Held weakly so this listener does not keep the UI model alive after it is gone.
     */
    private val listenerRef: WeakReference<MessageCallback> = WeakReference(eventListenerUiModel)

    /**
     * This method reacts to application error events
     */
    @Subscribe
    fun onApplicationErrorEvent(event: ApplicationErrorEvent) {
        // Read once per event; it becomes null once the UI model has been collected.
        val enclosedListener = listenerRef.get()
        AppLogger.verbose(TAG, "[Otto] onApplicationErrorEvent")
        if (event.error != null) {
            val messages = event.error!!.extractMessageFromError() ?: return
            // Skipped if the model was collected or the error yields no messages.
            enclosedListener?.onMessageWithData(messages.first, messages.second, null)
        } else {
            enclosedListener?.onMessageWithData(null, null, null)
        }
    }

    /**
     * This method reacts to application events
     */
    @Subscribe
    fun onApplicationEvent(event: ApplicationEvent?) {
        val enclosedListener = listenerRef.get()
        AppLogger.verbose(TAG, "[Otto] onApplicationEvent")
        // Skipped when the referenced UI model has been collected, whatever the event, including
        // null.
        enclosedListener?.onCacheMessage(null, null, false)
    }

    companion object {
        private const val TAG = "AppliEventListener"
    }

}
