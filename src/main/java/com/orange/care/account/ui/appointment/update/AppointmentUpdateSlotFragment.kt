/*
 * Shows the free appointment slots for a store or phone appointment, in either creation mode or
 * update mode, and lets the user pick one. onResume takes the appointment from the shared
 * appointment manager and asks NewAppointmentVM for free slots. The resulting LoadResult states
 * drive a loading, error or slot view. buildView inflates and binds the layout each time it runs,
 * and renderSlots fills one block per day up to a window that grows in steps of five days. A
 * picked slot either goes back into the current appointment and moves the store activity to step
 * 3, or opens a recap fragment in update mode.
 */
package com.orange.care.account.ui.appointment.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.gridlayout.widget.GridLayout
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.CommonUtils
import app.core.resources.SpeedTestHolder
import com.orange.care.account.ui.appointment.newappointment.NewAppointmentVM
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentSlot
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.care.rdv.model.appointment.DaySlot
import com.orange.care.rdv.model.appointment.FreeSlotResponse
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.ob1.ui.Ob1MessageView
import store.SerializableStore
import java.util.ArrayList
import java.util.Calendar

/*
 * Fragment displaying the available appointment slots
 */
class AppointmentUpdateSlotFragment(private var creationMode: Boolean = false) : BaseFragment() {
    /**
     * View references are looked up again on every buildView call, because showLayout replaces the
     * content; they are null until the first build.
     */
    private var llHeader: LinearLayout? = null
    private var llInfo: LinearLayout? = null
    private var llViews: LinearLayout? = null
    private var btMore: Button? = null
    private var btCancel: Button? = null
    private var oibStore: Ob1InformationBanner? = null
    private var oibInfo: Ob1MessageView? = null
    /**
     * In creation mode this is the appointment being built; in update mode it is the existing
     * appointment, as chosen in onResume.
     */
    private var appointmentResponse: AppointmentGetResponse? = null
    /**
     * Null means slots must be fetched again on the next resume; it is cleared before leaving for
     * the store search or the recap screen.
     */
    private var freeSlots: FreeSlotResponse? = null
    /**
     * Set to true in onResume when the appointment nature is STORE and never set back to false; it
     * selects the store-reduced slot list over the phone one.
     */
    private var storeMode = false
    //si pas de date le premier coup, on ouvre les boutiques
    private var shouldGoToStore = true
    /**
     * Width of the visible window in days, counted from the first returned day; each press of the
     * More button widens it by 5.
     */
    private var displayFullSlotsCount = 5
    private val viewModel: NewAppointmentVM by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Closing the store flow asks for confirmation, then clears the appointment being built
        // and finishes the activity.
        if(requireActivity() is StoreAppointmentActivity)
            (requireActivity() as StoreAppointmentActivity).setNavigationClose(
                    getString(StringIds.appointment_close_title),
                    getString(StringIds.appointment_close_message),
                    { _, _ ->
                        AppointmentModule.appointmentManager.resetCurrentAppointment()
                        requireActivity().finish()
                    },
                    "item_liste",
                    "rdv_boutique_saisie_date", showConfirmation = true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume creationMode $creationMode")

        // A value left in SerializableStore, presumably by the store search screen, is used once
        // and then cleared, so a later resume does not apply it again; its store and slot go into
        // the appointment being built.
        var appointment = SerializableStore.value as AppointmentGetResponse?
        if(appointment != null){
            SerializableStore.value = null
            AppointmentModule.appointmentManager.currentAppointment.appointmentStore = appointment?.appointmentStore
            AppointmentModule.appointmentManager.currentAppointment.slot = appointment?.slot
        }

        if(!creationMode){
            activity?.setTitle(StringIds.appointment_update_slot_title)
        }

        // Read on every resume, so store or slot changes made elsewhere in the manager are picked
        // up before the view is built.
        appointmentResponse = if (creationMode)  AppointmentModule.appointmentManager.currentAppointment
                               else AppointmentModule.appointmentManager.appointment

        // Slots are fetched only when none are held; a resume with slots still in memory just
        // rebuilds the views from them.
        if (freeSlots == null) {
            AppLogger.verbose(TAG, "freeSlots null")
            if(appointmentResponse != null)
            {
                val beginDate = Calendar.getInstance()

                if (appointmentResponse?.appointmentType?.nature == AppointmentNatureType.STORE) {
                    storeMode = true
                }
                var fromDate = beginDate.time
                // Only the first related reason is used; with no reasons (a null or empty list) the
                // duration falls back to "45" and the motive id to an empty string.
                var duration = appointmentResponse?.relatedReasons?.firstOrNull()?.duration ?: "45"
                val motiveId = appointmentResponse?.relatedReasons?.firstOrNull()?.id ?: ""

                // search store slots
                if (appointmentResponse?.appointmentStore != null) {
                    AppLogger.verbose(TAG, "Store found ${appointmentResponse?.appointmentStore}")
                    viewModel.getFreeSlots(
                        CommonUtils.formatIso8601(fromDate),
                        appointmentResponse?.appointmentType?.category?.id, "R",
                        appointmentResponse?.appointmentType?.nature?.name,
                        appointmentResponse?.appointmentStore?.advCode,
                        duration, motiveId, idAppointment = appointmentResponse?.id)
                    // The observer is registered on every resume where slots are missing, replacing
                    // any earlier one, bound to the view lifecycle so it is removed with the view.
                    viewModel.daySlots.removeObservers(viewLifecycleOwner)
                    // Loading hides the content, Success stores the slots and rebuilds the screen,
                    // and Failure shows the error layout.
                    viewModel.daySlots.observe(viewLifecycleOwner) { state ->
                        when (state) {
                            is LoadResult.Loading -> onIdleState()
                            is LoadResult.Success -> onFreeSlotsLoaded(FreeSlotResponse(state.data as ArrayList<DaySlot>))
                            is LoadResult.Failure -> onErrorState(state.exception)
                        }
                    }

                }
                // Built right away so the header and store banner appear while the slot request is
                // still running.
                buildView()
            }
            else requireActivity().finish()
        } else {
            AppLogger.verbose(TAG, "freeSlots available")
            setContentShown(false)
            rebuildViews()
        }
    }

