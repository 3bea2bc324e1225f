/*
 * Stand-in for io.didomi.sdk.ConsentStatus of the consent SDK (not served here): the status of a
 * purpose or vendor in a consent token. Only the members that app/consent2 uses.
 */
package io.didomi.sdk

enum class ConsentStatus { ENABLE, DISABLE, UNKNOWN }
