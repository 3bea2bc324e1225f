/*
 * Fills one recycler row with the extra details of an appointment: documents to bring, a rule
 * text, the contact and reminder line, a customer note and the linked contract. bindItem takes the
 * entry at the given position from the adapter's appointments, keeps its appointment and passes it
 * to five bind methods. Each method writes only its own views, so their order does not matter. The
 * appointment type's nature decides which sections appear, and most methods hide their section
 * first so a recycled row drops what it showed for an earlier appointment.
 */
package com.orange.care.account.ui.appointment.recycler.holder

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat

import appointment.AppointmentViewHolder

import app.appointments.ui.AppointmentAdapter

import app.analytics.LinkProvider

import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.common3.AppLogger
import app.common3.UiUtils

import com.orange.care.account.ui.appointment.popup.AppointmentPopupActivity
import com.orange.care.account.ui.appointment.recycler.data.AppointmentSuppl
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType

/**
 * One holder is reused for many positions, so every bind must set or reset each view it may have
 * changed for a previous appointment.
 */
class ViewHolderAppointmentSuppl(appointmentRecyclerAdapter: AppointmentAdapter, v: View) : AppointmentViewHolder(appointmentRecyclerAdapter, v) {

    /**
     * Holds the appointment from the latest bindItem call. It is null before the first bind and
     * when the entry carries no appointment.
     */
    var appointment : AppointmentGetResponse? = null

    /**
     * All views are looked up once, when the holder is built. Because the properties are non-null,
     * an id missing from the row layout fails at construction rather than at bind time.
     */
    val bringLayout: LinearLayout = v.findViewById(ViewIds.suppl_item_ll_bring)
    val bringItemsLayout: LinearLayout = v.findViewById(ViewIds.suppl_item_ll_bring_items)
    val contactLayout: LinearLayout = v.findViewById(ViewIds.suppl_item_ll_contact)
    val contactTitle: TextView = v.findViewById(ViewIds.suppl_item_tv_contact_title)
    val contactPhone: TextView = v.findViewById(ViewIds.suppl_item_tv_contact_phone)
    val contactNotif: TextView = v.findViewById(ViewIds.suppl_item_tv_contact_notif)
    val commentLayout: LinearLayout = v.findViewById(ViewIds.suppl_item_ll_comment)
    val commentText: TextView = v.findViewById(ViewIds.suppl_item_tv_comment)
    val contractLayout: LinearLayout = v.findViewById(ViewIds.suppl_item_ll_contract)
    val relatedName: TextView = v.findViewById(ViewIds.suppl_item_tv_related1)
    val relatedOffer: TextView = v.findViewById(ViewIds.suppl_item_tv_related2)
    val storeRuleLayout: LinearLayout = v.findViewById(ViewIds.suppl_item_ll_store_rule)
    val phoneRuleLayout: LinearLayout = v.findViewById(ViewIds.suppl_item_ll_phone_rule)
    val phoneTitle: TextView = v.findViewById(ViewIds.suppl_item_tv_phone_title)
    val phoneTextSeller: TextView = v.findViewById(ViewIds.suppl_item_tv_phone_text_seller)
    val phoneText2: TextView = v.findViewById(ViewIds.suppl_item_tv_phone_text2)
    val storeText: TextView = v.findViewById(ViewIds.suppl_item_tv_store)
    val storeMore: TextView = v.findViewById(ViewIds.suppl_item_tv_store_more)


    override fun bindItem(position: Int) {
        // The entry at this position must be an AppointmentSuppl, or the cast throws; the adapter
        // has to send only such entries to this holder.
        val appointment = (appointments[position] as AppointmentSuppl).appointment
        this.appointment = appointment
        if (appointment != null) {
            bindBringItems(appointment)
            bindRule(appointment)
            bindContact(appointment)
            bindComments(appointment)
            bindContract(appointment)
        }
    }