    private fun onIdleState() {
        setContentShown(false)
    }


    /**
     * Only an ErableException supplies user-facing texts; for any other throwable both texts stay
     * null and the feedback view gets nulls for title and description.
     */
    private fun onErrorState(throwable: Throwable) {
        var lUserMessage: String? = null
        var lUserSubMessage: String? = null
        if (throwable is ErableException) {
            val erableException = throwable
            lUserMessage = erableException.userMessage
            lUserSubMessage = erableException.userSubMessage
        }
        showErrorView(lUserMessage, lUserSubMessage)
    }

    private fun onFreeSlotsLoaded(pFreeSlots: FreeSlotResponse?) {
        freeSlots = pFreeSlots
        // rebuild views
        rebuildViews()
    }

    /**
     * buildView must run first, because it re-binds llViews, which refreshData and renderSlots use
     * with a non-null assertion.
     */
    private fun rebuildViews() {
        buildView()

        refreshData()
    }

    /**
     * Reaching here with no slots means a load path ended without data, so the generic error
     * screen is shown in place of an empty list.
     */
    fun refreshData() {
        if (freeSlots != null)
        {
            renderSlots(llViews!!)
            setContentShown(true)
        }
        else // we should have data but nothing return
            showErrorView(null, null)
    }

    /**
     * Replaces the whole content with the generic error layout, so the slot views bound earlier no
     * longer belong to the screen until buildView runs again.
     */
    fun showErrorView(userMessage: String?, userSubMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        showLayout(LayoutIds.generic_error)
        val v = requireView()
        val oibGenericError = v.findViewById<Ob1FeedbackView>(ViewIds.generic_error_fv_feeback)
        oibGenericError.setTitleOrGenericMessage(userMessage)
        oibGenericError.setDescriptionOrGenericMessage(userSubMessage)
        setContentShown(true)
        AnalyticsManager.sendViewItem(itemName = "rdv_2_1_erreur_deplacer_le_rendez_vous", idTracking = "zw9bvkPB")
    }

