/*
 * Binds one appointment from the adapter's list into a detail row: a type icon and label, date
 * text whose wording and colour depend on the day and state, a store block, the first related
 * reason, and update and cancel buttons. bindItem sets the icon, then runs bindTypeLabel, bindDate
 * and bindStoreInfo, fills the reason, and calls handleButtons last. Every branch reads the
 * appointment's nature (store, phone team, phone seller or callback), so the same value steers
 * each part of the row. The inherited fragmentManager supplies strings, theme values and colours,
 * and starts the update and cancel activities from the button listeners.
 */
package com.orange.care.account.ui.appointment.recycler.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import appointment.AppointmentMessageFormatter
import appointment.AppointmentViewHolder

import com.orange.care.appointment.R.attr as ResourceColor
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.common3.AppLogger
import app.common3.CommonUtils

import app.appointments.ui.AppointmentAdapter

import com.orange.care.account.ui.appointment.cancel.AppointmentCancelActivity
import com.orange.care.account.ui.appointment.cancel.AppointmentSellerCancelActivity
import com.orange.care.account.ui.appointment.update.AppointmentUpdateActivity
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.ob1.utils.Ob1UIUtils

import java.util.HashMap

/**
 * The views are looked up once when the holder is built and rewritten on each bind, so optional
 * views have their visibility set explicitly on every bind.
 */
class ViewHolderAppointmentDetail(appointmentRecyclerAdapter: AppointmentAdapter, v: View) : AppointmentViewHolder(appointmentRecyclerAdapter, v) {

    private val typeIcon: ImageView = v.findViewById(ViewIds.detail_item_iv_type)
    private val typeLabel: TextView = v.findViewById(ViewIds.detail_item_tv_type)
    private val dateText: TextView = v.findViewById(ViewIds.detail_item_tv_date)
    private val reasonLabel: TextView = v.findViewById(ViewIds.detail_item_tv_motif)
    private val reasonText: TextView = v.findViewById(ViewIds.detail_item_tv_motif_detail)
    private val storeText: TextView = v.findViewById(ViewIds.detail_item_tv_store)
    private val storeAddressText: TextView = v.findViewById(ViewIds.detail_item_tv_store_address)
    private val sellerLabel: TextView = v.findViewById(ViewIds.detail_item_tv_seller_label)
    private val updateButton: Button = v.findViewById(ViewIds.detail_item_bt_update)
    private val cancelButton: Button = v.findViewById(ViewIds.detail_item_bt_cancel)

    override fun bindItem(position: Int) {
        // The cast assumes the adapter gives this holder only AppointmentGetResponse items; any
        // other type at this position throws ClassCastException.
        val apt: AppointmentGetResponse = appointments[position] as AppointmentGetResponse

        // Identity comparison (===) on enum constants acts like equality because each constant is
        // a single instance. A null appointmentType or nature goes to the else branch, so it gets
        // the phone icon and the phone update text.
        if (apt.appointmentType?.nature === AppointmentNatureType.STORE) {
            // The theme attribute is resolved through Ob1UIUtils into the id handed to
            // setImageResource.
            typeIcon.setImageResource(Ob1UIUtils.getRessourceValue(fragmentManager, ResourceColor.storeTypeIcon))  //ressource valeur
        } else {
            updateButton.setText(fragmentManager.resources.getString(StringIds.updatePhoneAppointment))
            typeIcon.setImageResource(Ob1UIUtils.getRessourceValue(fragmentManager, ResourceColor.phoneTypeIcon)) //ressource valeur
        }

        bindTypeLabel(apt)

        bindDate(apt)

        bindStoreInfo(apt)

        // Both reason views are hidden first so a recycled row does not keep an earlier
        // appointment's reason; only a non-null description on the first reason shows them again.
        // For example, an empty list or a null first description leaves both hidden.
        reasonLabel.setVisibility(View.GONE)
        reasonText.setVisibility(View.GONE)
        if (apt.relatedReasons != null) {
            if (apt.relatedReasons!!.size > 0) {
                apt.relatedReasons?.get(0)?.description?.let {
                    reasonLabel.setVisibility(View.VISIBLE)
                    reasonText.setVisibility(View.VISIBLE)
                    reasonText.setText(it)
                }
            }
        }

        handleButtons(apt)
    }

