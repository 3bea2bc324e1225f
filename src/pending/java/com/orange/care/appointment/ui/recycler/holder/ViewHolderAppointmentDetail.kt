/*
 * Fills one row of the appointment list with a single appointment's details and its update and
 * cancel actions. bind reads the item at the given position from the adapter's list and casts it
 * to AppointmentGetResponse. It then sets the type icon and calls bindType, bindDate, bindStore,
 * the reason block and bindButtons in that order. Nearly every branch depends on
 * appointmentType.nature being STORE, PHONE_TEAM or PHONE_SELLER. Because rows are recycled, each
 * visibility toggle sets both the shown and the hidden state, so a previous item's layout does not
 * carry over.
 */
package com.orange.care.appointment.ui.recycler.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.appointment.ui.AppointmentCancelActivity
import com.orange.care.appointment.ui.AppointmentSellerCancelActivity
import com.orange.care.appointment.ui.AppointmentUpdateActivity
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.ob1.utils.Ob1UIUtils

import com.orange.care.appointment.R
import core.care.module.appointment.ui.recycler.AppointmentRecyclerAdapter
import core.care.module.appointment.ui.recycler.holder.BaseFragment
import core.care.module.appointment.ui.recycler.holder.DialogHelper
import core.care.module.base.util.DateFormatter

/**
 * Views are looked up once, when the holder is built, and reused by every bind call; getItems and
 * getActivity come from BaseFragment.
 */
class ViewHolderAppointmentDetail(appointmentRecyclerAdapter: AppointmentRecyclerAdapter, v:View) : BaseFragment(appointmentRecyclerAdapter, v){

    private val typeImage = v.findViewById<ImageView>(R.id.appointment_detail_item_iv_type)
    private val typeText = v.findViewById<TextView>(R.id.appointment_detail_item_tv_type)
    private val dateText = v.findViewById<TextView>(R.id.appointment_detail_item_tv_date)
    private val motifText = v.findViewById<TextView>(R.id.appointment_detail_item_tv_motif)
    private val motifDetailText = v.findViewById<TextView>(R.id.appointment_detail_item_tv_motif_detail)
    private val storeText = v.findViewById<TextView>(R.id.appointment_detail_item_tv_store)
    private val storeAddressText = v.findViewById<TextView>(R.id.appointment_detail_item_tv_store_address)
    private val sellerLabel = v.findViewById<TextView>(R.id.appointment_detail_item_tv_seller_label)

    private val updateButton = v.findViewById<Button>(R.id.appointment_detail_item_bt_update)
    private val cancelButton = v.findViewById<Button>(R.id.appointment_detail_item_bt_cancel)

    override fun bind(position: Int) {
        // The item at position must be an AppointmentGetResponse, or the cast throws
        // ClassCastException.
        val appointment = getItems()[position] as AppointmentGetResponse

        // Only STORE gets the shop icon; every other nature, including a null appointmentType,
        // falls through to the contact icon.
        if (appointment.appointmentType?.nature == AppointmentNatureType.STORE) {
            typeImage.setImageResource(Ob1UIUtils.getRessourceValue(getActivity(), R.attr.ico_m_physical_shop))
        } else {
            typeImage.setImageResource(Ob1UIUtils.getRessourceValue(getActivity(), R.attr.ico_m_bills_contact))
        }

        bindType(appointment)
        bindDate(appointment)
        bindStore(appointment)

        // Both reason views are hidden first. They are shown only when the first related reason
        // has a non-null description, so a null list, an empty list or a null first description
        // leaves them hidden. Later reasons are never shown.
        motifText.visibility = View.GONE
        motifDetailText.visibility = View.GONE
        if (appointment.relatedReasons != null) {
            val motifList = appointment.relatedReasons
            if (motifList!!.size > 0) {
                val textMotifDetail = motifList[0]?.description
                if(textMotifDetail != null) {
                    motifText.visibility = View.VISIBLE
                    motifDetailText.visibility = View.VISIBLE
                    motifDetailText.text = textMotifDetail
                }
            }
        }

        bindButtons(appointment)
    }