    // List documents to bring
    fun bindBringItems(apt : AppointmentGetResponse) {
        if (apt.appointmentType?.nature == AppointmentNatureType.STORE
            && apt.appointmentDocuments != null
        ) {
            bringLayout.visibility = View.VISIBLE
            // Rows from an earlier bind are cleared first, or a recycled holder would add a second
            // copy of the list under the first.
            bringItemsLayout.removeAllViews()
            val inflater = LayoutInflater.from(fragmentManager)
            apt.appointmentDocuments?.forEach {
                // The row is inflated against the container for its layout params but not
                // attached, and it is added once it is filled.
                val item = inflater.inflate(LayoutIds.suppl_bring_item, bringItemsLayout, false)
                val tv = item.findViewById<TextView>(ViewIds.bring_item_tv)
                tv.text = it.text
                // A document without text keeps its plain row. When the text contains the
                // identity-document wording, the plain text is replaced by formatted HTML and the
                // row becomes clickable to open the accepted-ids link.
                if(it.text?.contains("pièce d'identité") == true) { // look for "id pieces" text
                    // The document text is put into a formatted string resource, and the result is
                    // parsed as HTML. That replaces the plain text set just above.
                    val t = fragmentManager.getString(StringIds.bring_id_documents, it.text)
                    tv.text = HtmlCompat.fromHtml(t, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    item.setSafeClickListener {
                        // The link address is read from remote config when the row is tapped, not
                        // when it is bound.
                        val link = Link(browser = Browser(AppRemoteConfig.getString("accepted_ids_url")))
                        LinkProvider(link).launchWithAnalyticsDefaults(fragmentManager
                            , "gestion_rendez_vous"
                            , "info_pieces_identite"
                            , "info_pieces_identite"
                            , "rdv_1_gestion_du_rendez_vous-${apt.state}"
                            , cid = apt.cid)
                    }
                }
                bringItemsLayout.addView(item)
            }
        } else
            bringLayout.visibility = View.GONE
    }

    // bind comments
    fun bindComments(apt : AppointmentGetResponse) {
        // Hidden first so a row whose appointment has no usable note does not keep an earlier
        // note.
        commentLayout.visibility = View.GONE
        if (apt.appointmentType?.nature == AppointmentNatureType.STORE
            && (apt.customerNotes?.isNotEmpty() == true)
        ) {
            // Only the first note is shown. With notes ["a", "b"] the row shows "a"; if the first
            // note is null, the section stays hidden even when later notes exist.
            apt.customerNotes?.get(0)?.let {
                commentLayout.visibility = View.VISIBLE
                commentText.text = it
            }
        }
    }

    // bind contact line
    fun bindContact(apt : AppointmentGetResponse) {
        contactLayout.visibility = View.GONE
        // Natures other than STORE, PHONE_TEAM and CALLBACK, such as PHONE_SELLER, leave the
        // contact section hidden.
        if (apt.appointmentType?.nature == AppointmentNatureType.STORE) {
            contactLayout.visibility = View.VISIBLE
            contactPhone.visibility = View.VISIBLE
            contactTitle.text = fragmentManager.getString(StringIds.contact_title_store)
            if (apt.notificationReminder?.sms == true && apt.notificationReminder?.email == true){
                // When both reminders are on, a null contact number is turned into an empty string
                // before it is formatted.
                contactPhone.text = fragmentManager.getString(StringIds.contact_phone, UiUtils.normalizePhoneNumber(apt.appointmentParty?.phoneContact.orEmpty()))
                contactNotif.text = fragmentManager.getString(StringIds.contact_notif_sms_email, apt.appointmentParty?.email)
            } else {
                contactPhone.text = fragmentManager.getString(StringIds.contact_phone, UiUtils.normalizePhoneNumber(apt.appointmentParty?.phoneContact))
                // These checks run one after another, not as else-if. With sms true and email
                // false only the SMS text is set. If neither flag is true (for example a null
                // reminder), the no-reminder text is shown.
                if (apt.notificationReminder?.sms == true)
                    contactNotif.text = fragmentManager.getString(StringIds.contact_notif_sms)
                if (apt.notificationReminder?.email == true)
                    contactNotif.text = fragmentManager.getString(StringIds.contact_notif_email, apt.appointmentParty?.email)
                if (apt.notificationReminder?.sms != true && apt.notificationReminder?.email != true)
                    contactNotif.text = fragmentManager.getString(StringIds.contact_notif_none)
            }
        }
        // Reminder text follows the same precedence as the STORE branch: both flags give the
        // combined text, and otherwise the checks below run in order, with email winning over SMS.
        if (apt.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
            contactLayout.visibility = View.VISIBLE
            // The phone line is hidden for phone natures and set back to visible in the
            // STORE branch.
            contactPhone.visibility = View.GONE
            contactTitle.text = fragmentManager.getString(StringIds.contact_title_phone)
            if (apt.notificationReminder?.sms == true && apt.notificationReminder?.email == true)
                contactNotif.text = fragmentManager.getString(StringIds.contact_notif_sms_email, apt.appointmentParty?.email)
            else {
                if (apt.notificationReminder?.sms == true)
                    contactNotif.text = fragmentManager.getString(StringIds.contact_notif_sms)
                if (apt.notificationReminder?.email == true)
                    contactNotif.text = fragmentManager.getString(StringIds.contact_notif_email, apt.appointmentParty?.email)
                if (apt.notificationReminder?.sms != true && apt.notificationReminder?.email != true)
                    contactNotif.text = fragmentManager.getString(StringIds.contact_notif_none)
            }
        }
        // For callbacks only the SMS flag matters: the email flag and the address are not used,
        // and a null reminder gives the plain callback text.
        if (apt.appointmentType?.nature == AppointmentNatureType.CALLBACK) {
            contactLayout.visibility = View.VISIBLE
            contactPhone.visibility = View.GONE
            contactTitle.text = fragmentManager.getString(StringIds.contact_title_phone)
            if (apt.notificationReminder?.sms == true)
                contactNotif.text = fragmentManager.getString(StringIds.contact_notif_callback_sms)
            else
                contactNotif.text = fragmentManager.getString(StringIds.contact_notif_callback)
        }
    }

    // bind contract line
    fun bindContract(apt: AppointmentGetResponse) {
        contractLayout.visibility = View.GONE
        relatedName.visibility = View.GONE
        relatedOffer.visibility = View.GONE
        // Contract details appear only for PHONE_TEAM appointments. The three views are hidden
        // just above, so other natures and missing contracts show nothing.
        if (apt.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
            apt.appointmentContract?.let { contract ->
                contract.name?.let {
                    // Name and public number are joined with a dash; a contract named "Mobile"
                    // with public number "0601" shows "Mobile - 0601".
                    relatedName.text = "$it - ${contract.publicNumber}"
                    relatedName.visibility = View.VISIBLE
                    contractLayout.visibility = View.VISIBLE
                }
                // The name line and the offer line are shown independently, and either one alone
                // is enough to show the contract section.
                contract.offerName?.let {
                    relatedOffer.text = it
                    relatedOffer.visibility = View.VISIBLE
                    contractLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    // bind rule line
    fun bindRule(apt: AppointmentGetResponse) {
        storeRuleLayout.visibility = View.GONE
        phoneRuleLayout.visibility = View.GONE
        if (apt.appointmentType?.nature == AppointmentNatureType.STORE) {
            storeRuleLayout.visibility = View.VISIBLE
            storeText.text = HtmlCompat.fromHtml(fragmentManager.getString(StringIds.store_rule_text), HtmlCompat.FROM_HTML_MODE_LEGACY)
            storeMore.setSafeClickListener {
                AppLogger.verbose("ViewHolderAppointmentDetail","click en savoir plus")
                val dataAnalytics = HashMap<String, String>()
                // The analytics map gets the nature's enum name, so a STORE appointment sends
                // canal_rdv = "STORE". If the nature name is null, the map is sent empty.
                apt.appointmentType!!.nature?.name?.let {
                    dataAnalytics["canal_rdv"] = it
                }
                // The popup is started before the analytics event is sent. Both use the apt
                // captured when the listener was set, so a tap reports the appointment bound at
                // that time.
                fragmentManager.startActivity(AppointmentPopupActivity.newIntent(fragmentManager))
                AnalyticsManager.sendSelectContent("gestion_rendez_vous"
                    , "procuration_en_savoir_plus"
                    , "rdv_1_gestion_du_rendez_vous"
                    , "procuration_en_savoir_plus"
                    , params = dataAnalytics
                    , cid = apt.cid)
            }
        }
        if (apt.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM
            || apt.appointmentType?.nature == AppointmentNatureType.PHONE_SELLER
            || apt.appointmentType?.nature == AppointmentNatureType.CALLBACK) {
            phoneRuleLayout.visibility = View.VISIBLE
            // The seller line is hidden on every bind so that a recycled row only shows it when
            // the check below passes again.
            phoneTextSeller.visibility = View.GONE
            if(apt.appointmentType?.nature == AppointmentNatureType.PHONE_SELLER) {
                phoneTitle.text = fragmentManager.getString(StringIds.phone_rule_title)
                phoneText2.text = fragmentManager.getString(StringIds.phone_rule_text_seller)

                // The seller line appears only when the category description is exactly this
                // literal; in every other case it stays hidden from the reset above.
                if(apt.appointmentType?.category?.description == "ATH")
                    phoneTextSeller.visibility = View.VISIBLE
            } else {
                // CALLBACK and PHONE_TEAM share the general rule text but differ in title:
                // callbacks use the same title as sellers, and team calls use the team title.
                if (apt.appointmentType?.nature == AppointmentNatureType.CALLBACK) {
                    phoneTitle.text = fragmentManager.getString(StringIds.phone_rule_title)
                    phoneText2.text = fragmentManager.getString(StringIds.phone_rule_text)
                } else {
                    phoneTitle.text = fragmentManager.getString(StringIds.phone_rule_title_team)
                    phoneText2.text = fragmentManager.getString(StringIds.phone_rule_text)
                }
            }
        }
    }

    companion object {

    }
}
