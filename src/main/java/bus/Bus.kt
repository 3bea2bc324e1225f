package bus

/**
 * Core API for the bus framework, that contains methods to send events and to register/unregister an observer.
 */
interface Bus {
    /**
     * Registers all the Subscribe methods of the given object.
     */
    fun register(observer: Any)

    /**
     * Posts an event to all registered observers.
     */
    fun post(event: Any)

    /**
     * Stops receiving events for this object.
     */
    fun unregister(observer: Any)
}