    /**
     * A null controls object makes the comparison with true fail, so the button is hidden. Each
     * listener captures apt and additionalInfo at bind time, so a click reports the appointment
     * bound last.
     */
    fun handleButtons(apt: AppointmentGetResponse) {

        // Analytics extras shared by both listeners: at most the "canal_rdv" key holding the
        // nature's enum name, or empty when the nature is null.
        val additionalInfo = HashMap<String, String>()
        // A null appointmentType is read null-safely, like the other reads in this holder.
        apt.appointmentType?.nature?.name?.let {
            additionalInfo.put("canal_rdv", it)
        }

        if (apt.appointmentGetMasonControls?.canUpdate() == true) {
            updateButton.setVisibility(View.VISIBLE)
            updateButton.setSafeOnClickListener {
                AppLogger.verbose(TAG, "update rdv")
                // The second argument is the button's current text, so it follows whatever label
                // bindItem set, such as the phone update string for non-store natures.
                AnalyticsManager.sendSelectContent(
                        "gestion_rendez_vous",
                        updateButton.text.toString(),
                        "rdv_1_gestion_du_rendez_vous-" + apt.state,
                        "modifier_le_rendez_vous_rdv",
                        additionalInfo,
                        null, apt.cid)
                // The boolean tells the update screen whether this is a store appointment; the
                // same request code 111 is also used by both cancel launches.
                fragmentManager.startActivityForResult(AppointmentUpdateActivity.createIntent(fragmentManager, apt.id, apt.appointmentType?.nature === AppointmentNatureType.STORE), 111)
            }
        } else {
            updateButton.setVisibility(View.GONE)
        }

        // The seller label starts hidden and is shown only together with the cancel button for
        // PHONE_SELLER, so it stays hidden whenever cancelling is not allowed.
        sellerLabel.setVisibility(View.GONE)
        if (apt.appointmentGetMasonControls?.canCancel() == true) {
            cancelButton.setVisibility(View.VISIBLE)

            if (apt.appointmentType?.nature === AppointmentNatureType.PHONE_SELLER) {
                cancelButton.setText(fragmentManager.getString(StringIds.cancelSellerAppointment))
                sellerLabel.setVisibility(View.VISIBLE)
            } else {
                cancelButton.setText(fragmentManager.getString(StringIds.cancelAppointment))
            }

            cancelButton.setSafeOnClickListener {
                AppLogger.verbose(TAG, "cancel rdv")
                AnalyticsManager.sendSelectContent(
                        "gestion_rendez_vous",
                        "annuler_rendez_vous_rdv",
                        "rdv_1_gestion_du_rendez_vous-" + apt.state,
                        "annuler_rendez_vous_rdv",
                        additionalInfo,
                        null, apt.cid)
                // Seller phone appointments open their own cancel screen; every other nature, null
                // included, opens the general one.
                if (apt.appointmentType?.nature === AppointmentNatureType.PHONE_SELLER) {
                    fragmentManager.startActivityForResult(AppointmentSellerCancelActivity.createIntent(fragmentManager, apt.id), 111)
                } else {
                    fragmentManager.startActivityForResult(AppointmentCancelActivity.createIntent(fragmentManager, apt.id), 111)
                }
            }
        } else {
            cancelButton.setVisibility(View.GONE)
        }
    }

    fun bindStoreInfo(apt: AppointmentGetResponse) {
        if (apt.appointmentType?.nature === AppointmentNatureType.STORE) {
            storeText.setVisibility(View.VISIBLE)
            storeAddressText.setVisibility(View.VISIBLE)
            storeText.setText(apt.appointmentStore?.name ?: "")
            // A missing store, address, postal code or locality is shown as an empty string.
            storeAddressText.setText(((apt.appointmentStore?.address ?: "") + '\n') + (apt.appointmentStore?.postalCode ?: "") + ' ' + (apt.appointmentStore?.locality ?: ""))
        } else {
            storeText.setVisibility(View.GONE)
            storeAddressText.setVisibility(View.GONE)
        }
    }

    fun bindDate(apt: AppointmentGetResponse) {
        // today holds the day difference reported by daysBetween between the slot start and now. A
        // value of 0 selects the same-day formatters in the else branch; any other value, past or
        // future, uses day-and-date wording.
        val today = CommonUtils.daysBetween(CommonUtils.parseIso8601Date(apt.slot?.startDate ?: "").time, System.currentTimeMillis())
        if (today != 0) {
            // Both strings are built before the nature is checked. Store rows show the start day
            // and time, while phone-like rows show the day with the start–end range.
            val getJourHeureTxt = CommonUtils.capitalizedDayDateTime(apt.slot?.startDate ?: "")
            val getJourTxt = CommonUtils.capitalizedDayWithTimeRange(apt.slot?.startDate ?: "", apt.slot?.endDate ?: "")
            if (apt.appointmentType?.nature === AppointmentNatureType.STORE) {
                dateText.setText(getJourHeureTxt)
                // Store rows turn inactive only when closed. Phone-like rows are also inactive on
                // customer cancel, technical-issue cancel and unreachable customer.
                if (apt.state === AppointmentState.closed) {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(fragmentManager, ResourceColor.inactiveDateColor))
                } else {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(fragmentManager, ResourceColor.activeDateColor))
                }
            }

