/*
 * Inflates a focusable text row and binds its text together with a D-pad key handler. create
 * inflates the layout without attaching it, and bindText then passes the text to the superclass
 * and installs the key listener. A right-key release runs the callback, but the handler never
 * consumes an event. Each bindText call replaces the listener set before it.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.c9_2

internal class FocusableViewHolder(
    val rootView: View,
    focusListener: FocusChangeListener
) : c9_2(
    rootView,
    focusListener
) {

    fun bindText(text: String, callback: () -> Unit) {
        super.i(text)
        // Reacting only to ACTION_UP makes one press-and-release run the callback once; returning
        // false leaves every key event to the other handlers.
        rootView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                // Invoke the callback on right key up
                callback()
                // Don't consume the event
                return@setOnKeyListener false
            }
            // Don't consume other events either
            return@setOnKeyListener false
        }
    }

    companion object {
        fun create(parent: ViewGroup, focusListener: FocusChangeListener): FocusableViewHolder {
            // With attachToRoot set to false, the parent supplies layout params but the view is
            // not added to it; the caller adds it.
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.focusableTextItem, parent, false)
            return FocusableViewHolder(
                rootView = view,
                focusListener = focusListener
            )
        }
    }
}
