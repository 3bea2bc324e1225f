package app.cache

import com.orange.care.cache.model.AttributeCache

/**
 * Cache of attributes keyed by a string id, backed by a Room table.
 */
interface AttributeCacheRepository {
    /**
     * Retrieve cached attribute from database for given [id]
     */
    suspend fun findById(id: String): AttributeCache?

    /**
     * Remove cached attribute from database for given [id].
     */
    suspend fun remove(id: String)

    /**
     * Remove all cached attributes in database
     */
    suspend fun clear()

    /**
     * for given [attributeCache] save it into database.
     */
    suspend fun save(attributeCache: AttributeCache): Long
}
