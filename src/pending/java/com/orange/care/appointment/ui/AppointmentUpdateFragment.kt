/*
 * Builds the appointment modification menu inside a messaging pane from the appointment held by
 * the AppointmentManager singleton. onCreateView reads the requested appointment id from the
 * fragment arguments. onResume then checks that id against the held appointment and builds the
 * pane only while the pane has no content. buildView reveals each of the date, comment, contact
 * and store items only when the appointment's controls allow that change. A click on an item logs
 * an analytics event and asks the host AppointmentUpdateActivity to show the matching edit
 * fragment.
 */
package com.orange.care.appointment.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.ob1.ui.Ob1ListItem

import com.orange.care.appointment.business.AppointmentManager
import app.care.common.appointment.Layouts
import com.orange.care.appointment.R.string as Strings
import com.orange.care.appointment.R.id as ViewIds
import app.care.common.base.util.DateFormatter
import app.care.common.messaging.pane.base.MessagingPaneFragment

class AppointmentUpdateFragment : MessagingPaneFragment() {

    /**
     * Id of the appointment this screen was opened for. It stays null when the arguments lack the
     * "rdvId" key, and onResume then finishes the activity.
     */
    private var rdvId: String? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            if (it.containsKey("rdvId")) {
                rdvId = it.getString("rdvId")
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onResume() {
        super.onResume()

        activity?.setTitle(Strings.appointment_update_title)

        // Close the screen when the loaded appointment is not the requested one
        if (AppointmentManager.getInstance().appointment == null || rdvId == null || AppointmentManager.getInstance().appointment?.id != rdvId) {
            // finish() does not end this method, so the build check below still runs. buildView
            // returns before setting any content when no appointment is held.
            activity?.finish()
        }

        // The view event and the build run only while the pane has no content, so later resumes
        // with content already set send no new event and do not rebuild.
        if (getPaneContent() == null) {
            AnalyticsManager.sendViewItem(null, "rdv_2_modifier_le_rendez_vous")
            buildView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Each item is first hidden and then made visible under its own condition. The pane is shown
     * only after all four items are configured.
     */
    private fun buildView() {
        val appointment = AppointmentManager.getInstance().appointment

        if (appointment == null) {
            return
        }

        // Shared by all four click events. It holds "canal_rdv" set to the nature enum's name, for
        // example "STORE", when the appointment has a type; otherwise it is sent empty.
        val params = HashMap<String, String>()
        if (appointment.appointmentType != null) {
            params["canal_rdv"] =
                appointment.appointmentType!!.nature.name
        }

        // Must come before the findViewById calls below, because they search the content set here.
        setPaneContent(Layouts.appointment_update_fragment)

        val ili_date: Ob1ListItem = getPaneContent().findViewById(ViewIds.appointment_update_fragment_oli_date)
        val ili_comment: Ob1ListItem = getPaneContent().findViewById(ViewIds.appointment_update_fragment_oli_comment)
        val ili_contacts: Ob1ListItem = getPaneContent().findViewById(ViewIds.appointment_update_fragment_oli_contact)
        val ili_store: Ob1ListItem = getPaneContent().findViewById(ViewIds.appointment_update_fragment_oli_store)

        // Listitem date
        ili_date.visibility = View.GONE
        // The date item appears only when slots may be modified. For a STORE appointment it shows
        // the formatted start date, and for PHONE_TEAM the start–end range. Any other nature keeps
        // the layout's own description.
        if (appointment.appointmentGetMasonControls != null && appointment.appointmentGetMasonControls.canModifySlots()) {

            if (appointment.appointmentType?.nature === AppointmentNatureType.STORE) {
                // Cleared first, so a missing slot or start date leaves the item blank.
                ili_date.setDescription("")
                val slot = appointment.slot
                if (slot != null) {
                    val startDate = slot.startDate
                    if (startDate != null) {
                        ili_date.setDescription(DateFormatter.formatSlotDate(startDate))
                    }
                }
            }
            if (appointment.appointmentType?.nature === AppointmentNatureType.PHONE_TEAM) {
                ili_date.setDescription("")
                val slot = appointment.slot
                // The range is formatted only when the slot has an end date; otherwise the
                // description stays empty.
                if (slot != null && slot.endDate != null) {
                    ili_date.setDescription(DateFormatter.formatSlotRange(slot.startDate, slot.endDate))
                }
            }

            ili_date.visibility = View.VISIBLE

            // The cast requires the host activity to be an AppointmentUpdateActivity, or the click
            // throws ClassCastException. The same holds for every item below.
            ili_date.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent(
                    "modifier_le_rendez_vous",
                    "deplacer_rendez_vous_rdv",
                    "rdv_2_modifier_le_rendez_vous",
                    "nr",
                    params
                )
                (activity as AppointmentUpdateActivity).showFragment(AppointmentUpdateSlotFragment())
            }
        }

        // Listitem comment
        ili_comment.visibility = View.GONE
        // The comment item applies only to STORE appointments whose controls carry a non-null
        // modifyComment. Without notes it shows a prompt to add a comment.
        if (appointment.appointmentType?.nature === AppointmentNatureType.STORE) {
            if (appointment.appointmentGetMasonControls != null && appointment.appointmentGetMasonControls.modifyComment != null) {
                if (appointment.customerNotes.isNullOrEmpty()) {
                    ili_comment.setDescription("Ajouter un commentaire")
                } else {
                    // Only the first note is shown, capped at two lines and cut with an ellipsis
                    // at the end.
                    ili_comment.setDescription(appointment.customerNotes?.get(0))
                }
                ili_comment.tvDescription.maxLines = 2
                ili_comment.tvDescription.ellipsize = TextUtils.TruncateAt.END
                ili_comment.setSafeOnClickListener {
                    AnalyticsManager.sendSelectContent(
                        "modifier_le_rendez_vous",
                        "modifier_commentaire_rdv",
                        "rdv_2_modifier_le_rendez_vous",
                        "nr",
                        params
                    )
                    (activity as AppointmentUpdateActivity).showFragment(AppointmentUpdateCommentFragment())
                }
                ili_comment.visibility = View.VISIBLE
            }
        }

        // Listitem contacts
        ili_contacts.visibility = View.GONE
        // The description has two parts joined by a newline: how the customer is reached, then
        // which reminders are active.
        if (appointment.appointmentGetMasonControls != null && appointment.appointmentGetMasonControls.canModifyContact()) {
            val str_contact_desc: String?
            val str_contact_modes: String?

            str_contact_desc =
                when {
                    appointment.appointmentType?.nature === AppointmentNatureType.STORE -> {
                        // A missing phone contact is passed as an empty string, so the format
                        // argument is never null.
                        context?.getString(Strings.appointment_update_contact_desc_store_phone, (appointment.appointmentParty?.phoneContact ?: ""))
                    }

                    appointment.appointmentType?.nature === AppointmentNatureType.PHONE_TEAM -> {
                        // A nature other than STORE or PHONE_TEAM gives an empty first part.
                        context?.getString(Strings.appointment_update_contact_desc_phone_phone, (appointment.appointmentParty?.phoneContact ?: ""))
                    }

                    else -> ""
                }

            str_contact_modes =
                when {
                    // The cases are checked in order, so email with SMS and email alone both map
                    // to the sms_mail string. Only SMS alone uses the sms string, and a null
                    // reminder falls to no_notif.
                    appointment.notificationReminder?.sms == true && appointment.notificationReminder?.email == true -> {
                        context?.getString(Strings.appointment_update_contact_desc_notif_sms_mail)
                    }
                    appointment.notificationReminder?.email == true -> {
                        context?.getString(Strings.appointment_update_contact_desc_notif_sms_mail)
                    }
                    appointment.notificationReminder?.sms == true -> {
                        context?.getString(Strings.appointment_update_contact_desc_notif_sms)
                    }
                    else -> {
                        context?.getString(Strings.appointment_update_contact_desc_no_notif)
                    }
                }

            ili_contacts.setDescription(str_contact_desc + "\n" + str_contact_modes)
            ili_contacts.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent(
                    "modifier_le_rendez_vous",
                    "modifier_moyens_contact_rdv",
                    "rdv_2_modifier_le_rendez_vous",
                    "nr",
                    params
                )
                (activity as AppointmentUpdateActivity).showFragment(AppointmentUpdateContactFragment())
            }
            ili_contacts.visibility = View.VISIBLE
        }

        // Listitem store
        ili_store.visibility = View.GONE
        // The store item appears whenever modifyOthers is non-null, whatever the nature. Its click
        // opens AppointmentChangeFragment to change store or reason.
        if (appointment.appointmentGetMasonControls?.modifyOthers != null) {
            ili_store.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent(
                    "modifier_le_rendez_vous",
                    "changer_boutique_motif_rdv",
                    "rdv_2_modifier_le_rendez_vous",
                    "nr",
                    params
                )
                (activity as AppointmentUpdateActivity).showFragment(AppointmentChangeFragment())
            }
            ili_store.visibility = View.VISIBLE
        }

        // Called last, so the pane becomes visible with every item's visibility already decided.
        setPaneShown(true)
    }
}
