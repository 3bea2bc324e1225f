/*
 * Shows the free slots for a store or phone appointment and lets the user pick one, either setting
 * the slot on an appointment being created or moving an existing one. onResume reads the
 * appointment from AppointmentServices according to the mode and fetches free slots only when none
 * are held. onFreeSlotsLoaded stores the response and calls rebuildView, which inflates the layout
 * with buildView and then fills it through refreshData and fillSlots. The freeSlots field acts as
 * a cache: while it is set, a resume only rebuilds the view, and choosing a slot to move clears
 * it. Load errors replace the content with a generic error layout.
 */
package com.orange.care.appointment.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.date.DateUtils
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.appointment.AppointmentServices
import com.orange.care.appointment.R
import com.orange.care.common.ui.base.MessagingPaneFragment
import com.orange.care.core.retrofit.erable.ErableException
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentSlot
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.care.rdv.model.appointment.FreeSlotResponse
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageView
import java.util.Calendar

/**
 * creationMode chooses the screen title and the appointment source in onResume, and what a tapped
 * time does in fillSlots.
 */
class AppointmentUpdateSlotFragment(private var creationMode : Boolean = false) : MessagingPaneFragment() {

    var mainLayout: LinearLayout? = null
    var slotsLayout: LinearLayout? = null
    var moreButton: Button? = null
    var cancelButton : Button? = null

    var appointment : AppointmentGetResponse? = null
    var freeSlots: FreeSlotResponse? = null
    /**
     * Set by the more button and never reset here, so once it is true every refill shows all days
     * and keeps the more button disabled.
     */
    var loadingMore = false

    /**
     * Swaps the whole content for the error layout and passes the possibly null texts to the
     * feedback view's OrGenericMessage setters.
     */
    private fun showError(userMessage: String?, userSubMessage: String?) {
        setContentLayout(R.layout.fragment_generic_error)
        val feedbackView: Ob1FeedbackView = requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(userMessage)
        feedbackView.setDescriptionOrGenericMessage(userSubMessage)
        setContentShown(true)
    }

    /**
     * Only an ErableException carries user texts; any other throwable, or null, reaches showError
     * with both texts null.
     */
    private fun showThrowableError(throwable: Throwable?) {
        var userMessage: String? = null
        var userSubMessage: String? = null
        if (throwable is ErableException) {
            userMessage = throwable.userMessage
            userSubMessage = throwable.userSubMessage
        }
        showError(userMessage, userSubMessage)
    }

    /**
     * Replaces the content layout and rebinds the view fields, so it has to run before fillSlots
     * touches slotsLayout, which is the order rebuildView keeps.
     */
    private fun buildView() {
        setContentLayout(R.layout.appointment_update_slot_fragment)

        AnalyticsManager.sendViewItem(itemName = "rdv_2_1_deplacer_le_rendez_vous")

        val view = getContentView()
        mainLayout = view.findViewById(R.id.appointment_update_slot_fragment_ll_main)
        slotsLayout = view.findViewById(R.id.appointment_update_slot_fragment_ll_slots)
        moreButton = view.findViewById(R.id.appointment_update_slot_fragment_bt_more)
        cancelButton = view.findViewById(R.id.appointment_update_slot_fragment_bt_cancel)

        if(cancelButton!=null){
            cancelButton!!.setSafeOnClickListener{
                // Pops the fragment back stack when it has entries, and otherwise falls back to
                // the activity's back handling.
                if (requireActivity().supportFragmentManager.backStackEntryCount>0) {
                    activity?.supportFragmentManager?.popBackStack()
                } else {
                    activity?.onBackPressed()
                }
            }
        }

        moreButton?.setSafeOnClickListener{
            AnalyticsManager.sendSelectContent("deplacer_le_rendez_vous", "prochains_horaires_rdv", "rdv_2_1_deplacer_le_rendez_vous", "nr")
            // Setting this flag before refilling lifts the 15-day limit and keeps the button
            // disabled after fillSlots runs.
            loadingMore = true
            moreButton?.isEnabled = false
            fillSlots(slotsLayout!!)
        }

        val title = view.findViewById<TextView>(R.id.appointment_update_slot_fragment_tv_title)
        val imminentMessage = view.findViewById<Ob1MessageView>(R.id.appointment_update_slot_fragment_omv_imminent)
        imminentMessage.visibility = View.GONE
        if (appointment?.appointmentType?.nature == AppointmentNatureType.STORE) {
            title.text = getString(R.string.appointment_update_slot_store_page_title)
        } else {
            title.text = getString(R.string.appointment_update_slot_phone_page_title)
            if (appointment?.state == AppointmentState.imminent) {
                imminentMessage.visibility = View.VISIBLE
            }
        }
    }

