package app.contract

/**
 * Posted on the bus for an application-level change that the application listener handles.
 */
open class ApplicationEvent
