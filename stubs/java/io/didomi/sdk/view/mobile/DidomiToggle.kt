/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the three-state consent toggle of
 * the mobile screens; only its states are used here.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk.view.mobile

class DidomiToggle {
    /** The state of a purpose or vendor: refused, not chosen yet, or accepted. */
    enum class State { DISABLED, UNKNOWN, ENABLED }
}
