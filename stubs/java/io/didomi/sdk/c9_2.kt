/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): a row of the TV consent lists that
 * takes the focus: its title, and the list's listener told when the row gets the focus.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consent2.FocusChangeListener
import com.orange.orangeetmoi.R

open class c9_2(rootView: View, focusListener: FocusChangeListener) : RecyclerView.ViewHolder(rootView) {

    init {
        rootView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) focusListener.onClick(view, bindingAdapterPosition)
        }
    }

    /** Shows the title of the row. */
    fun i(text: String) {
        itemView.findViewById<TextView>(R.id.didomi_item_title).text = text
    }
}