    private fun buildView() {

        AppLogger.verbose(TAG, "buildView")
        showLayout(LayoutIds.fragment_appointment_update_slot)

        // A view event is sent every time the layout is rebuilt, including rebuilds after slots
        // finish loading.
        sendViewAnalytics()

        val v = getContentView()
        llHeader = v.findViewById(ViewIds.appointment_slot_ll_header)
        llInfo = v.findViewById(ViewIds.appointment_slot_ll_info)
        oibStore = v.findViewById(ViewIds.appointment_slot_oib_store)
        oibInfo = v.findViewById(ViewIds.appointment_slot_oib_info)
        llViews = v.findViewById(ViewIds.appointment_slot_ll_views)
        btMore = v.findViewById(ViewIds.appointment_slot_bt_more)
        btCancel = v.findViewById(ViewIds.appointment_slot_bt_cancel)

        llInfo?.visibility = View.GONE

        // In creation mode, cancelling clears the chosen store and slot and goes back to step 1 of
        // the store activity; in update mode it simply closes the activity.
        btCancel?.setSafeClickListener {
            AppLogger.verbose(TAG, "click cancel")
            if(creationMode){
                AnalyticsManager.sendSelectContent("prendre_rdv_btq_choix_creneau",
                        "retour_choix_creneau", "choix_creneau_rdv_btq",
                        "retour_choix_creneau", cid = appointmentResponse?.cid)
                AppointmentModule.appointmentManager.currentAppointment.appointmentStore = null
                AppointmentModule.appointmentManager.currentAppointment.slot = null
                // go backward to select store date
                if(requireActivity() is StoreAppointmentActivity)
                    (requireActivity() as StoreAppointmentActivity).renderStep(1)
            }
            else {
                requireActivity().finish()
            }
        }

        // Listener on More Button
        btMore?.setSafeClickListener {
            AppLogger.verbose(TAG, "click more, show more items if possible")
            AnalyticsManager.sendSelectContent("prendre_rdv_btq_choix_creneau",
                    "prochains_jours", "choix_creneau_rdv_btq",
                    "prochains_jours", cid = appointmentResponse?.cid)
            displayFullSlotsCount += 5
            renderSlots(llViews!!)
        }

        //info block
        AppLogger.verbose(TAG, "Store mode $storeMode")
        AppLogger.verbose(TAG, "Creation mode $creationMode")
        AppLogger.verbose(TAG, "oibStore $oibStore")
        // In store mode the banner starts blank with a choose-store action and is filled with the
        // store name and address once a store is known.
        oibStore?.let { oibStore ->
            if (storeMode) {
                AppLogger.verbose(TAG, "Store : ${appointmentResponse?.appointmentStore}")
                oibStore.visibility = View.VISIBLE
                oibStore.tvTitle.text = ""
                oibStore.tvLabel.text = ""
                oibStore.btAction.setText(StringIds.appointment_slot_choose_store)

                llInfo?.visibility = View.GONE
                // With no store, the store search opens automatically only the first time; after
                // that, a store activity host is sent back to step 1.
                if (appointmentResponse?.appointmentStore == null && shouldGoToStore) {
                    shouldGoToStore = false
                    openStoreSearch()
                } else {
                    if (appointmentResponse?.appointmentStore == null && requireActivity() is StoreAppointmentActivity) {
                        (requireActivity() as StoreAppointmentActivity).renderStep(1)

                    }
                    appointmentResponse?.appointmentStore?.let {
                        oibStore.tvTitle.text = it.name
                        oibStore.tvLabel.text = it.address
                        oibStore.btAction.setText(StringIds.appointment_slot_change_store)
                        llInfo?.visibility = View.VISIBLE
                    }
                }

                oibStore.btAction.setSafeClickListener {
                    AnalyticsManager.sendSelectContent("prendre_rdv_btq_choix_creneau",
                            "changer_boutique", "choix_creneau_rdv_btq",
                            "changer_boutique", cid = appointmentResponse?.cid)
                    openStoreSearch()
                }
            } else {
                oibStore.visibility = View.GONE
                llInfo?.visibility = View.VISIBLE
            }
        }

        //appointment info
        val tvMotiveDetails = v.findViewById<TextView>(ViewIds.appointment_slot_tv_motive_details)
        val tvModify = v.findViewById<TextView>(ViewIds.appointment_slot_tv_modify)
        val oibModify = v.findViewById<Ob1MessageView>(ViewIds.appointment_slot_oib_modify)
        oibModify.visibility = View.GONE

        // Store appointments show a creation or update detail text; other natures show the generic
        // text, plus a modify notice when the state is imminent.
        if (appointmentResponse?.appointmentType?.nature == AppointmentNatureType.STORE) {
            if(creationMode)
                tvMotiveDetails.text = getString(StringIds.appointment_slot_store_creation_details)
            else
                tvMotiveDetails.text = getString(StringIds.appointment_slot_store_update_details)


        } else {
            tvMotiveDetails.text = getString(StringIds.appointment_slot_details)

            //can modify appointment?
            if (appointmentResponse?.state == AppointmentState.imminent){
                oibModify.visibility = View.VISIBLE
            }
        }

        // set infoblock to the slot blocks
        val v_creationMode = if (creationMode) View.VISIBLE else View.GONE
        oibStore?.visibility = v_creationMode
        val v_updateMode = if (creationMode) View.GONE else View.VISIBLE
        tvModify.visibility = v_updateMode

        setContentShown(true)
    }

