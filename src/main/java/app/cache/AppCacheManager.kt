/*
 * Keeps one Room-backed cache repository per manager and forwards clear, remove, lookup and save
 * calls to it. The constructor builds the database and repository, so the suspend methods work
 * right away unless the public repository field is later set to null.
 */
package app.cache

import android.content.Context
import com.orange.care.cache.business.AttributeCacheDatabase
import com.orange.care.cache.model.AttributeCache

class AppCacheManager(@JvmField val context: Context) {

	@JvmField
	var repository: AttributeCacheRepository? = null

	init {
		initialize()
	}

	fun initialize() {
		// Creates the database only while the repository is null, so calling this again keeps the
		// existing repository.
		if (repository == null) {
			val database = AttributeCacheDatabase.createDatabase(context)
			repository = AttributeCacheRepositoryImpl(database)
		}
	}

	/**
	 * Throws instead of returning null, so every delegating method below fails the same way when
	 * the repository has been cleared.
	 */
	fun getRepository() = repository
			?: throw IllegalStateException("You can't access the app cache repository if you don't initialize it!")

	suspend fun clearAll() = getRepository().clear()

	suspend fun remove(id:String) = getRepository().remove(id)

	suspend fun findById(id: String) = getRepository().findById(id)

	suspend fun save(attributeCache: AttributeCache) = getRepository().save(attributeCache)
}
