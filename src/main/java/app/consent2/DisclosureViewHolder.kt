/*
 * Inflates and binds one device storage disclosure row on top of c9_2, passing the title to the
 * inherited i and installing a key listener. On a D-pad right release, that listener passes the
 * disclosure's position in model.I() to model.D, then calls the optional DpadRightHandler.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.c9_2
import io.didomi.sdk.models.DeviceStorageDisclosure
import io.didomi.sdk.r1_2

class DisclosureViewHolder(
    val rootView: View,
    focusListener: FocusChangeListener
) :
    c9_2(rootView, focusListener) {
    companion object {
        private fun handleKey(model: r1_2,
            dpadRightHandler: DpadRightHandler?, disclosure: DeviceStorageDisclosure,
            v: View,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            // Only key-up of D-pad right is consumed. model.D is skipped when I() returns null,
            // and other keys return false.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                model.I()?.let {
                    model.D(it.indexOf(disclosure))
                }
                dpadRightHandler?.onDpadRight()
                return true
            }
            return false
        }

        fun create(
            parent: ViewGroup,
            focusListener: FocusChangeListener
        ): DisclosureViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // The parent supplies layout params, but the row is not attached to it here.
            val itemView = layoutInflater.inflate(LayoutIds.item_device_storage_disclosure, parent, false)
            return DisclosureViewHolder(itemView, focusListener)
        }
    }

    fun bind(title: String, disclosure: DeviceStorageDisclosure, dpadRightHandler: DpadRightHandler?,model: r1_2) {
        super.i(title)
        // The listener is replaced on every bind, so a reused row acts on the disclosure it now
        // shows.
        rootView.setOnKeyListener { v, keyCode, event ->
            handleKey(model, dpadRightHandler, disclosure,v, keyCode, event)
        }
    }
}