    fun isCreationMode() =creationMode


    /**
     * Clears the slot list and inflates one day item per reduced slot, with a grid of time cells
     * padded to full rows.
     */
    private fun fillSlots(slotsLayout: LinearLayout) {
        slotsLayout.removeAllViews()

        val inflater = LayoutInflater.from(context)

        val isPhone = appointment?.appointmentType?.nature != AppointmentNatureType.STORE
        // default number of displayed days
        val maxDays = if (loadingMore || isPhone) -1 else 15

        // The more button is only usable for a store list that still has the day limit applied.
        moreButton?.setEnabled(!isPhone && !loadingMore)

        if (freeSlots != null && freeSlots!!.slots != null && !freeSlots!!.slots.isEmpty()) {
            // The reference day comes from the raw response, not from the reduced list that the
            // loop walks.
            var firstDay = freeSlots?.slots?.get(0)?.day ?: ""

            val slots = if ((isPhone)) freeSlots!!.reducePhone() else freeSlots!!.reduceStore()

            for (freeSlot in slots) {
                // The loop returns at the first day whose compareDays result against firstDay
                // exceeds maxDays, so no day after it is added either.
                if (DateUtils.compareDays(DateUtils.helper.parseDay(firstDay).time, DateUtils.helper.parseDay(freeSlot.day).time) > maxDays && maxDays > 0) {
                    return
                }

                val slotView = inflater.inflate(R.layout.appointment_update_slot_day_item, slotsLayout, false)
                val dayText = slotView.findViewById<TextView>(R.id.appointment_update_slot_day_item_tv_day)
                dayText.text = DateUtils.helper.formatDay(freeSlot.day)

                val timesLayout = slotView.findViewById<GridLayout>(R.id.appointment_update_slot_day_item_gl_slots)
                val nodispoMessage = slotView.findViewById<Ob1MessageView>(R.id.appointment_update_slot_day_item_omv_nodispo)
                // Phone times show a start and end range and use two columns; store times show
                // only the start and use four.
                timesLayout.columnCount = if (isPhone) 2 else 4

                nodispoMessage.visibility = View.GONE
                timesLayout.visibility = View.VISIBLE

                // A day with no times shows the no-availability message and hides the grid. When
                // dayEnd is set, the label becomes a day range and the plural message is used.
                if (freeSlot.times == null || freeSlot.times.isEmpty()) {
                    nodispoMessage.visibility = View.VISIBLE
                    nodispoMessage.tvTitle.text = getString(R.string.appointment_update_slot_message_day)
                    if (freeSlot.dayEnd!=null) {
                        dayText.text = "${DateUtils.helper.formatDay(freeSlot.day)} à ${DateUtils.helper.formatDayEnd(freeSlot.dayEnd)}"
                        nodispoMessage.tvTitle.text = getString(R.string.appointment_update_slot_message_days)
                    }
                    timesLayout.visibility = View.GONE
                }

                var timesCount = 0
                for (freeTime in freeSlot.times) {
                    val timeView = inflater.inflate(R.layout.appointment_update_slot_time_item, timesLayout, false) as TextView
                    // For example, "09:30" is shown as "09h30"; phone slots then append " - 10h00"
                    // from the end time.
                    val timeStart = freeTime.startTime.replace(":", "h")
                    val timeEnd: String = if (isPhone) ( " - " + freeTime.endTime.replace(":", "h")) else ""
                    timeView.text = "$timeStart$timeEnd"
                    timesLayout.addView(timeView)

                    val layoutParams = timeView.layoutParams as GridLayout.LayoutParams
                    //defining that the sub view should occupy the full space in each direction
                    layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
                    layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
                    // A zero width combined with weight 1 makes the cells in a row share the width
                    // equally.
                    layoutParams.width = 0
                    timeView.layoutParams = layoutParams

                    timeView.setSafeOnClickListener {
                        if(isCreationMode()){
                            // In creation mode, the day and start time are joined, for example
                            // "2024-05-03T09:30", parsed, and reformatted with formatDate into the
                            // slot stored on the creation appointment, and then the activity
                            // finishes.
                            val slotTime = DateUtils.helper.formatDate(DateUtils.helper.parseDateTime(freeSlot.day + "T" + freeTime.startTime, "yyyy-MM-dd'T'HH:mm"))
                            val id = freeTime.id
                            AppointmentServices.get().creationAppointment().slot = AppointmentSlot(id,slotTime,null)
                            activity?.finish()
                        }
                        else {
                            // Clearing the cache makes onResume fetch fresh slots when the user
                            // comes back from the recap screen.
                            freeSlots = null

                            AnalyticsManager.sendSelectContent("deplacer_le_rendez_vous", "changer_creneau_rdv", "rdv_2_1_deplacer_le_rendez_vous", "nr")

                            (getActivity() as SinglePaneActivity)
                                .replaceFragment(AppointmentUpdateSlotRecapFragment(freeSlot.day, freeTime))
                        }
                    }
                    timesCount++
                }

                var timesGap = 0 // times = 5, gap = 3
                // With 4 columns and 5 times the gap is 3, so three disabled "-" cells fill the
                // last row. With 8 times, or none, the gap equals columnCount and the check below
                // adds no filler.
                timesGap = timesLayout.columnCount - ((timesCount) % timesLayout.columnCount)
                if (timesGap > 0 && timesGap < timesLayout.columnCount) {
                    for (i in 1..timesGap) {
                        val timeView = inflater.inflate(R.layout.appointment_update_slot_time_item, timesLayout, false) as TextView
                        timeView.text = "-"
                        timeView.isEnabled = false
                        timesLayout.addView(timeView)

                        val layoutParams = timeView.layoutParams as GridLayout.LayoutParams
                        //defining that the sub view should occupy the full space in each direction
                        layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
                        layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
                        layoutParams.width = 0
                        timeView.layoutParams = layoutParams
                    }
                }

                slotsLayout.addView(slotView)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        activity?.setTitle(if(creationMode) R.string.appointment_create_slot_title else R.string.appointment_update_slot_title)
        // The appointment is read again on every resume, so a change made in AppointmentServices
        // elsewhere is picked up here.
        appointment = if(creationMode) AppointmentServices.get().creationAppointment() else AppointmentServices.get().updateAppointment()

        if (freeSlots == null) {
            if(appointment!=null) {
                val start = Calendar.getInstance()
                if (appointment?.appointmentType?.nature == AppointmentNatureType.STORE) {
                    // Store slots are searched from tomorrow, and phone slots from the current
                    // date.
                    start.add(Calendar.DAY_OF_YEAR, 1)
                }
                AppointmentServices.get().getFreeSlots(DateUtils.helper.formatDate(start.time), appointment!!.appointmentType!!.category.id, "R", appointment?.appointmentType?.nature?.name, appointment?.appointmentStore?.erdCode, appointment?.id)
                    .compose(getRxLifecycle().bindToLifecycle())
                    .subscribe(
                        { onFreeSlotsLoaded(it) },
                        { showThrowableError(it) })
            }
            else{
                // Without an appointment there is nothing to search for, so the screen closes.
                activity?.finish()
            }
        } else {
            // When slots are cached, the content is hidden while the view is rebuilt, and
            // refreshData shows it again.
            setContentShown(false)
            rebuildView()
        }
    }

    /**
     * Runs on a successful fetch; it caches the response before rebuilding so that refreshData
     * sees a non-null value.
     */
    private fun onFreeSlotsLoaded(freeSlots: FreeSlotResponse) {
        this.freeSlots = freeSlots

        rebuildView()
    }

    fun rebuildView() {
        buildView()
        refreshData()
    }

    /**
     * Fills the list and shows it, or shows the generic error when no slots are held.
     */
    fun refreshData() {
        if (freeSlots != null) {
            fillSlots(slotsLayout!!)
            setContentShown(true)
        } else {
            showError(null, null)
        }
    }
}
