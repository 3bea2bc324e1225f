/*
 * View holder for a purpose row with a toggle, built on b0_2. bind fills the views from the w8_2
 * model and wires up the toggle click and a key listener. A click flips the toggle, passes the new
 * value to the model through c, and refreshes the l() text.
 */
package app.consent2

import com.orange.orangeetmoi.R

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.b0_2
import io.didomi.sdk.w8_2
import io.didomi.sdk.view.mobile.DidomiToggle

class PurposeToggleViewHolder(
    rootView: View,
    focusListener: FocusChangeListener
) : b0_2(rootView, focusListener) {

    fun bind(model: w8_2, dpadListener: DpadRightHandler?) {
        (model.a0().e() as DidomiToggle.State?).apply {
            k().isChecked = this != DidomiToggle.State.ENABLED
        }
        k().setOnClickListener { onToggleClick(model, it) }
        m().text = model.l0().p()
        // Q0 is shown when checked and P0 otherwise. onToggleClick makes the same choice, so the
        // text matches after each flip.
        l().text = if (k().isChecked) model.Q0() else model.P0()
        itemView.setOnKeyListener { view, keyCode, event -> onKeyRight(dpadListener, view, keyCode, event) }
    }

    private fun onToggleClick(
        model: w8_2,
        view: View
    ) {
        k().isChecked = !k().isChecked
        model.c(k().isChecked)
        l().text = if (k().isChecked) model.Q0() else model.P0()
    }

    private fun onKeyRight(dpadListener: DpadRightHandler?, view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Only the key release fires, so a single press calls onDpadRight once.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.action == KeyEvent.ACTION_UP) {
            dpadListener?.onDpadRight()
        }
        // Returning false leaves the key unconsumed, so default focus handling still runs.
        return false
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            focusListener: FocusChangeListener
        ): PurposeToggleViewHolder {
            val strategy = LayoutInflater.from(parent.context).inflate(R.layout.purpose_toggle_item, parent, false)
            return PurposeToggleViewHolder(strategy, focusListener)
        }
    }
}
