/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the organization's user that the
 * consents belong to, as the app gives it to the SDK (an id, and how it is authenticated).
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

interface l9_2 {
    val id: String
}
