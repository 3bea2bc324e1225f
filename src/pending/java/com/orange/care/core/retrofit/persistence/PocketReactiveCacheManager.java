/*
 * Keeps one cache object in the enum singleton, built lazily under the app's files directory on
 * first request and reused afterwards; clearing obtains it through the same getter.
 */
package com.orange.care.core.retrofit.persistence;

import android.content.Context;

import com.orange.care.core.business.SessionManager;

import k.a.k_2;
import k.d.a.a_2;

public enum PocketReactiveCacheManager {
	INSTANCE;

	public k_2 reactiveCache;

	public k_2 getCacheManager(Context context) {
		k_2 cache = reactiveCache;
		if (cache == null) {
			cache = new k_2.b().g(context.getFilesDir(), new a_2());
			reactiveCache = cache;
		}
		return cache;
	}

	public void cleanAllData() {
		clearCache();
	}

	public final void clearCache() {
		k_2 cache = getCacheManager(SessionManager.INSTANCE.getApplication());
		cache.a().h();
	}
}
