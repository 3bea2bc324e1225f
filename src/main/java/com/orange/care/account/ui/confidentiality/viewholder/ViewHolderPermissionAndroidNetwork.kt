/*
 * Binds the network-permission section: a switch that reflects OtbManager.isNetworkAllowed, a
 * fixed title and description, and a button that opens a network popup activity. The item at the
 * bound position is cast to PermAndroidNetwork, which is used only for its sectionTitle as an
 * analytics label. Toggling the switch passes the new state to OtbManager.handleNetworkPermission
 * and then records the choice as authorized or unauthorized. View lookups happen once, in the
 * constructor. Each bind only refreshes text, switch state and listeners.
 */
package com.orange.care.account.ui.confidentiality.viewholder

import com.orange.care.account.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.orange.care.account.model.ConfidentialityPermissionState
import com.orange.care.account.ui.confidentiality.AccountConfidentialityNetworkPopupActivity
import com.orange.care.account.ui.confidentiality.data.PermAndroidNetwork
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.otb.OtbManager
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList
import confidentiality.ConfidentialityAdapter
import confidentiality2.AccountConfidentialityViewHolder

class ViewHolderPermissionAndroidNetwork(
        accountConfidentialityRecyclerAdapter: ConfidentialityAdapter,
        v: View,
    val activity: AppCompatActivity
) : AccountConfidentialityViewHolder(accountConfidentialityRecyclerAdapter, v) {

    private val recyclerAdapter = accountConfidentialityRecyclerAdapter

    private val switchList: Ob1SwitchList = v.findViewById(ViewIds.section_permission_sw)
    private val description: TextView = v.findViewById(ViewIds.section_permission_tv_description)
    private val moreButton: Ob1LinkButton = v.findViewById(ViewIds.section_permission_olb_more)

    override fun bind(position: Int) {
        val permission = items[position] as PermAndroidNetwork
        // The title and description come from fixed string resources, not from the bound item.
        description.text = activity.getString(StringIds.network_permission_description)
        switchList.tvTitle?.text = activity.getString(StringIds.network_permission_title)
        // The state is read from OtbManager on each bind, so the switch follows the stored setting
        // rather than its last on-screen position. It is set before this bind's toggle listener is
        // registered below.
        switchList.setChecked(
            OtbManager.isNetworkAllowed
        )
        moreButton.visibility = View.VISIBLE
        // The tap is logged with the button's current text as both labels, and only then is the
        // popup activity started.
        moreButton.setSafeClickListener {
            AnalyticsManager.sendSelectContent(
                permission.sectionTitle,
                moreButton.text.toString(),
                "confidentialite",
                moreButton.text.toString()
            )
            activity.startActivity(AccountConfidentialityNetworkPopupActivity.createIntent(activity))
        }
        switchList.checkable?.setOnCheckedChangeListener(object :Ob1Switch.OnToggledListener{
            override fun onSwitched(ob1Switch: Ob1Switch, isOn: Boolean) {
                // The permission change is applied first and analytics is sent second. The event
                // value is the toString of ConfidentialityPermissionState.authorized or
                // unauthorized, depending on isOn.
                OtbManager.handleNetworkPermission(isOn, activity)
                AnalyticsManager.sendSelectContent(
                    permission.sectionTitle,
                    if (isOn) ConfidentialityPermissionState.authorized.toString() else ConfidentialityPermissionState.unauthorized.toString(),
                    "confidentialite",
                    "contrat_client"
                )
            }
        })
    }
}
