/*
 * Implements the repository by sending each call to the DAO from the given database, returning the
 * DAO's result unchanged.
 */
package app.cache

import com.orange.care.cache.business.AttributeCacheDatabase
import com.orange.care.cache.model.AttributeCache

class AttributeCacheRepositoryImpl(@JvmField val database: AttributeCacheDatabase) : AttributeCacheRepository {

	override suspend fun findById(id: String): AttributeCache? {
		return getDao().findById(id)
	}

	override suspend fun remove(id: String) {
		return getDao().deleteById(id)
	}

	override suspend fun clear() {
		return getDao().deleteAll()
	}

	override suspend fun save(attributeCache: AttributeCache): Long {
		return getDao().insert(attributeCache)
	}

	/**
	 * Asks the database for its DAO on every call; this class keeps no DAO of its own.
	 */
	fun getDao(): AttributeCacheDao {
		return database.attributeDao()
	}
}
