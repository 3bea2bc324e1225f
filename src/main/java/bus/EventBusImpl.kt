package bus

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's [Bus]: an observer's methods annotated with [Subscribe] (one parameter, the event)
 * receive, on the posting thread, every event posted whose class is the parameter's type or a
 * subtype of it.
 */
internal class EventBusImpl : Bus {

    private class Registration(val observer: Any, val eventType: Class<*>, val subscriber: EventSubscriber<Any>)

    private val registrations = CopyOnWriteArrayList<Registration>()

    /**
     * Throws IllegalArgumentException when the observer is registered already.
     */
    override fun register(observer: Any) {
        require(registrations.none { it.observer === observer }) { "Observer already registered: $observer" }
        var type: Class<*>? = observer.javaClass
        val seen = HashSet<String>()
        while (type != null && type != Any::class.java) {
            for (method in type.declaredMethods) {
                if (!method.isAnnotationPresent(Subscribe::class.java) || method.parameterTypes.size != 1 || method.isBridge) continue
                // an overriding method is registered once, from the most derived class
                if (!seen.add(method.name + method.parameterTypes[0].name)) continue
                method.isAccessible = true
                registrations.add(Registration(observer, boxed(method.parameterTypes[0]), AnnotatedSubscriber(observer, method)))
            }
            type = type.superclass
        }
    }

    override fun post(event: Any) {
        for (registration in registrations) {
            if (registration.eventType.isInstance(event) && !registration.subscriber.isDisposed) {
                registration.subscriber.accept(event)
            }
        }
    }

    /**
     * Throws IllegalArgumentException when the observer is not registered.
     */
    override fun unregister(observer: Any) {
        val mine = registrations.filter { it.observer === observer }
        require(mine.isNotEmpty()) { "Observer not registered: $observer" }
        mine.forEach { it.subscriber.dispose() }
        registrations.removeAll(mine)
    }

    private fun boxed(type: Class<*>): Class<*> = if (type.isPrimitive) (type.kotlin.javaObjectType) else type
}
