/*
 * Delivers consent SDK events to registered DidomiEventListener objects on the thread of a
 * Handler, which is the main looper by default. triggerEvent first checks the event with
 * isKnownEvent, which logs and drops any type outside the supported list. It then posts
 * notifyListeners, so delivery happens later on the handler thread instead of inside the caller.
 * notifyListeners walks a snapshot of the listener set and calls the listener method that matches
 * the event's type. It also detaches InitializationEventListener instances once a terminal event
 * has reached them. The listener set is shared between calling threads and the handler thread.
 */
package app.consent2

import android.os.Handler
import android.os.Looper
import io.didomi.sdk.Log
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.InitializationEventListener
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The handler is a constructor parameter, so a caller can supply another looper. Every delivery
 * goes through handler.post, so events reach listeners in the order they were posted to that
 * looper's queue.
 */
open class EventsRepository(private val handler: Handler = Handler(Looper.getMainLooper())) {

    /**
     * CopyOnWriteArraySet lets listeners be added or removed from any thread while a delivery is
     * iterating. It also ignores duplicates, so a listener added twice is still notified only once
     * per event.
     */
    open val listeners: MutableSet<DidomiEventListener> = CopyOnWriteArraySet<DidomiEventListener>()

    /**
     * Returns true only if the listener was not already registered.
     */
    open fun addListener(listener: DidomiEventListener) = listeners.add(listener)

    /**
     * Returns false when the listener was not registered. The snapshot is taken when a posted
     * delivery runs, not when it is posted, so a listener removed before then does not receive
     * that event.
     */
    open fun removeListener(listener: DidomiEventListener) = listeners.remove(listener)

    /**
     * Returns at once without calling any listener. The callbacks run only when the handler's
     * looper processes the posted task, so a caller on the main thread sees them after it returns
     * to the looper.
     */
    open fun triggerEvent(event: Event) {
        // Rejecting unknown types here means nothing is posted that the dispatching when, which
        // has no else branch, would match to no listener method.
        if (!isKnownEvent(event)) {
            Log.e("Unable to trigger event of unknown type ${event::class.java.name}")
            return
        }

        // The task captures this repository and reads its listener set only when it runs. For
        // example, a listener added after triggerEvent returns but before the task runs still
        // receives the event.
        handler.post {
            notifyListeners(this, event)
        }
    }

