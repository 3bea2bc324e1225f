package app.contract

/**
 * Posted on the bus to start the app again from its splash screen.
 */
class LaunchAppEvent
