/*
 * Shows a bulk vendor row on TV, built by the factory from bulk_item. bind writes the item's title
 * and status text, sets the switch from item.isChecked and wires a switch listener that tells the
 * PurposeListener and writes the new state back into the item. A key listener sends D-pad left
 * releases to onNavigateBack.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.Vendor
import io.didomi.sdk.v_2
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import io.didomi.sdk.w8_2

/** Bulk vendor item */
class BulkItemViewHolder(val rootView: View, focusListener: FocusChangeListener) : v_2(rootView, focusListener) {

    companion object {
        val factory = Factory()
    }

    class Factory {
        fun create(parent: ViewGroup, focusListener: FocusChangeListener): BulkItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.bulk_item, parent, false)
            return BulkItemViewHolder(view, focusListener)
        }
    }

    /**
     * Status text is computed from the item's checked state, which the switch is then set to.
     */
    fun bind(item: BulkItem, model: w8_2, listener: PurposeListener<Vendor>?) {
        m().text = item.title
        i().text = ToggleStatusText.getText(item.isChecked, model)
        // Cleared before isChecked is set so restoring state on a recycled holder reports no
        // change to the previous item's listener; only then is the new listener attached.
        l().callback = null
        l().isChecked = item.isChecked
        l().callback = BulkSwitchListener(listener, item)
        // Returning false leaves the key unconsumed, so other handlers still get it; back
        // navigation fires on release, not on press.
        rootView.setOnKeyListener { view, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_UP) {
                listener?.onNavigateBack()
            }
            false
        }
    }

    class BulkSwitchListener(private val listener: PurposeListener<Vendor>?, private val bulkItem: BulkItem) : DidomiTVSwitch.SwitchListener {
        override fun onSwitchChanged(tvSwitch: DidomiTVSwitch, isChecked: Boolean) {
            // The listener is told first, then the item records the state, so a later rebind of
            // this row shows it.
            listener?.onCheckedChanged(isChecked)
            bulkItem.isChecked = isChecked
        }
    }
}
