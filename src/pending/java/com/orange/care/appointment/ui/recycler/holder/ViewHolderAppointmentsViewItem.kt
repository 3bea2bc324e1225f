/*
 * Binds one row of an appointment list, reading the appointment from the item at the given
 * position, which is either a current item (AppointmentsItem) or an old one (AppointmentsItemOld).
 * onBindViewHolder sets the cancelled marker and the arrow, then the click behaviour, then hands
 * off to setStoreText and setTimeText, and finally fills the date parts and the reason line. A
 * click stores the appointment on the shared BaseFragment instance, sends an analytics event and
 * opens AppointmentViewActivity. Views are reset on each bind because the adapter reuses holders
 * for different rows.
 */
package com.orange.care.appointment.ui.recycler.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.appointment.ui.AppointmentViewActivity
import com.orange.care.appointment.ui.recycler.data.AppointmentsItem
import com.orange.care.appointment.ui.recycler.data.AppointmentsItemOld
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentState
import app.modules.care.appointment.BaseFragment
import com.orange.care.appointment.R
import app.modules.care.appointment.ui.recycler.AppointmentsRecyclerAdapter
import app.modules.care.appointment.ui.recycler.holder.AppointmentBaseViewHolder
import app.modules.care.appointment.ui.recycler.holder.DialogHelper
import app.modules.care.common.util.DateUtils

