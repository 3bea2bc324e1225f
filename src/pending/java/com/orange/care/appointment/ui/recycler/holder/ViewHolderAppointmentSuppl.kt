/*
 * Fills the supplementary-details card of one appointment list row. bind takes the
 * AppointmentSuppl item at the given position and passes its AppointmentGetResponse to five show
 * methods. Each method owns a separate group of views: items to bring, store or phone rules,
 * contact and reminder text, the first customer note, and contract details. The appointment type's
 * nature picks which sections appear, mainly STORE, PHONE_TEAM and PHONE_SELLER. Every method
 * hides or rewrites its own views on each call, because bind may run again on the same views for
 * another item.
 */
package com.orange.care.appointment.ui.recycler.holder

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.appointment.ui.AppointmentPopupActivity
import com.orange.care.appointment.ui.recycler.data.AppointmentSuppl
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType

import lib.mobile.modules.common.format.PhoneFormatter
import com.orange.care.appointment.R
import lib.mobile.modules.appointment.ui.recycler.AppointmentRecyclerAdapter
import lib.mobile.modules.appointment.ui.recycler.holder.BaseViewHolder

import java.util.HashMap

class ViewHolderAppointmentSuppl(appointmentRecyclerAdapter: AppointmentRecyclerAdapter, v: View) : BaseViewHolder(appointmentRecyclerAdapter, v) {

    /**
     * The view lookups below run once, when the holder is created, so bind only changes text and
     * visibility.
     */
    val bringLayout: LinearLayout = v.findViewById(R.id.appointment_suppl_item_ll_bring)
    val bringItemsLayout: LinearLayout = v.findViewById(R.id.appointment_suppl_item_ll_bring_items)
    val contactLayout: LinearLayout = v.findViewById(R.id.appointment_suppl_item_ll_contact)
    val contactTitle: TextView = v.findViewById(R.id.appointment_suppl_item_tv_contact_title)
    val contactPhone: TextView = v.findViewById(R.id.appointment_suppl_item_tv_contact_phone)
    val contactNotif: TextView = v.findViewById(R.id.appointment_suppl_item_tv_contact_notif)
    val commentLayout: LinearLayout = v.findViewById(R.id.appointment_suppl_item_ll_comment)
    val commentText: TextView = v.findViewById(R.id.appointment_suppl_item_tv_comment)
    val contractLayout: LinearLayout = v.findViewById(R.id.appointment_suppl_item_ll_contract)
    val relatedText1: TextView = v.findViewById(R.id.appointment_suppl_item_tv_related1)
    val relatedText2: TextView = v.findViewById(R.id.appointment_suppl_item_tv_related2)
    val storeRuleLayout: LinearLayout = v.findViewById(R.id.appointment_suppl_item_ll_store_rule)
    val phoneRuleLayout: LinearLayout = v.findViewById(R.id.appointment_suppl_item_ll_phone_rule)
    val phoneTitle: TextView = v.findViewById(R.id.appointment_suppl_item_tv_phone_title)
    val phoneSellerText: TextView = v.findViewById(R.id.appointment_suppl_item_tv_phone_text_seller)
    val phoneText2: TextView = v.findViewById(R.id.appointment_suppl_item_tv_phone_text2)
    val storeText: TextView = v.findViewById(R.id.appointment_suppl_item_tv_store)
    val storeMoreText: TextView = v.findViewById(R.id.appointment_suppl_item_tv_store_more)


    override fun bind(position: Int) {
        // The item at position must be an AppointmentSuppl, because any other type makes this cast
        // throw ClassCastException.
        val suppl = getItems()[position] as AppointmentSuppl

        val appointment : AppointmentGetResponse = (suppl).appointment

        // These five calls write to separate groups of views, so their order does not change the
        // result.
        showBringItems(appointment)
        showRules(appointment)
        showContact(appointment)
        showCustomerNotes(appointment)
        showContract(appointment)
    }

