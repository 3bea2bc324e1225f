/*
 * Binds a PermissionContract row to a switch list that shows and toggles one permission. Bind
 * resets the reused switch, shows the phone-number header only on the first row of a contract, and
 * sets the switch from the permission's error flag or its state. A toggle stores the new state in
 * the permission, sends an analytics event, shows loading, and passes the permission with its
 * previous state to fragment.updatePermission.
 */
package app.compref.holders

import android.view.View
import android.widget.TextView
import app.common3.formatPhoneNumber
import com.orange.orangeetmoi.R.id as CommPrefResourceIds
import com.orange.care.compref.model.Permission
import com.orange.care.compref.ui.recycler.data.PermissionContract
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList
import elnetra.ElneTraAdapter

class PermissionViewHolder(elneTraAdapter: ElneTraAdapter, v: View)
    : PreferenceViewHolder(elneTraAdapter, v) {

    val preferencesAdapter: ElneTraAdapter = elneTraAdapter
    val switchList = v.findViewById<Ob1SwitchList>(CommPrefResourceIds.com_pref_item_permission_switch_list)
    val headerView = v.findViewById<TextView>(CommPrefResourceIds.com_pref_item_permission_tv_number)
    val errorView = v.findViewById<TextView>(CommPrefResourceIds.com_pref_item_permission_tv_error)
    /**
     * Revert scheduled by an error bind, kept so the next bind can cancel it before it changes a
     * switch now used for another row.
     */
    private var pendingRevert: Runnable? = null

    override fun bind(position: Int) {
        val contract = items[position] as PermissionContract
        val permission = contract.permission
        // May be null, and the switch title then gets null text.
        val media = preferencesAdapter.findMedia(permission.mediaId)

        if (contract.isFirst) {
            headerView.visibility = View.VISIBLE
            // The !! throws if the first row's permission has no public number.
            headerView.text = "Sur le " + permission.publicNumber!!.formatPhoneNumber()
        } else {
            headerView.visibility = View.GONE
        }
        // Holders are reused, so loading state, switch visibility and description are reset on
        // every bind, and a revert still pending from the previous bind is dropped.
        pendingRevert?.let { switchList.removeCallbacks(it) }
        // The previous row's listener is detached first, so setting isChecked below sends no
        // update for that row's permission.
        switchList.checkable?.setOnCheckedChangeListener(null as Ob1Switch.OnToggledListener?)
        switchList.showLoading(false)
        switchList.checkable?.visibility = View.VISIBLE
        switchList.tvTitle?.text = media?.description
        switchList.tvDescription?.visibility = View.GONE


        if (permission.isError) {
            this.errorView.visibility = View.VISIBLE
            switchList.isEnabled = false
            // While the row is in error, the switch stays disabled and is set from the stored
            // state 250 ms after the bind.
            pendingRevert = Runnable { this.revertSwitch(permission) }.also { switchList.postDelayed(it, 250) } //protection pour que le setChecked soit bien appliqué
        } else {
            this.errorView.visibility = View.GONE
            // Incorrect and unavailable lock the switch off, unauthorized shows it off but lets
            // the user turn it on, and every other state shows it on and enabled.
            when (permission.state) {
                Permission.State.incorrect, Permission.State.unavailable -> {
                    switchList.isChecked = false
                    switchList.isEnabled = false
                }
                Permission.State.unauthorized -> {
                    switchList.isChecked = false
                    switchList.isEnabled = true
                }
                else -> {
                    switchList.isChecked = true
                    switchList.isEnabled = true
                }
            }
        }
        switchList.checkable?.setOnCheckedChangeListener(object : Ob1Switch.OnToggledListener {
            override fun onSwitched(ob1Switch: Ob1Switch, isOn: Boolean) {
                // The state before the toggle is captured for updatePermission; for example,
                // turning the switch on from unauthorized passes unauthorized while the permission
                // already holds authorized.
                val state = permission.state
                permission.state = if (isOn) Permission.State.authorized else Permission.State.unauthorized
                val receiverType = if (isOn) "authoriser" else "refuser"
                val tLine = SessionManager.contractsManager.getContractItem(permission.cid)?.telcoType
                // The content label joins action, permission id and telco type with dashes, and
                // the type becomes the text null when no contract item is found for the cid.
                AnalyticsManager.sendSelectContent(permission.sectionTitle, receiverType + '-' + permission.permId + '-' + tLine, "preferences", null, cid = permission.cid)
                // The switch stays hidden, loading and disabled until a later bind resets it.
                switchList.checkable?.visibility = View.GONE
                switchList.showLoading(true)
                switchList.isEnabled = false
                fragment.updatePermission(permission, state)
            }
        })
    }

    private fun revertSwitch(permission: Permission) {
        // Only the authorized state shows as checked.
        switchList.isChecked = permission.state == Permission.State.authorized
    }
}
