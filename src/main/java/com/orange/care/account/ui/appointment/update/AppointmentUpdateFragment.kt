/*
 * Shows the screen for changing the appointment held in
 * AppointmentModule.appointmentManager.currentAppointment, with rows that each open a sub-screen.
 * onCreateView reads the appointment id and store flag from the fragment arguments. onResume
 * checks them against the current appointment, then either swaps straight to the slot fragment in
 * store mode or, while no content view exists, sends a view event and calls buildView. buildView
 * inflates the layout, hides every row, and shows the date, comment, contact and store rows only
 * when the appointment's controls allow that change. Each visible row's click sends a
 * select-content event with the same data map and replaces the pane in the hosting
 * AppointmentUpdateActivity.
 */
package com.orange.care.account.ui.appointment.update

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orange.care.account.ui.appointment.cancel.AppointmentChangeFragment
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.ob1.ui.Ob1ListItem
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.common3.AppLogger
import app.common3.CommonUtils

class AppointmentUpdateFragment : BaseFragment() {

    /**
     * Read from the arguments only when the rdvId key is present. onResume finishes the activity
     * when this is null or differs from the current appointment's id.
     */
    var rdvId: String? = null
    /**
     * Comes from the isStore argument. When true, onResume goes straight to the slot fragment
     * instead of building this screen.
     */
    var store: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bundle = arguments
        if (bundle?.containsKey("rdvId") == true)
            rdvId = bundle.getString("rdvId")
        // A missing bundle or a missing key both give false.
        store = bundle?.getBoolean("isStore",false) ?: false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")
        activity?.setTitle(StringIds.appointmentUpdateTitle)
        // Calling finish does not return from onResume, so the store or buildView branch below
        // still runs in the same call.
        if (AppointmentModule.appointmentManager.currentAppointment == null
                || (rdvId == null)
                || AppointmentModule.appointmentManager.currentAppointment?.id != rdvId ) {
            activity?.finish()
        }

