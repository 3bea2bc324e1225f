package com.orange.care.cache.business

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import app.core.resources.AbstractCoreSettings
import app.cache.AttributeCacheDao

abstract class AttributeCacheDatabase : RoomDatabase() {
	abstract fun attributeDao(): AttributeCacheDao
	
	companion object {
		fun createDatabase(applicationContext: Context): AttributeCacheDatabase {
			return Room.databaseBuilder(applicationContext, AttributeCacheDatabase::class.java, AbstractCoreSettings.dbName)
				.d()
				.c()
				.build()
		}
	}
}