    fun showBringItems(appointment: AppointmentGetResponse) {
        // The section shows only for STORE appointments that have a documents list; a non-null but
        // empty list shows the header with no bullets.
        if (appointment.appointmentType?.nature == AppointmentNatureType.STORE &&
                appointment.appointmentDocuments != null
        ) {
            bringLayout.visibility = View.VISIBLE
            // Rows are added below rather than replaced, so clearing first stops bullets from a
            // previous bind from piling up.
            bringItemsLayout.removeAllViews()
            val inflater = LayoutInflater.from(getActivity())
            // One bullet row is added per document, in list order; the lambda parameter shadows
            // the method's appointment and holds one document.
            appointment.appointmentDocuments?.forEach { appointment ->
                inflater.inflate(R.layout.appointment_bullet_item, bringItemsLayout, false).also {
                    it.findViewById<TextView>(R.id.ob1_bulleted_list_item_tv_content).text = appointment.text
                    bringItemsLayout.addView(it)
                }
            }
        } else {
            bringLayout.visibility = View.GONE
        }
    }

    fun showCustomerNotes(appointment: AppointmentGetResponse) {
        // The section is hidden up front so that a row reused from a STORE item with notes does
        // not keep showing them.
        commentLayout.visibility = View.GONE
        // Only the first note is shown: notes ["Bring ID", "Call before"] show just "Bring ID". A
        // list whose first entry is null keeps the section hidden.
        if (appointment.appointmentType?.nature == AppointmentNatureType.STORE &&
                !appointment.customerNotes.isNullOrEmpty() &&
                appointment.customerNotes?.get(0) != null
        ) {
            commentLayout.visibility = View.VISIBLE
            commentText.text = appointment.customerNotes?.get(0)
        }
    }

    fun showContact(appointment: AppointmentGetResponse) {
        // The section is hidden first. The STORE and PHONE_TEAM checks below compare the same
        // nature, so at most one of them shows it again.
        contactLayout.visibility = View.GONE
        if (appointment.appointmentType?.nature == AppointmentNatureType.STORE) {
            contactLayout.visibility = View.VISIBLE
            contactPhone.visibility = View.VISIBLE
            contactTitle.text = getActivity().getString(R.string.appointment_get_suppl_contact_title)
            // With both reminders on, the text names the party's email, and a missing phone number
            // is formatted from an empty string.
            if (appointment.notificationReminder?.sms == true && appointment.notificationReminder?.email == true) {
                contactPhone.text = getActivity().getString(R.string.appointment_get_suppl_contact_phone,
                        PhoneFormatter.format(appointment.appointmentParty?.phoneContact ?: ""))
                contactNotif.text = getActivity().getString(R.string.appointment_get_suppl_notif_phone_mail,
                        appointment.appointmentParty?.email)
            } else {
                // In this branch at most one of sms and email is true, so at most one of the next
                // two checks fires; sms true with email null gives the phone-only reminder text.
                contactPhone.text = getActivity().getString(R.string.appointment_get_suppl_contact_phone,
                        PhoneFormatter.format(appointment.appointmentParty?.phoneContact))
                // These checks run one after another, not as else-if. A null notificationReminder,
                // or a null flag next to a false one, shows the no-reminder text.
                if (appointment.notificationReminder?.sms == true) {
                    contactNotif.text = getActivity().getString(R.string.appointment_get_suppl_notif_phone)
                }
                if (appointment.notificationReminder?.email == true) {
                    contactNotif.text = getActivity().getString(R.string.appointment_get_suppl_notif_mail,
                            appointment.appointmentParty?.email)
                }
                if (appointment.notificationReminder?.sms != true &&
                    appointment.notificationReminder?.email != true) {
                    contactNotif.text = getActivity().getString(R.string.appointment_get_suppl_no_notif)
                }
            }

        }
       // contactPhone is hidden here and set back to VISIBLE in the STORE branch.
       if (appointment.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
            // Team phone appointments show only the short title and the reminder text, with no
            // phone number line.
            contactLayout.visibility = View.VISIBLE
            contactPhone.visibility = View.GONE
            contactTitle.text = getActivity().getString(R.string.appointment_get_suppl_contact_title_short)
            if (appointment.notificationReminder?.sms == true && appointment.notificationReminder?.email == true) {
                contactNotif.text = getActivity().getString(R.string.appointment_get_suppl_notif_phone_mail,
                        appointment.appointmentParty?.email)
                // The early return skips the single-channel checks below, which would otherwise
                // overwrite this text with the email-only one.
                return
            }
            if (appointment.notificationReminder?.sms == true) {
                contactNotif.text = getActivity().getString(R.string.appointment_get_suppl_notif_phone)
            }
            if (appointment.notificationReminder?.email == true) {
                contactNotif.text = getActivity().getString(R.string.appointment_get_suppl_notif_mail,
                        appointment.appointmentParty?.email)
            }
            if (appointment.notificationReminder?.sms != true && appointment.notificationReminder?.email != true) {
                contactNotif.text = getActivity().getString(R.string.appointment_get_suppl_no_notif)
            }

        }
    }

