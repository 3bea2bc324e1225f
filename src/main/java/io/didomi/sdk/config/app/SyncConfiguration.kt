/*
 * Consent SDK io.didomi.sdk: the sync
 * settings of the consent configuration: whether the user's choice is synced with the server.
 */
package io.didomi.sdk.config.app

data class SyncConfiguration(
    val enabled: Boolean = false
)