    private fun bindButtons(appointment: AppointmentGetResponse) {
        // The two click listeners share this map. When a type is present it holds canal_rdv set to
        // the nature's enum name, for example "STORE"; otherwise it is sent empty.
        val trackData = HashMap<String, String>()

        if (appointment.appointmentType != null) {
            trackData["canal_rdv"] = appointment.appointmentType!!.nature.name
        }

        // If controls are null, both buttons end up hidden.
        val controls = appointment.appointmentGetMasonControls
        if (controls != null && controls.canUpdate()) {
            updateButton.visibility = View.VISIBLE
            updateButton.setSafeOnClickListener {
                // The state's string form is appended with no separator, so a state named closed
                // yields "rdv_1_gestion_du_rendez_vousclosed".
                AnalyticsManager.sendSelectContent("gestion_rendez_vous", "modifier_le_rendez_vous_rdv", "rdv_1_gestion_du_rendez_vous"+appointment.state, "nr", trackData)
                // Update and cancel both use request code 111, so the code alone cannot tell which
                // screen returned a result.
                getActivity().startActivityForResult(AppointmentUpdateActivity.createIntent(getActivity(), appointment.id), 111)
            }
        } else {
            updateButton.visibility = View.GONE
        }

        // The seller label is reset on every bind and reappears only for a cancellable
        // PHONE_SELLER appointment.
        sellerLabel.visibility = View.GONE
        if (controls != null && controls.canCancel()) {
            cancelButton.visibility = View.VISIBLE
            if (appointment.appointmentType?.nature == AppointmentNatureType.PHONE_SELLER) {
                cancelButton.text = getActivity().getString(R.string.appointment_get_btn_cancel_seller)
                sellerLabel.visibility = View.VISIBLE
            } else {
                cancelButton.text = getActivity().getString(R.string.appointment_get_btn_cancel)
            }
            // The nature is read again inside the listener from the captured appointment; it
            // chooses the same screen that the button text describes.
            cancelButton.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent("gestion_rendez_vous", "annuler_rendez_vous_rdv", "rdv_1_gestion_du_rendez_vous"+appointment.state, "nr", trackData)
                if (appointment.appointmentType?.nature == AppointmentNatureType.PHONE_SELLER) {
                    getActivity().startActivityForResult(AppointmentSellerCancelActivity.createIntent(getActivity(), appointment.id), 111)
                } else {
                    getActivity().startActivityForResult(AppointmentCancelActivity.createIntent(getActivity(), appointment.id), 111)
                }
            }
        } else {
            cancelButton.visibility = View.GONE
        }
    }

    /**
     * The address is laid out as two lines: street, then postal code and locality. Missing parts
     * become empty strings, so a null address with postal code 75001 and locality Paris gives a
     * newline followed by "75001 Paris".
     */
    private fun bindStore(appointment: AppointmentGetResponse) {
        if (appointment.appointmentType?.nature == AppointmentNatureType.STORE) {
            storeText.visibility = View.VISIBLE
            storeAddressText.visibility = View.VISIBLE
            storeText.text = appointment.appointmentStore?.name ?: ""
            storeAddressText.text = (appointment.appointmentStore?.address ?: "") + "\n" + (appointment.appointmentStore?.postalCode ?: "") + " " + (appointment.appointmentStore?.locality ?: "")
        } else {
            storeText.visibility = View.GONE
            storeAddressText.visibility = View.GONE
        }
    }

    /**
     * The day difference between the slot start and now picks the format. Zero uses the "today"
     * formatters, and any other value uses the general date and time-range formatters. A missing
     * start date is passed to the formatters as an empty string.
     */
    private fun bindDate(appointment: AppointmentGetResponse) {
        // Calcul Date
        val date = DateFormatter.getDayDifference(DateFormatter.parseDate(appointment.slot?.startDate
                ?: "").time, System.currentTimeMillis())
        // STORE shows the date and the phone natures show the time range. Closed appointments use
        // the disabled colour and all others use the main colour.
        if (date != 0) {
            var date1 = DateFormatter.formatDate(appointment.slot?.startDate
                    ?: "")
            var hour = DateFormatter.formatTimeRange(appointment.slot?.startDate
                    ?: "", appointment.slot?.endDate ?: "")
            if (appointment.appointmentType?.nature == AppointmentNatureType.STORE) {
                dateText.text = date1
                if (appointment.state == AppointmentState.closed) {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(getActivity(), R.attr.color_disable))
                } else {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(getActivity(), R.attr.ob1_color_main1))
                }
            }
            // The two nature checks are separate ifs, not else-if. A null or unknown nature
            // matches neither, so dateText keeps the text and colour left by a previously bound
            // item.
            if (appointment.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM || appointment.appointmentType?.nature == AppointmentNatureType.PHONE_SELLER) {
                dateText.text = hour
                if (appointment.state == AppointmentState.closed) {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(getActivity(), R.attr.color_disable))
                } else {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(getActivity(), R.attr.ob1_color_main1))
                }
            }
        } else {
            // On the same day, STORE shows a today-style date and the phone natures show a
            // today-style time range.
            var hour1 = DateFormatter.formatTodayDate(appointment.slot?.startDate ?: "")
            var hour2 = DateFormatter.formatTodayTimeRange(appointment.slot?.startDate ?: "", appointment.slot?.endDate
                    ?: "")
            if (appointment.appointmentType?.nature == AppointmentNatureType.STORE) {
                dateText.text = hour1
                if (appointment.state == AppointmentState.closed) {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(getActivity(), R.attr.color_disable))
                } else {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(getActivity(), R.attr.ob1_color_main1))
                }
            }
            if (appointment.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM || appointment.appointmentType?.nature == AppointmentNatureType.PHONE_SELLER) {
                dateText.text = hour2
                // An in-progress phone appointment replaces the time range with a text built from
                // the slot end date. This override happens only on the current day.
                if (appointment.state == AppointmentState.inprogress) {
                    dateText.text = DateFormatter.formatInProgressEnd(appointment.slot?.endDate ?: "")
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(getActivity(), R.attr.ob1_color_main1))
                } else if (appointment.state == AppointmentState.closed) {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(getActivity(), R.attr.color_disable))
                } else {
                    dateText.setTextColor(Ob1UIUtils.getRessourceColor(getActivity(), R.attr.ob1_color_main1))
                }
            }
        }
    }

    /**
     * Each nature sets the type text from a different source. The phone labels come from
     * DialogHelper, which receives the whole appointment. A null or other nature leaves the text
     * unchanged.
     */
    private fun bindType(appointment: AppointmentGetResponse) {
        if (appointment.appointmentType?.nature == AppointmentNatureType.STORE) {
            typeText.text = getActivity().resources.getString(R.string.appointment_get_type_store)
        }
        if (appointment.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
            typeText.text = DialogHelper.getPhoneTeamLabel(appointment, getActivity())
        }
        if (appointment.appointmentType?.nature == AppointmentNatureType.PHONE_SELLER) {
            typeText.text = DialogHelper.getPhoneSellerLabel(appointment, getActivity())
        }
    }
}