    fun showContract(appointment: AppointmentGetResponse) {
        // All three views start hidden, and the contract section appears only if the contract has
        // a name or an offer name.
        contractLayout.visibility = View.GONE
        relatedText1.visibility = View.GONE
        relatedText2.visibility = View.GONE
        if (appointment.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
            appointment.appointmentContract?.also {
                // The name and public number are joined with a dash, so name "Pack A" and number
                // "0123" give "Pack A - 0123".
                it.name?.also { name ->
                    val text = "$name - ${it.publicNumber}"

                    relatedText1.text = text
                    relatedText1.visibility = View.VISIBLE
                    contractLayout.visibility = View.VISIBLE
                }
                // The offer name fills the second line whether or not a contract name exists.
                it.offerName?.also { name ->
                    relatedText2.text = name
                    relatedText2.visibility = View.VISIBLE
                    contractLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    fun showRules(appointment: AppointmentGetResponse) {
        // Both rule sections start hidden. STORE shows the store section, PHONE_TEAM or
        // PHONE_SELLER shows the phone section, and any other or null nature shows neither.
        storeRuleLayout.visibility = View.GONE
        phoneRuleLayout.visibility = View.GONE
        if (appointment.appointmentType?.nature == AppointmentNatureType.STORE) {
            storeRuleLayout.visibility = View.VISIBLE
            // The string resource is parsed as HTML so that its markup renders as styled text.
            storeText.text = Html.fromHtml(getActivity().getString(R.string.appointment_get_suppl_store_desc))
            // The listener is set again on every STORE bind, so it captures the appointment
            // currently shown in this row.
            storeMoreText.setSafeOnClickListener {
                with(HashMap<String, String>()) {
                    // The event parameters carry the nature's enum name under canal_rdv, for
                    // example "STORE" in this branch.
                    appointment.appointmentType?.also { apt ->
                        this["canal_rdv"] = apt.nature.name
                    }
                    // The popup opens first, and then the analytics event is sent with fixed
                    // labels and the map built above.
                    getActivity().startActivity(AppointmentPopupActivity.createIntent(getActivity()))
                    AnalyticsManager.sendSelectContent("gestion_rendez_vous",
                                                        "procuration_en_savoir_plus",
                                                        "rdv_1_gestion_du_rendez_vous",
                                                        "nr",
                                                        this)
                }
            }
        }

        if (appointment.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM ||
            appointment.appointmentType?.nature == AppointmentNatureType.PHONE_SELLER) {
            phoneRuleLayout.visibility = View.VISIBLE
            // The seller-specific text is hidden by default and shown only for PHONE_SELLER with
            // category description "ATH".
            phoneSellerText.visibility = View.GONE
            // The title and second text differ between seller and team phone appointments.
            if (appointment.appointmentType?.nature == AppointmentNatureType.PHONE_SELLER) {
                phoneTitle.text = getActivity().getString(R.string.appointment_get_suppl_phone_seller_title)
                phoneText2.text = getActivity().getString(R.string.appointment_get_suppl_phone_seller_text2)
                if (appointment.appointmentType?.category?.description == "ATH") {
                    phoneSellerText.visibility = View.VISIBLE
                }
            } else {
                phoneTitle.text = getActivity().getString(R.string.appointment_get_suppl_phone_title)
                phoneText2.text = getActivity().getString(R.string.appointment_get_suppl_phone_text2)
            }
        }

    }
}
