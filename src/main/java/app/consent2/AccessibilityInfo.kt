/*
 * Holds an optional label, an optional action description and an accessibility action id, which
 * defaults to click. Equality and hashing are value-based, so two instances built from the same
 * three values compare and hash alike.
 */
package app.consent2

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Model class containing accessibility information associated with an action
 */
class AccessibilityInfo(
    val label: String? = null,
    val actionDescription: String? = null,
    val actionId: Int = AccessibilityNodeInfoCompat.ACTION_CLICK
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityInfo) return false

        if (label != other.label) return false
        if (actionDescription != other.actionDescription) return false
        if (actionId != other.actionId) return false

        return true
    }

    /**
     * Combines the three fields with the usual 31-multiplier scheme, counting a null string as 0,
     * so it agrees with equals.
     */
    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + (actionDescription?.hashCode() ?: 0)
        result = 31 * result + actionId
        return result
    }

    override fun toString(): String =
        "Accessibility(label=$label, actionDescription=$actionDescription, actionId=$actionId)"
}
