/*
 * Binds one purpose row in a TV list, built by inflating item_tv_purpose_switch, to a title, a
 * status text and a switch. Switch toggles go through PurposeSwitchCallback and D-pad key releases
 * go through handleKey, and both pass to the model and an optional listener. During bind, the old
 * callback is cleared before the checked state is set, and the state is settled before the new
 * callback and key listener are attached.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.BaseSwitchViewHolder
import io.didomi.sdk.Purpose
import io.didomi.sdk.view.ctv.DidomiTVSwitch

internal class PurposeSwitchHolder(rootView: View, focusListener: FocusChangeListener) :
    BaseSwitchViewHolder(rootView, focusListener) {

    fun bind(
        purpose: Purpose,
        isEnabled: Boolean,
        listener: PurposeListener<Purpose>?,
        model: ConsentViewModel
    ) {
        getTitleView().text = model.S1(purpose)

        // Clearing first means setting isChecked below cannot reach a callback left from an
        // earlier bind, which holds a different purpose.
        getSwitchView().setCallback(null)
        getSwitchView().isChecked = isEnabled

        // Runs after isChecked is set because the non-essential branch reads the switch's checked
        // state to pick the status text.
        updateSwitchState(model, purpose)

        val switchListener = PurposeSwitchCallback(listener, model, purpose)
        getSwitchView().setCallback(switchListener)
        rootView.setOnKeyListener { view, keyCode, event ->
            handleKey(
                model,
                listener,
                purpose,
                view,
                keyCode,
                event
            )
        }
    }

    private fun updateSwitchState(
        model: ConsentViewModel,
        holder: Purpose
    ) {
        // Essential purposes are forced on and locked: the switch is checked and disabled, and the
        // status text comes from model.Z() instead of the on/off title.
        if (holder.isEssential) {
            getStatusView().text = model.Z()
            getSwitchView().isChecked = true
            getSwitchView().isEnabled = false
        } else {
            // Re-enabling matters when this view was last bound to an essential purpose, which
            // left the switch disabled.
            getStatusView().text = StatusTextFormatter.selectTitle(getSwitchView().isChecked, model)
            getSwitchView().isEnabled = true
        }
    }

    companion object {

        fun create(parent: ViewGroup, focusListener: FocusChangeListener): PurposeSwitchHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(LayoutIds.item_tv_purpose_switch, parent, false)

            return PurposeSwitchHolder(
                view,
                focusListener
            )
        }

        /**
         * Reacts only to key release. Up or down sets the model highlighted, and left calls
         * onNavigateBack when a listener exists. Right opens the details and consumes the key when
         * the model has details; otherwise it only sets highlighted. Every other case returns
         * false, so Android's default handling, such as focus moves, still runs.
         */
        private fun handleKey(
            model: ConsentViewModel,
            listener: PurposeListener<Purpose>?,
            purpose: Purpose,
            view: View,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            if ((keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_UP) || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_UP)) {
                model.setHighlighted(true)
            }
            // Left is handled only on key release, so onNavigateBack fires once per press.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_UP && listener != null) {
                listener.onNavigateBack()
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                if (model.hasDetails()) {
                    // The purpose is selected and its details prepared before the listener is
                    // told, so the listener sees it as already selected.
                    model.setSelectedPurpose(purpose)
                    model.preparePurposeDetails(purpose)
                    listener?.onItemSelected(purpose)
                    return true
                } else {
                    model.setHighlighted(true)
                }
            }
            return false
        }
    }

    class PurposeSwitchCallback(
        private val listener: PurposeListener<Purpose>?,
        private val model: ConsentViewModel,
        private val purpose: Purpose
    ) : DidomiTVSwitch.SwitchListener {
        override fun onSwitchChanged(
            switch: DidomiTVSwitch,
            enabled: Boolean
        ) {
            // With no listener a toggle changes nothing in the model, not even the selected
            // purpose.
            if (listener != null) {
                model.setSelectedPurpose(purpose)
                listener.onItemSwitchChanged(purpose, enabled)
            }
        }
    }

    val rootView: View = rootView
}
