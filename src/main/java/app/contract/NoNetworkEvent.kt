package app.contract

/**
 * Posted on the bus when a call finds the device offline; the screens show the offline dialog.
 */
class NoNetworkEvent
