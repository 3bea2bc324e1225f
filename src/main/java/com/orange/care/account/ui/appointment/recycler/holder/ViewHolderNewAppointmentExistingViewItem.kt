/*
 * Binds one appointment row in the appointments list, which holds either an AppointmentsItem or an
 * AppointmentsItemOld. bindItem takes the appointment from the adapter's item at the given
 * position, picks one of two colour styles, sets up the row click, and then fills the store, time,
 * date and reason text through bindStore and bindTime. Every view that can change is written on
 * each bind, because the holder is reused across positions. Tapping a row that is not cancelled
 * stores the appointment in the shared appointment manager and then opens its detail screen.
 */
package com.orange.care.account.ui.appointment.recycler.holder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import app.appointments.ui.AppointmentsRecyclerAdapter

import appointment.AppointmentMessageFormatter
import appointment.AppointmentsViewHolder

import com.orange.care.account.ui.appointment.recycler.data.AppointmentsItem
import com.orange.care.account.ui.appointment.recycler.data.AppointmentsItemOld
import com.orange.care.account.ui.appointment.view.AppointmentViewActivity
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentState

import app.common3.CommonUtils
import app.common3.UiUtils
import app.common3.isNotNullOrEmpty

import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R.attr as ResourceColor
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
/**
 * Views are looked up once at construction. The appointment is only known in bindItem, so all
 * content is written there.
 */
