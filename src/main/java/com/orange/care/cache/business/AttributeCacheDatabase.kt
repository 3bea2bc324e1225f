/*
 * Builds the Room database that holds the attribute_cache table and hands out its DAO, with the
 * database file name taken from AbstractCoreSettings.dbName.
 */
package com.orange.care.cache.business

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.core.resources.AbstractCoreSettings
import app.cache.AttributeCacheDao
import com.orange.care.cache.model.AttributeCache

@Database(entities = [AttributeCache::class], version = 1, exportSchema = false)
abstract class AttributeCacheDatabase : RoomDatabase() {
	abstract fun attributeDao(): AttributeCacheDao
	
	companion object {
		fun createDatabase(applicationContext: Context): AttributeCacheDatabase {
			// With both destructive fallbacks, a version change with no migration path, upgrade or
			// downgrade, makes Room recreate the tables and drop the cached rows instead of
			// throwing.
			return Room.databaseBuilder(applicationContext, AttributeCacheDatabase::class.java, AbstractCoreSettings.dbName)
				.fallbackToDestructiveMigration()
				.fallbackToDestructiveMigrationOnDowngrade()
				.build()
		}
	}
}
