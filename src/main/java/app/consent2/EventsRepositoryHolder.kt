/*
 * Holds an EventsRepository that open subclasses may override.
 */
package app.consent2

internal open class EventsRepositoryHolder(
    open val eventsRepository: EventsRepository
)
