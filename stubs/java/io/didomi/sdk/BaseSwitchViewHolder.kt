/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): a row of the TV consent lists with
 * a title, a status and a switch; it takes the focus like the other rows.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

import android.view.View
import android.widget.TextView
import app.consent2.FocusChangeListener
import com.orange.orangeetmoi.R
import io.didomi.sdk.view.ctv.DidomiTVSwitch

open class BaseSwitchViewHolder(rootView: View, focusListener: FocusChangeListener) : c9_2(rootView, focusListener) {
    fun getTitleView(): TextView = itemView.findViewById(R.id.didomi_item_title)

    fun getStatusView(): TextView = itemView.findViewById(R.id.didomi_item_status)

    fun getSwitchView(): DidomiTVSwitch = itemView.findViewById(R.id.didomi_item_switch)
}
