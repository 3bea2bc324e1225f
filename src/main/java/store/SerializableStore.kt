package store

import java.io.Serializable

/**
 * Store for in memory data
 */
object SerializableStore {
    /** The callers reach this object through instance, as they did a singleton. */
    val instance: SerializableStore
        get() = this


    /**
     * Store any data
     */
    var value: Serializable? = null

}
