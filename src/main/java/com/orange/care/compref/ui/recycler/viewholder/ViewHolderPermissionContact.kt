/*
 * Binds one contact-permission row of a preferences list. It shows the permission's description,
 * an optional "more" link, and a switch whose title and description come from the media found
 * through the adapter. Each bind cancels any pending revert left by a previous bind, then installs
 * a no-op listener. It applies the stored state, which is reverted after a delay when the
 * permission is flagged as an error, and attaches the real toggle listener last. A toggle logs an
 * analytics event and writes the new state into the shared Permission. It then shows loading and
 * disables the switch, and hands the permission with its previous state to the fragment.
 */
package com.orange.care.compref.ui.recycler.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.compref.holders.PreferenceViewHolder
import com.orange.orangeetmoi.R
import com.orange.care.compref.model.Media
import com.orange.care.compref.model.Permission
import com.orange.care.compref.ui.recycler.data.PermissionContact
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList
import elnetra.ElneTraAdapter

class ViewHolderPermissionContact(
    elneTraRecyclerAdapter: ElneTraAdapter,
    v: View
) : PreferenceViewHolder(elneTraRecyclerAdapter, v) {

    val subtitle: TextView = v.findViewById(R.id.cp_permission_description)
    private val moreButton: Ob1LinkButton =
        v.findViewById(R.id.cp_permission_contact_more_link)
    private val switchList = v.findViewById<Ob1SwitchList>(R.id.cp_permission_contact_switch_list)
    private val errorView =
        v.findViewById<TextView>(R.id.cp_permission_error_view)
    /**
     * Holds the delayed revert posted by the last error bind, so a later bind can cancel it before
     * it runs against a recycled row.
     */
    private var pendingRevert: Runnable? = null

    override fun bind(position: Int) {
        // The holder may be rebound to another item within the 250 ms delay, and without this the
        // old permission's state would be applied to the new row.
        pendingRevert?.let { switchList.removeCallbacks(it) }
        val permissionContact: PermissionContact = items[position] as PermissionContact
        val permission: Permission = permissionContact.permission
        // The media may be null, which is why every use of it below goes through a safe call.
        val media: Media? = adapter.findMedia(permission.mediaId)

        if (!TextUtils.isEmpty(permission.description)) {
            subtitle.visibility = TextView.VISIBLE
            subtitle.text = permission.description
        } else
            subtitle.visibility = TextView.GONE

        if (permission.link != null) {
            moreButton.visibility = TextView.VISIBLE
            // The listener is installed again on each bind so that it captures the permission of
            // the current item, not of an earlier one.
            moreButton.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    permission.sectionTitle,
                    moreButton.text.toString(),
                    "preferences",
                    permission.link?.references?.firstOrNull()?.linkNative?.browser?.url,
                    cid = permission.cid
                )

                val linkProvider = LinkProvider(permission.link)
                linkProvider.launch(fragment.requireContext())
            }

        } else
            moreButton.visibility = TextView.GONE

        // Undoes the loading display that the toggle listener leaves behind (it hides the
        // checkable and shows loading), so a rebind always starts from the plain switch.
        switchList.showLoading(false)
        switchList.checkable?.visibility = View.VISIBLE
        switchList.tvTitle?.text = media?.description
        // Chosen by state first, then by media id. For example, state unavailable with media sms
        // gives compref_mobile_unavailable, and state authorized with email gives the contact
        // formatted as a phone number.
        switchList.tvDescription?.text = when (permission.state) {
            Permission.State.incorrect -> when {
                media?.id == Media.Type.email.value -> fragment.resources.getString(
                    R.string.compref_email_incorrect
                )
                media?.id == Media.Type.landlinephonecall.value -> fragment.resources.getString(
                    R.string.compref_landline_incorrect
                )
                media?.id == Media.Type.sms.value || media?.id == Media.Type.smsphonecall.value || media?.id == Media.Type.mobilephonecall.value -> fragment.resources.getString(
                    R.string.compref_mobile_incorrect
                )
                media?.id == Media.Type.postalmail.value -> fragment.resources.getString(R.string.compref_postal_mail)
                else -> ""
            }
            Permission.State.unavailable -> when {
                media?.id == Media.Type.email.value -> fragment.resources.getString(
                    R.string.compref_email_unavailable
                )
                media?.id == Media.Type.landlinephonecall.value -> fragment.resources.getString(
                    R.string.compref_landline_unavailable
                )
                media?.id == Media.Type.sms.value || media?.id == Media.Type.smsphonecall.value || media?.id == Media.Type.mobilephonecall.value -> fragment.resources.getString(
                    R.string.compref_mobile_unavailable
                )
                media?.id == Media.Type.postalmail.value -> fragment.resources.getString(R.string.compref_postal_mail)
                else -> ""
            }
            // For these media the contact must be non-null, since !! throws otherwise.
            Permission.State.authorized, Permission.State.unauthorized -> when {
                media?.id == Media.Type.email.value
                        || media?.id == Media.Type.landlinephonecall.value
                        || media?.id == Media.Type.sms.value
                        || media?.id == Media.Type.smsphonecall.value
                        || media?.id == Media.Type.mobilephonecall.value
                -> UiUtils.formatPhoneNumber(permission.contact!!)
                media?.id == Media.Type.postalmail.value -> fragment.resources.getString(R.string.compref_postal_mail)
                else -> ""
            }
            else -> ""
        }

        // On enlève la ligne si le texte de description est vide
        switchList.tvDescription?.visibility = if (switchList.tvDescription?.text.isNullOrEmpty())
            View.GONE else View.VISIBLE

        // The previous bind's listener is replaced before the stored state is applied to the switch.
        switchList.checkable?.setOnCheckedChangeListener(object : Ob1Switch.OnToggledListener {
            override fun onSwitched(ob1Switch: Ob1Switch, isOn: Boolean) {}
        })

        // An errored permission locks the switch and, after 250 ms, sets it back to the stored
        // state: checked only when the state is authorized, unchecked for every other state.
        if (permission.isError) {
            errorView.visibility = View.VISIBLE
            switchList.isEnabled = false
            // Après une erreur, on remet le switch sur l'état enregistré
            pendingRevert = Runnable {
                switchList.isChecked = permission.state == Permission.State.authorized
            }.also { switchList.postDelayed(it, 250) }
        } else {
            errorView.visibility = View.GONE
            // Incorrect and unavailable contacts are shown off and locked, and unauthorized is off
            // but editable. Authorized and any other state are on and editable.
            when (permission.state) {
                Permission.State.incorrect, Permission.State.unavailable -> {
                    switchList.isChecked = false
                    switchList.isEnabled = false
                }
                Permission.State.unauthorized -> {
                    switchList.isChecked = false
                    switchList.isEnabled = true
                }
                // Authorized ou état inconnu
                else -> {
                    switchList.isChecked = true
                    switchList.isEnabled = true
                }
            }
        }

        // Attached only after the stored state has been applied above.
        switchList.checkable?.setOnCheckedChangeListener(object : Ob1Switch.OnToggledListener {
            override fun onSwitched(ob1Switch: Ob1Switch, isOn: Boolean) {
                // Captured before the state is overwritten, so the fragment receives the state as
                // it was before this toggle.
                val oldState = permission.state

                AnalyticsManager.sendSelectContent(
                    permission.sectionTitle,
                    "${if(isOn) "authoriser" else "refuser"}-${permission.permId}-${permission.type}",
                    "preferences",
                    null,
                    cid = permission.cid)

                // Mutates the Permission held in the adapter's items, so a later bind of this row
                // reads the new state.
                if (isOn) {
                    permission.state =
                        Permission.State.authorized
                } else {
                    permission.state =
                        Permission.State.unauthorized
                }
                // The switch stays hidden, loading and disabled until the next bind resets it.
                switchList.checkable?.visibility = View.GONE
                switchList.showLoading(true)
                switchList.isEnabled = false
                fragment.updatePermission(permission, oldState)
            }
        })

    }
}
