/*
 * Creates and binds one vendor row in a list driven by D-pad keys. bind fills the title and shows
 * or hides the switch and the status by the model's visibility rule. It then sets a switch
 * callback and a key listener. The key listener turns D-pad key releases into focus changes, back
 * navigation or a vendor toggle, and the switch callback reports changes and refreshes the status
 * text.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.BaseSwitchViewHolder
import io.didomi.sdk.TvViewModel
import io.didomi.sdk.Vendor
import io.didomi.sdk.view.ctv.DidomiTVSwitch

class VendorViewHolder(
    val rootView: View,
    focusListener: FocusChangeListener
) : BaseSwitchViewHolder(rootView, focusListener) {
    companion object {
        fun create(parent: ViewGroup, focusListener: FocusChangeListener): VendorViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(LayoutIds.tvVendorItem, parent, false)
            return VendorViewHolder(view, focusListener)
        }

        /**
         * Acts only on ACTION_UP of the four arrow keys. RIGHT toggles the vendor when
         * model.canToggle() allows it and returns true to consume the event; every other case
         * returns false, so the event still reaches default handling.
         */
        private fun handleKeyEvent(
            model: TvViewModel,
            listener: PurposeListener<Vendor>?,
            vendor: Vendor,
            v: View,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_UP) {
                model.setFocus(true)
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_UP) {
                model.setFocus(true)
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_UP) {
                listener?.onNavigateBack()
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                if (model.canToggle()) {
                    model.toggleVendor(vendor)
                    model.updateVendorState(vendor)
                    listener?.onItemSelected(vendor)
                    return true
                } else {
                    model.setFocus(true)
                }
            }

            return false
        }
    }

    fun bind(vendor: Vendor, vendorState: Boolean, listener: PurposeListener<Vendor>?, model: TvViewModel) {
        titleView.text = vendor.name
        // The previous callback is cleared first and set again only for a visible vendor, so a
        // hidden vendor's switch keeps no callback from an earlier bind.
        switchView.setCallback(null)

        if (model.isVendorVisible(vendor)) {
            statusView.visibility = View.VISIBLE
            switchView.visibility = View.VISIBLE
            switchView.isChecked = vendorState
            switchView.setCallback(VendorSwitchCallback(listener, vendor, model))
        } else {
            // INVISIBLE keeps the switch's space in the row, while GONE removes the status text
            // entirely.
            switchView.visibility = View.INVISIBLE
            statusView.visibility = View.GONE
        }

        // The label comes from the switch's current checked state, which for a visible vendor is
        // vendorState.
        statusView.text = ToggleStatusText.getPrimaryLabel(switchView.isChecked, model)
        rootView.setOnKeyListener { v, keyCode, event ->
            handleKeyEvent(model, listener, vendor, v, keyCode, event)
        }
    }

    private class VendorSwitchCallback(
        private val listener: PurposeListener<Vendor>?,
        private val vendor: Vendor,
        private val model: TvViewModel
    ) : DidomiTVSwitch.SwitchListener {
        override fun onSwitchChanged(switch: DidomiTVSwitch, checked: Boolean) {
            // Without a listener nothing happens, and the status text is not refreshed either.
            listener?.run {
                onVendorToggled(vendor, checked)
                model.updatePurposesStatusText()
            }
        }
    }
}
