package bus

/**
 * An annotation used to mark methods as being the recipients of events. Methods must have exactly one argument
 * (the event).
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Subscribe
