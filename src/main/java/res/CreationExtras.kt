/*
 * Typed key lookup for extras given to view model initializers, plus an empty instance.
 */
package res

abstract class CreationExtras {
    interface Key<T>
    abstract operator fun <T> get(key: Key<T>): T?

    val values: MutableMap<Key<*>, Any?> = mutableMapOf()


    /**
     * Returns null for every key and never reads the values map.
     */
    object CreationExtrasEmpty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? {
           return null
        }
    }


}
