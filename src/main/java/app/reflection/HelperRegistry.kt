/*
 * Hands out one shared ReflectionHelper per class: it is created on first request and reused
 * afterwards, and a null class yields null.
 */
package app.reflection

class HelperRegistry {
    private val helpers = mutableMapOf<Class<*>, ReflectionHelper<*>>()
    @Synchronized
    fun <T : Any> helperFor(klass: Class<T>?): ReflectionHelper<T>?
    {
        if (klass == null)
        return null
        @Suppress("UNCHECKED_CAST")
        val helper = helpers.getOrPut(klass) { ReflectionHelper<T>() } as ReflectionHelper<T>

        return helper
    }
}
