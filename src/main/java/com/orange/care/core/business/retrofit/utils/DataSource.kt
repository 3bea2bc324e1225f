package com.orange.care.core.business.retrofit.utils

/**
 * Indicates the source of data.
 */
enum class DataSource {
    /**
     * When the value is returned from network.
     */
    NETWORK,

    /**
     * When the value is returned from cache.
     */
    CACHE,

    /**
     * When the value is returned from cache, but there was an error in the network call.
     */
    CACHE_WITH_NETWORK_ERROR
}
