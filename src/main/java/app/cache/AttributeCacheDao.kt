/*
 * Declares the Room queries on the attribute_cache table: insert, lookup by id, delete one row and
 * delete all rows.
 */
package app.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.orange.care.cache.model.AttributeCache

@Dao
interface AttributeCacheDao {
    /**
     * REPLACE overwrites a row whose key already exists, and the returned Long is the Room row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(attributeCache: AttributeCache): Long

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM attribute_cache WHERE id = :id")
    suspend fun findById(id: String): AttributeCache?

    @Query("DELETE FROM attribute_cache")
    suspend fun deleteAll()

    @Query("DELETE FROM attribute_cache WHERE id = :id")
    suspend fun deleteById(id: String)
}
