/*
 * Holds the settings for loading a file from a URL, with a local cache and a fallback path.
 * Constructor values are copied into properties, and a cache-date key is built from the cache file
 * name. updateTimeout, blockUntilUpdated and localPath can change after construction. equals and
 * hashCode compare the eight constructor values but not localPath or cacheDateKey. @JvmOverloads
 * gives Java callers constructors that leave out the trailing defaulted parameters.
 */
package app.consent2

import kotlin.jvm.JvmOverloads

/**
 * Value type holding onto remote file config informations.
 */
internal class RemoteFile @JvmOverloads constructor(
    remoteFileUrl: String?,
    validateAsJson: Boolean,
    cacheFileName: String?,
    cacheExpirationSeconds: Int,
    fallbackFilePath: String?,
    updateCacheImmediately: Boolean = true,
    updateTimeout: Long = 0L,
    blockUntilUpdated: Boolean = false,
) {
    val remoteFileUrl = remoteFileUrl
    val validateAsJson = validateAsJson
    val cacheFileName = cacheFileName
    /**
     * Built once at construction, so "config.json" gives "Didomi_CacheDate_config.json", and a
     * null name gives "Didomi_CacheDate_null".
     */
    val cacheDateKey = "Didomi_CacheDate_$cacheFileName"
    val cacheExpirationSeconds = cacheExpirationSeconds
    val fallbackFilePath = fallbackFilePath
    val updateCacheImmediately = updateCacheImmediately
    /**
     * This is mutable and also part of equals and hashCode, so changing it changes the instance's
     * hash.
     */
    var updateTimeout = updateTimeout
    var blockUntilUpdated = blockUntilUpdated

    /**
     * Not used by equals, hashCode or toString.
     */
    var localPath: String? = null

    val hasCacheFileName: Boolean
        get() = !cacheFileName.isNullOrBlank()

    val hasRemoteFileUrl: Boolean
        get() = !remoteFileUrl.isNullOrBlank()

    /**
     * False only when blocking is off and the timeout is zero or negative; for example, timeout 0
     * with blockUntilUpdated false gives false.
     */
    fun needsUpdate(): Boolean {
        return blockUntilUpdated || updateTimeout > 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteFile) return false

        if (remoteFileUrl != other.remoteFileUrl) return false
        if (validateAsJson != other.validateAsJson) return false
        if (cacheFileName != other.cacheFileName) return false
        if (cacheExpirationSeconds != other.cacheExpirationSeconds) return false
        if (fallbackFilePath != other.fallbackFilePath) return false
        if (updateCacheImmediately != other.updateCacheImmediately) return false
        if (updateTimeout != other.updateTimeout) return false
        if (blockUntilUpdated != other.blockUntilUpdated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = remoteFileUrl?.hashCode() ?: 0
        result = 31 * result + (if (validateAsJson) 1 else 0)
        result = 31 * result + (cacheFileName?.hashCode() ?: 0)
        // The Int is added directly, with no extra hashing.
        result = 31 * result + cacheExpirationSeconds
        result = 31 * result + (fallbackFilePath?.hashCode() ?: 0)
        result = 31 * result + (if (updateCacheImmediately) 1 else 0)
        result = 31 * result + updateTimeout.hashCode()
        result = 31 * result + (if (blockUntilUpdated) 1 else 0)
        return result
    }

    override fun toString(): String {
        // The labels differ from the property names.
        return "RemoteFile(" +
                "remoteFileURL=$remoteFileUrl, " +
                "validateRemoteFileAsJSON=$validateAsJson, " +
                "cacheFileName=$cacheFileName, "+
                "cacheFileExpirationInSeconds=$cacheExpirationSeconds, " +
                "fallbackFilePathInAssets=$fallbackFilePath, " +
                "isUpdateCacheImmediately=$updateCacheImmediately, " +
                "updateTimeout=$updateTimeout, "+
                "isBlockUntilUpdated=$blockUntilUpdated"+
                ")"
    }
}
