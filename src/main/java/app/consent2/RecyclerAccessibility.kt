/*
 * Installs accessibility delegates that scroll a RecyclerView toward whatever gains accessibility
 * focus. addScrollToPositionAction sets the delegate on the list itself, so a child that gains
 * focus is scrolled into place, and the list reports collection info. addScrollToTopAction sets
 * the delegate on a header view, so focus landing inside the header scrolls the list back to
 * position 0. Each call replaces any delegate already set on its target view.
 */
package app.consent2

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

fun RecyclerView.addScrollToPositionAction(position: Int) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {

        override fun onRequestSendAccessibilityEvent(host: ViewGroup?, child: View?, event: AccessibilityEvent?): Boolean {
            if (event != null) {
                when (event.eventType) {
                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> {
                        // Requires a LinearLayoutManager and a non-null child: the cast and
                        // child!! throw otherwise, unlike the safe cast in the header variant.
                        val layoutManager = this@addScrollToPositionAction.layoutManager as LinearLayoutManager
                        layoutManager.scrollToPosition(getChildAdapterPosition(child!!))
                    }
                }
            }
            return super.onRequestSendAccessibilityEvent(host, child, event)
        }

        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Reports position as the row count, with one column, hierarchical; for example,
            // position 5 gives a 5 by 1 collection.
            info.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(position, 1, true))
        }
    })
}

fun RecyclerView.addScrollToTopAction(headerView: View) {
    ViewCompat.setAccessibilityDelegate(headerView, object : AccessibilityDelegateCompat() {

        override fun onRequestSendAccessibilityEvent(host: ViewGroup?, child: View?, event: AccessibilityEvent?): Boolean {
            if (event != null) {
                when (event.eventType) {
                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> {
                        (this@addScrollToTopAction.layoutManager as? LinearLayoutManager)?.scrollToPosition(0)
                    }
                }
            }
            return super.onRequestSendAccessibilityEvent(host, child, event)
        }
    })
}
