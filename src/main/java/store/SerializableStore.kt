package store

import java.io.Serializable

/**
 * Store for in memory data
 */
object SerializableStore {

    /**
     * Store any data
     */
    var value: Serializable? = null

}
