/*
 * Binds one permission row: a switch for a ConfidentialityPermission, plus description,
 * in-progress and error texts. bind cancels any pending delayed update, detaches the old listener,
 * resets every view a recycled row may carry, applies the error or state, and attaches a new
 * PermissionToggleListener last. A toggle writes the new state into the permission, sends an
 * analytics event, shows a spinner and asks the fragment to send the update.
 */
package confidentiality2

import android.view.View
import android.widget.TextView
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.common3.CommonUtils
import com.orange.care.account.model.ConfidentialityPermission
import com.orange.care.account.model.ConfidentialityPermissionState
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList
import confidentiality.ConfidentialityAdapter

class PermissionViewHolder(adapter: ConfidentialityAdapter, v: View) : AccountConfidentialityViewHolder(adapter, v) {
    private val switchList = v.findViewById<Ob1SwitchList>(ViewIds.permissionSwitch)
    private val inProgressText = v.findViewById<TextView>(ViewIds.permissionInProgress)
    private val descriptionText = v.findViewById<TextView>(ViewIds.permissionDescription)
    private val errorText = v.findViewById<TextView>(ViewIds.permissionError)
    /**
     * Delayed check-state update posted for an error row; kept so the next bind can remove it
     * before it runs on a row now showing another permission.
     */
    private var pendingStateUpdate: Runnable? = null

    override fun bind(position: Int) {
        val permission = items[position] as ConfidentialityPermission
        val media = adapter.findMedia(permission.mediaId)
        pendingStateUpdate?.let { switchList.removeCallbacks(it) }
        pendingStateUpdate = null
        // The previous row's listener is detached first, so the setChecked calls below change
        // neither that row's permission nor send an update for it.
        switchList.checkable?.setOnCheckedChangeListener(null as Ob1Switch.OnToggledListener?)

        descriptionText.text = permission.description

        switchList.tvDescription?.text = CommonUtils.instance.formatMsisdn(permission.publicNumber) + "\n" + permission.offerName
        switchList.tvTitle?.text = media?.description

        // Every view is reset to the normal state first, because a recycled holder may still show
        // loading, disabled or in-progress views from an earlier row.
        switchList.tvDescription?.visibility = View.VISIBLE
        switchList.tvTitle?.visibility = View.VISIBLE
        switchList.showLoading(false)
        switchList.isEnabled = true
        switchList.isClickable = true
        switchList.checkable?.visibility = View.VISIBLE
        inProgressText.visibility = View.INVISIBLE

        if (permission.isError) {
            // After 250 ms the runnable sets the checked state again from the permission, by the
            // same rule as the setChecked call below.
            pendingStateUpdate = Runnable {
                applyPermissionState(this, permission)
            }.also { switchList.postDelayed(it, 250) }
            // In the error branch checked means unauthorized, the reverse of the branch below: an
            // authorized permission in error shows an unchecked switch.
            switchList.setChecked(permission.state == ConfidentialityPermissionState.unauthorized)
            switchList.checkable?.visibility = View.VISIBLE
            // The switch is disabled and the row made unclickable, so an error row cannot be
            // toggled.
            switchList.checkable?.isEnabled = false
            switchList.isClickable = false
            inProgressText.visibility = View.GONE
            errorText.visibility = View.VISIBLE
        } else {
            errorText.visibility = View.GONE

            when (permission.state) {
                ConfidentialityPermissionState.authorized -> {
                    switchList.setChecked(true)
                }
                ConfidentialityPermissionState.unauthorized -> {
                    switchList.setChecked(false)
                }
                ConfidentialityPermissionState.unavailable -> {
                    switchList.setChecked(false)
                    switchList.checkable?.isEnabled = false
                    switchList.tvDescription?.visibility = View.GONE
                }
                ConfidentialityPermissionState.inProgress -> {
                    switchList.checkable?.visibility = View.GONE
                    switchList.checkable?.isEnabled = false
                    switchList.isClickable = false
                    inProgressText.text = inProgressText.context.getText(StringIds.permissionInProgress)
                    inProgressText.visibility = View.VISIBLE
                }
                // A null state keeps the reset views, and the switch keeps whatever checked state
                // it had from its last binding.
                null -> {}
            }
        }

        switchList.checkable?.setOnCheckedChangeListener(PermissionToggleListener(permission, this))
    }

    /**
     * Holds the same permission object as the adapter's list, so a toggle changes the state of
     * that list item directly.
     */
    class PermissionToggleListener(val permission: ConfidentialityPermission, val holder: PermissionViewHolder) : Ob1Switch.OnToggledListener {
        override fun onSwitched(ob1Switch: Ob1Switch, isOn: Boolean) {
            permission.state = if (isOn) ConfidentialityPermissionState.authorized else ConfidentialityPermissionState.unauthorized
            // The analytics label is the new state's text, a dash and the permission id; when
            // permId is "9999", dynamicPermId is used in its place.
            AnalyticsManager.sendSelectContent(permission.sectionTitle, permission.state.toString() + '-' + if (permission.permId == "9999") permission.dynamicPermId else permission.permId, "confidentialite", "contrat_client")

            // The switch is hidden and replaced by a spinner while the update runs; the next bind
            // of this holder restores these views.
            holder.switchList.checkable?.visibility = View.GONE
            holder.switchList.showLoading(true)
            holder.switchList.isEnabled = false

            holder.fragment.sendPermissionUpdate(permission)
        }

    }

    companion object {
        /**
         * Sets the switch checked when the permission is unauthorized, matching the error branch
         * of bind.
         */
        private fun applyPermissionState(holder: PermissionViewHolder, permission: ConfidentialityPermission) {
            holder.switchList.setChecked(permission.state == ConfidentialityPermissionState.unauthorized)
        }
    }
}
