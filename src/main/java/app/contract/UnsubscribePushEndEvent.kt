package app.contract

/**
 * The event posted on the bus when unsubscribing from push has finished: the push manager posts it
 * as [PushStateChangedEvent] once the unsubscribe request ends.
 */
typealias UnsubscribePushEndEvent = PushStateChangedEvent
