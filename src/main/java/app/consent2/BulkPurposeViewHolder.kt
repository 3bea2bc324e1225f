package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.Purpose
import io.didomi.sdk.BaseSwitchViewHolder
import io.didomi.sdk.view.ctv.DidomiTVSwitch

class BulkPurposeViewHolder(val rootView: View, focusListener: FocusChangeListener) :
    BaseSwitchViewHolder(rootView, focusListener) {

    /**
     * Keeps the BulkItem in step with the switch, so a rebind restores the user's choice.
     */
    private class BulkSwitchListener(
        private val listener: PurposeListener<Purpose>?,
        private val bulkItem: BulkItem
    ) : DidomiTVSwitch.SwitchListener {
        override fun onSwitchChanged(switch: DidomiTVSwitch, isChecked: Boolean) {
            // The listener runs before bulkItem is updated, so during the call bulkItem still
            // holds the previous state.
            listener?.onCheckedChanged(isChecked)
            bulkItem.isChecked = isChecked
        }
    }

    fun bind(bulkItem: BulkItem, model: ConsentViewModel, listener: PurposeListener<Purpose>?) {
        getTitleView().text = bulkItem.title
        getStatusView().text = StatusTextFormatter.selectDescription(bulkItem.isChecked, model)

        // Clear the listener so that setting the checked state does not trigger it
        getSwitchView().callback = null
        getSwitchView().isChecked = bulkItem.isChecked

        // Set a new listener for this bulk item
        getSwitchView().callback = BulkSwitchListener(listener, bulkItem)

        // Returning false leaves the key event to default handling. Releasing DPAD left
        // additionally asks the listener to navigate back.
        rootView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_UP) {
                listener?.onNavigateBack()
            }
            false
        }
    }

    companion object {
        fun create(parent: ViewGroup, focusListener: FocusChangeListener): BulkPurposeViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.bulkPurposeItem, parent, false)
            return BulkPurposeViewHolder(view, focusListener)
        }
    }
}
