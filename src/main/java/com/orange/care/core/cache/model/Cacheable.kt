package com.orange.care.core.cache.model

/**
 * A response that a manager may keep in its cache; only a valid one is kept.
 */
interface Cacheable {
    fun isValidForCache(): Boolean
}
