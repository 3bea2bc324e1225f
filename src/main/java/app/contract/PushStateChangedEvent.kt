package app.contract

/**
 * Posted on the bus when push notifications were switched on or off.
 */
class PushStateChangedEvent
