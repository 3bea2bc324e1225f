package app.contract

/**
 * Posted on the bus once the application data has been loaded.
 */
class ApplicationLoadedEvent
