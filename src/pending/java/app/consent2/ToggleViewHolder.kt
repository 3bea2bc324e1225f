package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.k6_2
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import io.didomi.sdk.view.mobile.DidomiToggle
import io.didomi.sdk.w8_2

/** Holds the layout and views of toggles */
class ToggleViewHolder(val rootView: View, focusListener: FocusChangeListener) :
    k6_2(rootView, focusListener) {

    /**
     * The checked state is set before the status text, which is derived from that state.
     */
    fun bind(model: w8_2, dpadRightHandler: DpadRightHandler?) {
        m().text = model.l0().m()
        l().isChecked = model.W().e() == DidomiToggle.State.ENABLED
        // The callback is replaced on every bind, so a recycled holder never updates a previous
        // model.
        l().setCallback(ToggleListener(model, this))
        k().text =
            ToggleStatusText.getStatusText(
                l().isChecked == true,
                model
            )
        // The key listener is replaced on every bind and never consumes the key, so default DPAD
        // navigation still happens.
        rootView.setOnKeyListener { view, keycode, event ->
            handleDpadRightKey(dpadRightHandler, view, keycode, event)
        }
    } // bind

    /** Listener of the DidomiTVSwitch */
    class ToggleListener(
        val model: w8_2,
        val holder: ToggleViewHolder
    ) : DidomiTVSwitch.SwitchListener {

        /**
         * Called when the switch is changed
         *
         * @param switch the switch that changed
         * @param isChecked whether the switch is checked
         */
        override fun onSwitchChanged(switch: DidomiTVSwitch, isChecked: Boolean) {
            // The model is updated first, and the status text is then recomputed for the new
            // state.
            model.b(isChecked)
            holder.k().text =
                ToggleStatusText.getStatusText(
                    isChecked,
                    model,
                )
        }
    } // ToggleListener

    /** Factory for this ViewHolder type */
    companion object {
        fun create(parent: ViewGroup, focusListener: FocusChangeListener): ToggleViewHolder {
            val rootView =
                LayoutInflater.from(parent.context).inflate(LayoutIds.TOGGLE_ITEM, parent, false)
            return ToggleViewHolder(rootView, focusListener)
        }

        /**
         * Notifies [dpadRightHandler] when the DPAD right key is released. The event is never
         * consumed.
         *
         * @param dpadRightHandler
         * @param view The view on which a key event has been dispatched.
         * @param keyCode The code for the physical key that was pressed
         * @param event The KeyEvent object containing full information about the event.
         * @return always false.
         */
        private fun handleDpadRightKey(
            dpadRightHandler: DpadRightHandler?,
            view: View, // NOSONAR: Unused parameter
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            // The handler fires only on key release, so a single press triggers it once and not
            // again on repeat.
            if (
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP
            ) {
                dpadRightHandler?.onDpadRight()
            }
            return false
        }
    }
}
