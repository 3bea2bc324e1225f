package app.consent2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageButton

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Set the collection item for accessibility to null
 *
 * @receiver the view to set the collection item to null for accessibility
 */
internal fun View.clearCollectionItemInfo() {
    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            /**
             * Initializes the node info for a View.
             *
             * @param host The View hosting the event.
             * @param info The node info to initialize.
             */
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Clearing the collection item info keeps accessibility services from announcing
                // this view's position within a list.
                info.setCollectionItemInfo(null)
            }
        },
    )
}

/**
 * Set the label and description for the view to be used by the a11y service when focusing on the
 * view.
 *
 * @receiver The view on which to set the a11y info
 */
@Suppress("LongMethod", "CyclomaticComplexMethod")
internal fun View.applyAccessibilityCustom(
    label: String? = null,
    description: String? = null,
    announcement: String? = null,
    _announce: Boolean = false,
    rowIndex: Int = AccessibilityNodeInfo.ACTION_CLICK,
    rangeCurrent: Int? = null,
) {
    // With neither a label nor a description nothing is changed, so the view keeps its existing
    // accessibility setup and any announcement is dropped.
    if (!label.isNullOrBlank() || !description.isNullOrBlank()) {
        val hasAnnouncement = announcement.isNullOrBlank().not()
        // The label goes into the content description only for image buttons or when an
        // announcement or description is present; otherwise the label reaches the service through
        // the event text instead.
        contentDescription =
            if (this is ImageButton || hasAnnouncement || description.isNullOrBlank().not()) {
                label
            } else {
                null
            }
        ViewCompat.setAccessibilityDelegate(
            this,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    // Image buttons are skipped because their content description already carries
                    // the label.
                    if (!label.isNullOrBlank() && this@applyAccessibilityCustom !is ImageButton) {
                        event.text.clear()
                        event.text.add(label)
                    }
                }

                /**
                 * Initializes the node info for a View.
                 *
                 * @param host The View hosting the event.
                 * @param info The node info to initialize.
                 */
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    if (!description.isNullOrBlank()) {
                        // The description is attached to the action id passed as rowIndex, which
                        // defaults to the click action, so it replaces the spoken action text.
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(rowIndex, description))
                    }
                    if (hasAnnouncement) {
                        info.stateDescription = announcement
                    }
                    // Without rangeCurrent the collection item info is cleared; with it, the view
                    // is reported as one item at row rangeCurrent, column 0, spanning one row and
                    // one column.
                    if (rangeCurrent == null) {
                        info.setCollectionItemInfo(null)
                    } else {
                        info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(rangeCurrent, 1, 0, 1, false))
                    }
                }
            },
        )
        if (_announce && !announcement.isNullOrBlank()) {
            // Posting defers the announcement until after the view has been attached and laid out.
            post { announceForAccessibility(announcement) }
        }
    }
}

/**
 * Set the label and description for the view to be used by the a11y service when focusing on the
 * view.
 *
 * @receiver The view on which to set the a11y info
 */
internal fun View.setAccessibility(accessibility: AccessibilityInfo) {
    applyAccessibilityCustom(
        label = accessibility.label,
        description = accessibility.actionDescription,
        rowIndex = accessibility.actionId,
    )
}

/**
 * Posts an announcement event holding [label] and [description] on the main thread, if
 * accessibility is enabled.
 */
internal fun View.forceAnnounceForAccessibility(label: String, description: String) {
    // The event is posted to the main looper, so the call is allowed from any thread.
    Handler(Looper.getMainLooper()).post {
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // Nothing is sent when accessibility is off; sending while disabled is an error in
        // AccessibilityManager.
        if (accessibilityManager.isEnabled) {
            val event = AccessibilityEvent.obtain()
            event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            event.className = javaClass.name
            event.packageName = context.packageName
            event.text.add(label)
            event.text.add(description)
            accessibilityManager.sendAccessibilityEvent(event)
        }
    }
}