    private companion object {

        /**
         * Being private to the companion, this is reachable only through triggerEvent. It takes
         * the repository explicitly and calls back into its open listeners property,
         * isTerminalEvent and removeListener, so a subclass that overrides those changes how
         * dispatch behaves. For each listener, the type callback runs first and the removal check
         * runs second.
         */
        fun notifyListeners(eventsRepository: EventsRepository, event: Event) {
            // Iterate over a snapshot of the listeners so they may remove themselves.
            eventsRepository.listeners.toList().forEach { eventListener ->
                // Now trigger the appropriate event function.
                when (event) {
                    is ReadyEvent -> eventListener.ready(event)
                    is ShowNoticeEvent -> eventListener.showNotice(event)
                    is HideNoticeEvent -> eventListener.hideNotice(event)
                    is ShowPreferencesEvent -> eventListener.showPreferences(event)
                    is HidePreferencesEvent -> eventListener.hidePreferences(event)
                    is ConsentChangedEvent -> eventListener.consentChanged(event)
                    is NoticeClickAgreeEvent -> eventListener.noticeClickAgree(event)
                    is NoticeClickDisagreeEvent -> eventListener.noticeClickDisagree(event)
                    is NoticeClickViewVendorsEvent -> eventListener.noticeClickViewVendors(event)
                    is NoticeClickMoreInfoEvent -> eventListener.noticeClickMoreInfo(event)
                    is NoticeClickPrivacyPolicyEvent -> eventListener.noticeClickPrivacyPolicy(
                        event
                    )
                    is PreferencesClickAgreeToAllEvent -> eventListener.preferencesClickAgreeToAll(
                        event
                    )
                    is PreferencesClickDisagreeToAllEvent -> eventListener.preferencesClickDisagreeToAll(
                        event
                    )
                    is PreferencesClickPurposeAgreeEvent -> eventListener.preferencesClickPurposeAgree(
                        event
                    )
                    is PreferencesClickPurposeDisagreeEvent -> eventListener.preferencesClickPurposeDisagree(
                        event
                    )
                    is PreferencesClickCategoryAgreeEvent -> eventListener.preferencesClickCategoryAgree(
                        event
                    )
                    is PreferencesClickCategoryDisagreeEvent -> eventListener.preferencesClickCategoryDisagree(
                        event
                    )
                    is PreferencesClickViewVendorsEvent -> eventListener.preferencesClickViewVendors(
                        event
                    )
                    is PreferencesClickViewPurposesEvent -> eventListener.preferencesClickViewPurposes(
                        event
                    )
                    is PreferencesClickSaveChoicesEvent -> eventListener.preferencesClickSaveChoices(
                        event
                    )
                    is PreferencesClickVendorAgreeEvent -> eventListener.preferencesClickVendorAgree(
                        event
                    )
                    is PreferencesClickVendorDisagreeEvent -> eventListener.preferencesClickVendorDisagree(
                        event
                    )
                    is PreferencesClickVendorSaveChoicesEvent -> eventListener.preferencesClickVendorSaveChoices(
                        event
                    )
                    is PreferencesClickAgreeToAllPurposesEvent -> eventListener.preferencesClickAgreeToAllPurposes(
                        event
                    )
                    is PreferencesClickDisagreeToAllPurposesEvent -> eventListener.preferencesClickDisagreeToAllPurposes(
                        event
                    )
                    is PreferencesClickResetAllPurposesEvent -> eventListener.preferencesClickResetAllPurposes(
                        event
                    )
                    is PreferencesClickAgreeToAllVendorsEvent -> eventListener.preferencesClickAgreeToAllVendors(
                        event
                    )
                    is PreferencesClickDisagreeToAllVendorsEvent -> eventListener.preferencesClickDisagreeToAllVendors(
                        event
                    )
                    is ErrorEvent -> eventListener.error(event)
                    is SyncDoneEvent -> eventListener.syncDone(event)
                    is SyncErrorEvent -> eventListener.syncError(event)
                }

                // Initialization listeners are removed once a terminal event was delivered.
                if (eventsRepository.isTerminalEvent(event)
                    && eventListener is InitializationEventListener
                ) {
                    // Removal comes after this listener's callback has run. An initialization
                    // listener therefore receives the ReadyEvent or ErrorEvent and no later
                    // events, while other listener types stay registered. The loop iterates over a
                    // snapshot, so removing here does not disturb the rest of the iteration.
                    eventsRepository.removeListener(eventListener)
                }
            }
        }

    }

    /**
     * ReadyEvent and ErrorEvent are the only types treated as terminal. This is open, so a
     * subclass can change which events detach InitializationEventListener instances.
     */
    open fun isTerminalEvent(event: Event) = event is ReadyEvent || event is ErrorEvent

    /**
     * Names the same event types as the when in notifyListeners, and a new type must be added to
     * both. If it is missing here, triggerEvent logs and drops it. If it is missing there, it is
     * posted but no listener method is called.
     */
    fun isKnownEvent(event: Event) = when (event) {
        is ReadyEvent,
        is ShowNoticeEvent,
        is HideNoticeEvent,
        is ShowPreferencesEvent,
        is HidePreferencesEvent,
        is ConsentChangedEvent,
        is NoticeClickAgreeEvent,
        is NoticeClickDisagreeEvent,
        is NoticeClickViewVendorsEvent,
        is NoticeClickMoreInfoEvent,
        is NoticeClickPrivacyPolicyEvent,
        is PreferencesClickAgreeToAllEvent,
        is PreferencesClickDisagreeToAllEvent,
        is PreferencesClickPurposeAgreeEvent,
        is PreferencesClickPurposeDisagreeEvent,
        is PreferencesClickViewVendorsEvent,
        is PreferencesClickSaveChoicesEvent,
        is PreferencesClickVendorAgreeEvent,
        is PreferencesClickVendorDisagreeEvent,
        is PreferencesClickVendorSaveChoicesEvent,
        is PreferencesClickViewPurposesEvent,
        is PreferencesClickAgreeToAllPurposesEvent,
        is PreferencesClickDisagreeToAllPurposesEvent,
        is PreferencesClickResetAllPurposesEvent,
        is PreferencesClickAgreeToAllVendorsEvent,
        is PreferencesClickDisagreeToAllVendorsEvent,
        is PreferencesClickCategoryDisagreeEvent,
        is PreferencesClickCategoryAgreeEvent,
        is ErrorEvent,
        is SyncDoneEvent,
        is SyncErrorEvent -> true
        else -> false
    }
}