            val nature = apt.appointmentType?.nature
            // PHONE_TEAM, PHONE_SELLER and CALLBACK share one formatting path, separate from the
            // store check above.
            if (nature === AppointmentNatureType.PHONE_TEAM || nature === AppointmentNatureType.PHONE_SELLER || nature === AppointmentNatureType.CALLBACK) {
                dateText.setText(getJourTxt)
                if (apt.state === AppointmentState.closed || apt.state === AppointmentState.customerCancel || apt.state === AppointmentState.technicalIssueCancel || apt.state === AppointmentState.unreachableCustomer) {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(fragmentManager, ResourceColor.inactiveDateColor))
                } else {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(fragmentManager, ResourceColor.activeDateColor))
                }
            }
        } else {
            // Same-day texts: store rows get a "today at" start time and phone-like rows get
            // today's time range.
            val getHeuresTxt = CommonUtils.formatTodayAt(apt.slot?.startDate ?: "")
            val getJourTxt = CommonUtils.formatTodayTimeRange(apt.slot?.startDate ?: "", apt.slot?.endDate ?: "")
            if (apt.appointmentType?.nature === AppointmentNatureType.STORE) {
                dateText.setText(getHeuresTxt)
                if (apt.state === AppointmentState.closed) {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(fragmentManager, ResourceColor.inactiveDateColor))
                } else {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(fragmentManager, ResourceColor.activeDateColor))
                }
            }

            val nature = apt.appointmentType?.nature
            if (nature === AppointmentNatureType.PHONE_TEAM || nature === AppointmentNatureType.PHONE_SELLER || nature === AppointmentNatureType.CALLBACK) {
                dateText.setText(getJourTxt)
                // While the appointment is inprogress or imminent, the range text set just above
                // is replaced by a "before" text built from the slot end, always in the active
                // colour.
                if (apt.state === AppointmentState.inprogress || apt.state === AppointmentState.imminent) {
                    val getHeureAvantTxt = CommonUtils.formatTodayBefore(apt.slot?.endDate ?: "")
                    dateText.setText(getHeureAvantTxt)
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(fragmentManager, ResourceColor.activeDateColor))
                } else if (apt.state === AppointmentState.closed || apt.state === AppointmentState.customerCancel || apt.state === AppointmentState.technicalIssueCancel || apt.state === AppointmentState.unreachableCustomer) {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(fragmentManager, ResourceColor.inactiveDateColor))
                } else {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(fragmentManager, ResourceColor.activeDateColor))
                }
            }
        }
    }

    /**
     * At most one branch runs because the nature holds a single value. Store uses a fixed string,
     * while phone team, phone seller and callback each call a different
     * AppointmentMessageFormatter method with the appointment and fragmentManager; any other
     * nature leaves the label unchanged.
     */
    fun bindTypeLabel(apt: AppointmentGetResponse) {
        if (apt.appointmentType?.nature === AppointmentNatureType.STORE) {
            typeLabel.setText(fragmentManager.resources.getString(StringIds.storeAppointmentType))
        }
        if (apt.appointmentType?.nature === AppointmentNatureType.PHONE_TEAM) {
            typeLabel.setText(AppointmentMessageFormatter.formatShortStatusText(apt, fragmentManager))
        }
        if (apt.appointmentType?.nature === AppointmentNatureType.PHONE_SELLER) {
            typeLabel.setText(AppointmentMessageFormatter.formatPassedOrClosedText(apt, fragmentManager))
        }
        if (apt.appointmentType?.nature === AppointmentNatureType.CALLBACK) {
            typeLabel.setText(AppointmentMessageFormatter.formatStatusText(apt, fragmentManager))
        }
    }

    companion object {
        /**
         * Tag for the verbose log lines written when update or cancel is clicked.
         */
        private const val TAG = "ViewHolderAppointmentDetail"
    }
}
