/*
 * Consent SDK io.didomi.sdk (not served here; belongs with the stand-in in stubs/java): the sync
 * settings of the consent configuration: whether the user's choice is synced with the server.
 */
package io.didomi.sdk.config.app

data class SyncConfiguration(
    val enabled: Boolean = false
)