        // The contentView null check keeps a later resume from sending the view event again and
        // rebuilding the layout.
        if(store) {
            (activity as AppointmentUpdateActivity).replaceFragment(AppointmentUpdateSlotFragment(false), false)
        } else if (contentView == null) {
            AnalyticsManager.sendViewItem(
                itemName = "rdv_2_modifier_le_rendez_vous",
                cid = AppointmentModule.appointmentManager.currentAppointment?.cid,
                idTracking = "M3hl6s7i"
            )
            buildView()
        }
    }

    /**
     * Does nothing when there is no current appointment. Every row starts hidden and only its own
     * check shows it, so the screen reflects the appointment's controls at the time it is built.
     */
    fun buildView(){
        AppointmentModule.appointmentManager.currentAppointment?.let { rdv ->
            val data = HashMap<String, String>()
            // A missing type or a null nature just leaves canal_rdv out of the analytics data.
            rdv.appointmentType?.nature?.let { data["canal_rdv"] = it.name }
            //Rendez-vous
            setContentLayout(LayoutIds.fragmentAppointmentUpdate)

            val slot: Ob1ListItem = contentView.findViewById(ViewIds.oliDate)
            val comment: Ob1ListItem = contentView.findViewById(ViewIds.oliComment)
            val contact: Ob1ListItem = contentView.findViewById(ViewIds.oliContact)
            val store: Ob1ListItem = contentView.findViewById(ViewIds.oliStore)

            slot.visibility = View.GONE
            //Modification possible
            if (rdv.appointmentGetMasonControls?.canModifySlots() == true) {
                if (rdv.appointmentType?.nature == AppointmentNatureType.STORE) {
                    // Cleared first, so a store appointment without a start date shows an empty
                    // description rather than the layout's default.
                    slot.setDescription("")
                    rdv.slot?.startDate?.let {
                        slot.setDescription(CommonUtils.capitalizedDayDateTime(it))
                    }
                }
                if (rdv.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
                    // A PHONE_TEAM slot needs an end date to show a time range. Without one, the
                    // description stays empty.
                    slot.setDescription("")
                    rdv.slot?.let {
                        if (it.endDate != null)
                            slot.setDescription(CommonUtils.formatDayWithTimeRange(it.startDate, it.endDate))
                    }
                }

                slot.visibility = View.VISIBLE
                // Opens a default AppointmentUpdateSlotFragment, whereas the store path in
                // onResume builds one with false.
                slot.setSafeClickListener {
                    AppLogger.verbose(TAG, "Click update date")

                    AnalyticsManager.sendSelectContent(
                        contentType = "modifier_le_rendez_vous",
                        itemId = "deplacer_rendez_vous_rdv",
                        itemName = "rdv_2_modifier_le_rendez_vous",
                        itemCategory = "nr",
                        cid = AppointmentModule.appointmentManager.currentAppointment?.cid,
                        params = data)

                    (activity as AppointmentUpdateActivity).replaceFragment(AppointmentUpdateSlotFragment())

                }
            }
            comment.visibility = View.GONE
            // The comment row needs both a STORE appointment and a non-null modifyComment control.
            if(rdv.appointmentType?.nature == AppointmentNatureType.STORE
                && (rdv.appointmentGetMasonControls?.modifyComment != null)) {
                // isNullOrEmpty() != false is true when customerNotes is null and when it is
                // empty, so both cases show the add-comment prompt. Otherwise only the first note
                // is shown.
                if(rdv.customerNotes?.isNullOrEmpty() != false) {
                    comment.setDescription("Ajouter un commentaire")
                } else {
                    comment.setDescription(rdv.customerNotes?.get(0))
                }
                // Long notes are cut to two lines and end with an ellipsis.
                comment.tvDescription.maxLines = 2
                comment.tvDescription.ellipsize = TextUtils.TruncateAt.END

                comment.setSafeClickListener {
                    AppLogger.verbose(TAG, "Click update comment")

                    AnalyticsManager.sendSelectContent(
                        contentType = "modifier_le_rendez_vous",
                        itemId = "modifier_commentaire_rdv",
                        itemName = "rdv_2_modifier_le_rendez_vous",
                        itemCategory = "nr",
                        cid = AppointmentModule.appointmentManager.currentAppointment?.cid,
                        params = data)

                    (activity as AppointmentUpdateActivity).replaceFragment(AppointmentUpdateCommentFragment())
                }
                comment.visibility = View.VISIBLE
            }
            contact.visibility = View.GONE
            if (rdv.appointmentGetMasonControls?.canModifyContact() == true) {
                // Starts empty so that a missing phone contact is formatted as an empty string.
                // For natures other than STORE and PHONE_TEAM it stays empty, and only the
                // reminder line is added after the newline.
                var contactString: String? = ""
                if (rdv.appointmentType?.nature == AppointmentNatureType.STORE) {
                    contactString = context?.getString(StringIds.appointmentContactStore,rdv.appointmentParty?.phoneContact ?: contactString)
                } else if (rdv.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
                    contactString = context?.getString(StringIds.appointmentContactPhone,rdv.appointmentParty?.phoneContact?: contactString)
                }
                // The reminder text goes on a second line under the contact line.
                contactString += "\n"
                // When both sms and email reminders are on, only the email text is shown, so the
                // first two branches add the same string. With neither on, the none text is added.
                if (rdv.notificationReminder?.sms==true && rdv.notificationReminder?.email == true) {
                    contactString += context?.getString(StringIds.appointmentReminderEmail)
                } else if (rdv.notificationReminder?.email == true) {
                    contactString += context?.getString(StringIds.appointmentReminderEmail)
                } else if (rdv.notificationReminder?.sms == true) {
                    contactString += context?.getString(StringIds.appointmentReminderSms)
                } else {
                    contactString += context?.getString(StringIds.appointmentReminderNone)
                }
                contact.setDescription(contactString)
                contact.setSafeClickListener {
                    AppLogger.verbose(TAG, "Click update contact")

                    AnalyticsManager.sendSelectContent(
                        contentType = "modifier_le_rendez_vous",
                        itemId = "modifier_moyens_contact_rdv",
                        itemName = "rdv_2_modifier_le_rendez_vous",
                        itemCategory = "nr",
                        cid = AppointmentModule.appointmentManager.currentAppointment?.cid,
                        params = data)

                    (activity as AppointmentUpdateActivity).replaceFragment(AppointmentUpdateContactFragment())
                }
                contact.visibility = View.VISIBLE
            }
            store.visibility = View.GONE
            // The store row depends only on modifyOthers being non-null; the safe call already
            // covers a null controls object.
            if (rdv.appointmentGetMasonControls != null
                    && rdv.appointmentGetMasonControls?.modifyOthers != null) {
                // The click opens AppointmentChangeFragment, which comes from the cancel package,
                // in place of this pane.
                store.setSafeClickListener {
                    AppLogger.verbose(TAG, "Click update store")

                    AnalyticsManager.sendSelectContent(
                            contentType = "modifier_le_rendez_vous",
                            itemId = "changer_boutique_motif_rdv",
                            itemName = "rdv_2_modifier_le_rendez_vous",
                            itemCategory = "nr",
                            cid = AppointmentModule.appointmentManager.currentAppointment?.cid,
                            params = data)

                    (activity as AppointmentUpdateActivity).replaceFragment(AppointmentChangeFragment())


                }
                store.visibility = View.VISIBLE
            }
            // Reached only when a current appointment exists, after every row has been shown or
            // hidden.
            showContent(true)
        }
    }

    companion object {
        private const val TAG = "AppointmentUpdateFragment"
    }
}
