/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): how the macros of a translated text are replaced.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

enum class ReplacementMode {
    /** Each macro is replaced by its value as given. */
    NONE
}
