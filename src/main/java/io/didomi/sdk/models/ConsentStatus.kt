/*
 * Consent SDK io.didomi.sdk (not served here; belongs with the stand-in in stubs/java): the ids
 * enabled and disabled in one category of a user's choice (purposes or vendors, by consent or by
 * legitimate interest), as the API events and the sync exchange them.
 */
package io.didomi.sdk.models

data class ConsentStatus(
    val enabled: Set<String>? = null,
    val disabled: Set<String>? = null
)