class ViewHolderNewAppointmentExistingViewItem(appointmentsRecyclerAdapter: AppointmentsRecyclerAdapter,
                                               v: View) : AppointmentsViewHolder(appointmentsRecyclerAdapter, v) {
    private val dateDayView: TextView = v.findViewById(ViewIds.dateDay)
    private val cardRoot: LinearLayoutCompat = v.findViewById(ViewIds.cardRoot)
    private val dateNumberView: TextView = v.findViewById(ViewIds.dateNumber)
    private val dateMonthView: TextView = v.findViewById(ViewIds.dateMonth)
    private val motifDetailView: TextView = v.findViewById(ViewIds.motifDetail)
    private val storeView: TextView = v.findViewById(ViewIds.store)
    private val timeView: TextView = v.findViewById(ViewIds.time)
    private val arrowView: ImageView = v.findViewById(ViewIds.arrow)
    /**
     * This view is looked up as nullable, but both style branches in bindItem dereference it, so
     * the layout must contain the extra label.
     */
    private val extraView: TextView? = v.findViewById(ViewIds.extraLabel)
    private val dateLayout: LinearLayoutCompat = v.findViewById(ViewIds.dateLayout)
    private val itemRoot = v

    override fun bindItem(position: Int) {
        val appointment: AppointmentGetResponse
        val isOldAppointment: Boolean
        // Any item that is not an AppointmentsItem is cast to AppointmentsItemOld, so the list
        // must hold only these two types. The resulting flag decides the styling below.
        if (appointments[position] is AppointmentsItem) {
            appointment = (appointments[position] as AppointmentsItem).appointment
            isOldAppointment = false
        } else {
            appointment = (appointments[position] as AppointmentsItemOld).appointment
            isOldAppointment = true
        }

        // Old items get the active accent colours and show the extra label. Default items get the
        // inactive colours, hide the label and report a view event. Each colour and drawable is
        // resolved from a theme attribute to a resource id first, so it follows the current theme.
        if (isOldAppointment) {
            // style old appointment
            cardRoot.background = fragmentManager.getDrawable(UiUtils.getResourceIdFromAttr(fragmentManager, ResourceColor.cardBackground))
            val color = fragmentManager.getColor(UiUtils.getResourceIdFromAttr(fragmentManager, ResourceColor.activeAccent))
            timeView.setTextColor(color)
            storeView.setTextColor(color)
            dateLayout.background = fragmentManager.getDrawable(UiUtils.getResourceIdFromAttr(fragmentManager, ResourceColor.activeAccent))
            arrowView.imageTintList = ColorStateList.valueOf(color)
            extraView!!.visibility = View.VISIBLE
        } else {
            // style default
            cardRoot.background = null
            val bgColor = fragmentManager.getColor(UiUtils.getResourceIdFromAttr(fragmentManager, ResourceColor.inactiveAccent))
            val color = fragmentManager.getColor(UiUtils.getResourceIdFromAttr(fragmentManager, ResourceColor.inactiveText))
            timeView.setTextColor(color)
            storeView.setTextColor(bgColor)
            arrowView.imageTintList = ColorStateList.valueOf(color)
            dateLayout.background = fragmentManager.getDrawable(UiUtils.getResourceIdFromAttr(fragmentManager, ResourceColor.inactiveAccent))
            extraView!!.visibility = View.GONE
            //Analytics
            val serviceType: HashMap<String, String> = hashMapOf("canal_rdv" to AppointmentNatureType.PHONE_TEAM.toString())
            AnalyticsManager.sendViewItem(
                itemId = "rdv_deja_existant_rdv_sc",
                itemName = "rdv_deja_existant_rdv_sc_${appointment.appointmentType?.category?.description}",
                itemCategory = "prendre_rdv_sc",
                params = serviceType,
                cid = appointment.cid
            )
        }
        // The listener is cleared for cancelled appointments, so a recycled holder does not keep
        // the click handler from its earlier item.
        if (appointment.state != AppointmentState.cancelled) {
            itemRoot.setSafeClickListener {
                //Analytics
                AnalyticsManager.sendSelectContent(
                    contentType = "prendre_rdv_sc_${appointment.appointmentType?.category?.description}",
                    itemName = "rdv_deja_existant_rdv_sc_${appointment.appointmentType?.category?.description}",
                    itemId = "rdv_deja_existant_rdv_sc",
                    itemCategory = "/rdv/creation/rdv_deja_existant_rdv_sc",
                    cid = appointment.cid
                )
                //navigation
                AppointmentModule.appointmentManager.currentAppointment = appointment
                AppointmentModule.appointmentManager.creationMode = false
                fragmentManager.startActivity(
                        AppointmentViewActivity.newIntent(
                                fragmentManager, appointment.id,
                                appointment.appointmentType?.nature?.name
                        )
                )
            }
        } else {
            itemRoot.setOnClickListener(null)
        }

        bindStore(appointment)
        bindTime(appointment)

        // Each date part is formatted from the same start date. A null or empty start date gives
        // blank text, and the formatters are not called.
        dateDayView.text = if  (appointment.slot?.startDate.isNotNullOrEmpty() )  CommonUtils.formatDayOfWeek(appointment.slot?.startDate) else ""
        dateNumberView.text = if  (appointment.slot?.startDate.isNotNullOrEmpty() )  CommonUtils.formatDayOfMonth(appointment.slot?.startDate) else ""
        dateMonthView.text = if  (appointment.slot?.startDate.isNotNullOrEmpty() )  CommonUtils.formatMonthShort(appointment.slot?.startDate) else ""

        // The reason view is hidden first so a reused row does not keep an earlier reason. Only
        // the first related reason is shown, and an empty list or a reason without a description
        // leaves it hidden.
        motifDetailView.visibility = View.GONE
        if (appointment.relatedReasons != null) {
            val motif = appointment.relatedReasons?.getOrNull(0)
            val description = motif?.description
            if  (description != null) {
                motifDetailView.visibility = View.VISIBLE
                motifDetailView.text = fragmentManager.getString(StringIds.apptMotifFormat, description)
            }
        }
    }


    /**
     * Chooses the time text from the slot and the nature. Slots on the current day use the today
     * formats, and other days use the plain time or range. For example, a callback today from
     * 10:00 to 10:30 shows the today range, but once it is in progress or passed it shows the
     * today-before text built from the end time. Natures outside the four listed leave the text as
     * it was.
     */
    private fun bindTime(apt: AppointmentGetResponse) {
        if (!apt.slot?.startDate.isNotNullOrEmpty()) {
            timeView.text = ""
            return
        }
        val startDate = CommonUtils.parseIso8601Date(apt.slot?.startDate).time
        val today = System.currentTimeMillis()
        // days is 0 when the start falls on the current day, and that value selects the today
        // branch.
        val days = CommonUtils.daysBetween(startDate, today)
        // appointments of the current day get the "today" formats
        if (days == 0) {
            val todayAt = CommonUtils.formatTodayAt(apt.slot?.startDate)
            // A missing start or end date is passed to the formatter as an empty string.
            val todayRange = CommonUtils.formatTodayTimeRange(apt.slot?.startDate ?: "", apt.slot?.endDate ?: "")
            when (apt.appointmentType?.nature) {
                AppointmentNatureType.PHONE_TEAM,
                AppointmentNatureType.PHONE_SELLER,
                AppointmentNatureType.CALLBACK -> {
                    timeView.text = todayRange
                    if (apt.state == AppointmentState.inprogress || apt.state == AppointmentState.passed) {
                        val rightNow = apt.slot?.endDate ?: ""
                        timeView.text = CommonUtils.formatTodayBefore(rightNow)
                    }
                }
                AppointmentNatureType.STORE -> timeView.text = todayAt
                else -> {}
            }
        } else {
            val timeStr = CommonUtils.formatTime(apt.slot?.startDate)
            val startEnd = CommonUtils.formatTimeRange(apt.slot?.startDate ?: "", apt.slot?.endDate ?: "")
            when (apt.appointmentType?.nature) {
                AppointmentNatureType.PHONE_TEAM,
                AppointmentNatureType.PHONE_SELLER,
                AppointmentNatureType.CALLBACK -> timeView.text = startEnd
                AppointmentNatureType.STORE -> timeView.text = timeStr
                else -> {}
            }
        }
    }

    /**
     * Store rows show the store name, or blank text when the store is absent. Each phone or
     * callback nature uses its own status formatter. Since nature holds a single value, at most
     * one branch writes the text.
     */
    private fun bindStore(apt: AppointmentGetResponse) {
        val nature = apt.appointmentType?.nature
        if (nature == AppointmentNatureType.STORE) {
            storeView.text = apt.appointmentStore?.name ?: ""
        }
        if (nature == AppointmentNatureType.PHONE_TEAM) {
            storeView.text = AppointmentMessageFormatter.formatShortStatusText(apt, fragmentManager)
        }
        if (nature == AppointmentNatureType.PHONE_SELLER) {
            storeView.text = AppointmentMessageFormatter.formatPassedOrClosedText(apt, fragmentManager)
        }
        if (nature == AppointmentNatureType.CALLBACK) {
            storeView.text = AppointmentMessageFormatter.formatStatusText(apt, fragmentManager)
        }
    }

    companion object {

    }
}