class ViewHolderAppointmentsViewItem(appointmentsRecyclerAdapter: AppointmentsRecyclerAdapter, v: View)
  : AppointmentBaseViewHolder(appointmentsRecyclerAdapter,v) {

  /**
   * The day name, day number and month each come from the slot start string, formatted separately
   * by DateUtils.
   */
  private val dateDayText = v.findViewById<TextView>(R.id.appointments_detail_item_tv_date_day)
  private val dateNumberText = v.findViewById<TextView>(R.id.appointments_detail_item_tv_date_number)
  private val dateMonthText = v.findViewById<TextView>(R.id.appointments_detail_item_tv_date_month)

  private val motifDetailText = v.findViewById<TextView>(R.id.appointments_detail_item_tv_motif_detail)
  private val storeText = v.findViewById<TextView>(R.id.appointments_detail_item_tv_store)
  private val timeText = v.findViewById<TextView>(R.id.appointments_detail_item_tv_time)
  private val arrowIcon = v.findViewById<ImageView>(R.id.appointments_detail_item_iv_arrow)
  /**
   * If the layout has no such view, the null check in onBindViewHolder skips the cancelled marker
   * and leaves the arrow as it was.
   */
  private val cancelledText = v.findViewById<TextView>(R.id.appointments_detail_item_tv_cancelled)

  override fun onBindViewHolder(position: Int) {

    // Any item that is not an AppointmentsItem is cast to AppointmentsItemOld, so an item of a
    // third type throws ClassCastException; isOld also chooses the analytics action below.
    val isOld = getItems()[position] !is AppointmentsItem
    val appointmentItem: AppointmentGetResponse = if(!isOld) {
      (getItems()[position] as AppointmentsItem).appointment
    }else{
      (getItems()[position] as AppointmentsItemOld).appointment
    }

    if (cancelledText != null) {
      cancelledText.visibility = View.GONE
      arrowIcon.visibility = View.VISIBLE
      if (appointmentItem.state == AppointmentState.cancelled) {
        cancelledText.visibility = View.VISIBLE
        // The arrow is hidden for cancelled rows and made visible again above for other rows.
        arrowIcon.visibility = View.INVISIBLE
      }
    }
    // Cancelled rows get no click listener; a listener set on this view for an earlier row is
    // removed.
    if(appointmentItem.state != AppointmentState.cancelled){
      itemView.setSafeOnClickListener {
        // The selected appointment, with edit mode off, goes on the shared BaseFragment instance
        // before the activity is started.
        BaseFragment.getInstance().setAppointment(appointmentItem)
        BaseFragment.getInstance().setEditMode(
          false)
        // "canal_rdv" is added only when the appointment has a type; otherwise an empty map is
        // sent.
        val infos_items = HashMap<String,String>()
        if (appointmentItem.appointmentType != null) {
          infos_items.put("canal_rdv", appointmentItem.appointmentType!!.nature.name )
        }
        // Old rows log "consulter_rdv_passe" and current rows log "modifier_rdv". The path is
        // "/rdv/" plus the id, so id 42 gives "/rdv/42".
        AnalyticsManager.sendSelectContent("gestion_rendez_vous", if(isOld)
          "consulter_rdv_passe" else
            "modifier_rdv", "/rdv/"+appointmentItem.id, "gestion_rendez_vous", infos_items)


        // The intent carries the id and the nature name, which is null when the appointment has no
        // type.
        getActivity().startActivity(AppointmentViewActivity.createIntent(getActivity(),appointmentItem.id, appointmentItem.appointmentType?.nature?.name))
      }
    }else{
      itemView.setOnClickListener(null)
    }
    setStoreText(appointmentItem)
    setTimeText(appointmentItem)

    // A missing slot passes an empty string to each DateUtils formatter.
    dateDayText.text = DateUtils.formatDay(appointmentItem.slot?.startDate ?: "")
    dateNumberText.text = DateUtils.formatDayNumber(appointmentItem.slot?.startDate ?: "")
    dateMonthText.text = DateUtils.formatMonth(appointmentItem.slot?.startDate ?: "")
    // The reason line is hidden first and shown again only when a description is found, so a
    // reused row does not keep the previous row's reason.
    motifDetailText.visibility = View.GONE

    if(!appointmentItem.relatedReasons.isNullOrEmpty()) {
      // Only the first related reason is shown; an empty list shows no reason.
      val reason = appointmentItem.relatedReasons!![0]
      if (reason != null) {
        val descriptionText = reason.description
        if (descriptionText != null) {
          motifDetailText.visibility = View.VISIBLE
          // A description of "Wifi" gives "Motif : Wifi".
          val detail = "Motif :" + " " + descriptionText
          motifDetailText.text = detail
        }
      }
    }
  }

  private fun setTimeText(appointmentItem: AppointmentGetResponse) {
    // dayNumber is the day count between the slot start and now, and zero means today; with no
    // slot, an empty string is parsed.
    val dayNumber = DateUtils.daysBetween(DateUtils.parseDate(appointmentItem.slot?.startDate ?: "").time, System.currentTimeMillis())
    // Appointments not taking place today use a different time format
    if(dayNumber != 0) {

      // On other days, store rows show only the start time and phone rows show the start–end
      // range. Any other nature, or no type, leaves timeText unchanged.
      val startTime = DateUtils.formatTime(appointmentItem.slot?.startDate ?: "")
      val timeRange = DateUtils.formatTimeRange(appointmentItem.slot?.startDate ?: "", appointmentItem.slot?.endDate ?: "")
      if (appointmentItem.appointmentType?.nature == AppointmentNatureType.STORE) {
        timeText.text = startTime
      }
      // The infix Boolean or evaluates both comparisons before combining them.
      if ((appointmentItem.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) or (appointmentItem.appointmentType?.nature == AppointmentNatureType.PHONE_SELLER)) {
        timeText.text = timeRange
      }

    }else{
      // Today's rows use a different set of formatters than other days' rows.
      val startTime = DateUtils.formatStartTime(appointmentItem.slot?.startDate ?: "")
      val timeRange = DateUtils.formatRange(appointmentItem.slot?.startDate ?: "", appointmentItem.slot?.endDate ?: "")
      if (appointmentItem.appointmentType?.nature == AppointmentNatureType.STORE) {
        timeText.text = startTime
      }
      if ((appointmentItem.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) or (appointmentItem.appointmentType?.nature == AppointmentNatureType.PHONE_SELLER)) {
        timeText.text = timeRange
        // For phone rows that are in progress or passed, the end time replaces the range written
        // just above.
        if(appointmentItem.state== AppointmentState.inprogress || appointmentItem.state== AppointmentState.passed)
          timeText.text = DateUtils.formatEndTime(appointmentItem.slot?.endDate ?: "")
      }

    }
  }

  /**
   * Store rows show the store name, or an empty string when there is no store. The two phone
   * natures get text built by DialogHelper from the appointment and the activity. Any other case
   * leaves storeText untouched.
   */
  private fun setStoreText(appointmentItem: AppointmentGetResponse) {
    if (appointmentItem.appointmentType?.nature == AppointmentNatureType.STORE) {
      storeText.text = appointmentItem.appointmentStore?.name ?: ""
    }
    if (appointmentItem.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
      storeText.text = DialogHelper.instance.phoneTeamText(appointmentItem,getActivity())
    }
    if (appointmentItem.appointmentType?.nature == AppointmentNatureType.PHONE_SELLER) {
      storeText.text = DialogHelper.instance.phoneSellerText(appointmentItem,getActivity())
    }
  }
}