    /**
     * Draws one day block per DaySlot in the chosen list until a day falls outside the current
     * window. The More button is shown only if the loop stops early.
     */
    private fun renderSlots(llViews: LinearLayout) {
        //clear top slots block
        llViews.removeAllViews()
        val inflater = LayoutInflater.from(context)
        //nb of extra day in grid to display
        var nbFullSlotCount = displayFullSlotsCount
        oibInfo?.visibility = View.VISIBLE
        btMore?.visibility = View.GONE

        // Both checks are required: the raw list must be non-empty, and the reduced list for at
        // least one nature must exist.
        if (freeSlots?.slots?.isNotEmpty() == true
                && (freeSlots?.reducePhone()!=null  || freeSlots?.reduceStore() != null)) {
            // The window is measured from the first raw slot day, not from the first day of the
            // reduced list.
            val beginDay = freeSlots?.slots?.get(0)?.day ?: ""
            // If the reduced list for the current mode is null while the other one exists, the
            // empty fallback makes the loop draw no day blocks.
            val slots = when {
                !storeMode && freeSlots?.reducePhone() != null -> freeSlots?.reducePhone()!!
                storeMode && freeSlots?.reduceStore() != null -> freeSlots?.reduceStore()!!
                else -> mutableListOf<DaySlot>()
            }

            slots.forEach { daySlot ->
                //check if slot week is in the scope
                val delta = CommonUtils.daysBetween(CommonUtils.parseIsoDay(beginDay).time, CommonUtils.parseIsoDay(daySlot.day).time)
                // The forEach lambda is inline, so this return leaves renderSlots entirely. For
                // example, with a window of 5 days, the days 0 to 4 days after the first one are
                // drawn, and the first day 5 or more days out stops the loop and shows the More
                // button.
                if (delta >= nbFullSlotCount && nbFullSlotCount > 0) {
                    btMore?.visibility = View.VISIBLE
                    oibInfo?.visibility = View.GONE
                    return
                }

                // Create new Column
                var slotDayView = inflater.inflate(LayoutIds.item_slot_day, llViews, false)
                val tvDate = slotDayView.findViewById<TextView>(ViewIds.slot_day_tv_date)
                //display day head
                tvDate.text = CommonUtils.capitalizedDayDate(daySlot.day)

                val gvSlots = slotDayView.findViewById<GridLayout>(ViewIds.slot_day_gv_slots)
                val oibError = slotDayView.findViewById<Ob1MessageView>(ViewIds.slot_day_oib_error)
                gvSlots.columnCount = 2
                oibError.visibility = View.GONE
                gvSlots.visibility = View.VISIBLE
                // Counts the real slot buttons added, so the last grid row can be padded below.
                var iSlotNb = 0

                //gestion de l'absence d'horaire pour la journée
                if (daySlot.times.isNullOrEmpty()) {
                    oibError.visibility = View.VISIBLE
                    oibError.tvTitle.text = getString(StringIds.appointment_slot_no_time)
                    //gestion des dispos après une indispo
                    if (daySlot.dayEnd != null) {
                        tvDate.text = CommonUtils.capitalizedDayDate(daySlot.day) + " à " + CommonUtils.formatDayDate(daySlot.dayEnd)
                        oibError.tvTitle.text = getString(StringIds.appointment_slot_unavailable)
                    }
                    gvSlots.visibility = View.GONE
                }

                daySlot.times?.forEach { timeSlot ->
                    // create thh slot button
                    val btSlot = inflater.inflate(LayoutIds.item_slot_time, gvSlots, false) as TextView
                    // Colons become "h" in the label, so times of 09:30 and 10:00 display as
                    // "09h30 - 10h00".
                    btSlot.text = "${timeSlot.startTime?.replace(":", "h")} - ${timeSlot.endTime?.replace(":", "h")}"
                    gvSlots.addView(btSlot)
                    //manage layout dim
                    val lpGrid = btSlot.layoutParams as GridLayout.LayoutParams
                    //respecter width
                    lpGrid.width = 0
                    lpGrid.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
                    lpGrid.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
                    btSlot.layoutParams = lpGrid
                    btSlot.setSafeClickListener {
                        AnalyticsManager.sendSelectContent("prendre_rdv_btq_choix_creneau",
                                "rdv_btq_choix_creneau", "choix_creneau_rdv_btq",
                                "rdv_btq_choix_creneau", cid = appointmentResponse?.cid)
                        // The day and the start or end time are joined into one string, parsed
                        // with a minute-precision pattern and re-encoded as ISO 8601 for the new
                        // AppointmentSlot.
                        if (creationMode) {
                            // Convert to Date format iso8601
                            var startDate = CommonUtils.formatIso8601(
                                    CommonUtils.parseDate(daySlot.day + "T" + timeSlot.startTime, "yyyy-MM-dd'T'HH:mm"))
                            var endDate = CommonUtils.formatIso8601(
                                    CommonUtils.parseDate(daySlot.day + "T" + timeSlot.endTime, "yyyy-MM-dd'T'HH:mm"))

                            //set slot to the model
                            AppointmentModule.appointmentManager.currentAppointment.slot = AppointmentSlot(idFreeSlot = timeSlot.id, startDate = startDate, endDate = endDate)
                            if (requireActivity() is StoreAppointmentActivity)
                                (requireActivity() as StoreAppointmentActivity).renderStep(3)
                        } else {
                            // Clearing slots here makes a return from the recap screen fetch fresh
                            // slots, not show ones that may be stale.
                            freeSlots = null
                            daySlot.day?.let {
                                val recapFragment = AppointmentUpdateSlotRecapFragment(it, timeSlot)
                                (activity as SinglePaneActivity).replaceFragment(recapFragment)
                            }
                        }
                    }
                    iSlotNb++
                }

                //complete grid cell with blank
                val nbRow = gvSlots.columnCount - iSlotNb % gvSlots.columnCount
                if (nbRow in 1..(gvSlots.columnCount - 1)) {
                    for (i in 1..nbRow) {
                        // create thh slot button
                        val btSlot = inflater.inflate(LayoutIds.item_slot_time, gvSlots, false) as TextView
                        btSlot.text = "-"
                        // Filler cells are disabled and get no click listener, so they only keep
                        // the grid aligned.
                        btSlot.isEnabled = false
                        gvSlots.addView(btSlot)
                        //manage layout dim
                        val lpGrid = btSlot.layoutParams as GridLayout.LayoutParams
                        //respecter width
                        lpGrid.width = 0
                        lpGrid.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
                        lpGrid.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
                        btSlot.layoutParams = lpGrid
                    }
                }
                // add block to layout
                llViews.addView(slotDayView)
            }
            //End slots forloop

        } else {// else display no slot for any days
            // A single message block replaces all day blocks when there is nothing to show.
            val slotDayView = inflater.inflate(LayoutIds.item_slot_day, llViews, false)
            val tvDate = slotDayView.findViewById<TextView>(ViewIds.slot_day_tv_date)
            tvDate.visibility = View.GONE

            val gvSlots = slotDayView.findViewById<GridLayout>(ViewIds.slot_day_gv_slots)
            gvSlots.visibility = View.GONE

            val oibError = slotDayView.findViewById<Ob1MessageView>(ViewIds.slot_day_oib_error)
            oibError.visibility = View.VISIBLE

            oibError.setTitle(StringIds.appointment_slot_no_slot)
            oibInfo?.visibility = View.GONE

            // add block to layout
            llViews.addView(slotDayView)

            // In creation mode, the More button is reused as a change-store button; its new
            // listener opens the store search instead of widening the window.
            if ( creationMode)
            {
                btMore?.isEnabled = true
                btMore?.visibility = View.VISIBLE
                btMore?.setText(StringIds.appointment_slot_change_store)
                btMore?.setSafeClickListener { openStoreSearch() }
            }
        }
    }

    private fun openStoreSearch() {

        // Clears the held slots so the resume after returning from the store search fetches slots
        // for the newly chosen store.
        freeSlots = null
        val reasonId = appointmentResponse?.relatedReasons?.firstOrNull()?.id
        // The first related reason id, or null when there is none, is passed on to the store
        // search intent; uiContext is asserted non-null.
        val intent = SpeedTestHolder.uiContext!!.intentShopPictures(requireContext(), null, null, false, true, reasonId)
        startActivity(intent)
    }

    private fun sendViewAnalytics(){
        // Creation and update modes report different screen views; the creation event also carries
        // the appointment cid.
        if(creationMode)
            AnalyticsManager.sendViewItem("choix_creneau_rdv_btq", "choix_creneau_rdv_btq", "prendre_rdv", cid = appointmentResponse?.cid, idTracking = "I9lkFvYz")
        else AnalyticsManager.sendViewItem(itemName = "rdv_2_1_deplacer_le_rendez_vous", idTracking =  "x2JCHZ30")
    }

    companion object {

        private const val TAG = "AppointmentUpdateSlotFragment"
    }
}
