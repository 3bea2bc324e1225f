/*
 * Runs the slot-choice step of a new appointment inside NewAppointmentMainActivity: it fetches
 * free day slots through NewAppointmentVM, then the reasons, and draws each day as a two-column
 * grid of time buttons. onResume checks the keys held by the activity. It then shows the error
 * layout, redraws from cached results, or calls loadFreeSlots. A slot success goes through
 * handleFreeSlotsResult and onFreeSlotsLoaded, which fill daySlots, request reasons and call
 * setupAndRefresh, which calls renderSlots. Tapping a time stores selectedSlot on the activity and
 * replaces this fragment with NewAppointmentContactDetailsFragment. The order matters:
 * onCreateView sets the binding and onActivityCreated sets mainActivity before onResume reads
 * them.
 */
package com.orange.care.account.ui.appointment.newappointment

import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.gridlayout.widget.GridLayout
import com.orange.care.account.business.appointment.AppointmentManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentSlot
import com.orange.care.rdv.model.appointment.DaySlot
import com.orange.care.rdv.model.appointment.FreeSlotResponse
import com.orange.care.rdv.model.appointment.Reason
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageView
import app.ui.binding.NewAppointmentDateBinding
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.UiUtils
import app.common3.capitalizeFirst
import java.util.Calendar
import java.util.Locale

/**
 * Reads and writes state on the hosting activity (selectedSlot, step bar, title) and the shared
 * appointmentManager.reason, which the later step and analytics rely on.
 */
class NewAppointmentDateFragment : BaseFragment() {

    /**
     * Set in onCreateView; the root is only shown once setupViews calls setContentView, so this is
     * not the view returned to the framework.
     */
    private lateinit var viewBinding: NewAppointmentDateBinding
    /**
     * Assigned in onActivityCreated; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainActivity: NewAppointmentMainActivity
    private lateinit var appointmentManager: AppointmentManager

    /**
     * Cached results stay on the fragment object, so a resume with both set redraws without a new
     * request.
     */
    private var freeSlotResponse: FreeSlotResponse? = null
    private var reasons: List<Reason>? = null
    /**
     * Off means only days within 15 days of the first slot day are drawn; the see-more click sets
     * it to true.
     */
    private var showAllSlots = false

    private val viewModel: NewAppointmentVM by viewModels()
    /**
     * Copy of freeSlotResponse.slots that renderSlots iterates; cleared and refilled on each slot
     * success.
     */
    private val daySlots = mutableListOf<DaySlot>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = NewAppointmentDateBinding.inflate(inflater, container, false)
        appointmentManager = AppointmentModule.appointmentManager
        // Returns the base class view; the binding is attached to it later through setContentView.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws ClassCastException if the fragment is hosted by any other activity.
        mainActivity = requireActivity() as NewAppointmentMainActivity
        mainActivity.title = getString(StringIds.appointment_new_title)
        // Marks step 1 in the activity's step bar.
        mainActivity.setCurrentStep(1)
        mainActivity.viewBinding.stepBar.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()

        // Any missing request key, or shouldBeInError being true, ends on the error layout with no
        // request; a null shouldBeInError counts as false because of the == true comparison.
        if (mainActivity.productClassification.isNullOrEmpty() ||
            mainActivity.natureAppointmentType.isNullOrEmpty() ||
            mainActivity.keyNameExternalId.isNullOrEmpty() ||
            mainActivity.keyValueExternalId.isNullOrEmpty() ||
            mainActivity.shouldBeInError == true
        ) {
            showErrorView(userMessage = null, userSubMessage = null)
        } else {
            mainActivity.viewBinding.stepBar.visibility = View.VISIBLE

            // Both results cached: hide, rebuild and show the slots, then reapply the reason
            // texts. The view analytics are sent again.
            if (freeSlotResponse != null && reasons != null) {
                showContent(false)
                setupAndRefresh()
                onReasonsLoaded(reasons)
            } else {
                loadFreeSlots()
            }
        }
    }

    private fun setupAndRefresh() {
        setupViews()
        refreshData()
    }

    /**
     * Without a slot response there is nothing to draw, so the generic error layout is shown
     * instead.
     */
    fun refreshData() {
        if (freeSlotResponse != null) {
            renderSlots(viewBinding.newAppointmentDateFragmentLlSlots)
            showContent(true)
        } else {
            showErrorView(userMessage = null, userSubMessage = null)
        }
    }

    /**
     * Replaces the content with the generic_error layout, so the binding root stays off screen
     * until setupViews runs again; the step bar is hidden.
     */
    fun showErrorView(userMessage: String?, userSubMessage: String?) {
        mainActivity.viewBinding.stepBar.visibility = View.GONE
        AppLogger.warning("AppointmentUpdateSlotFragment", "buildErrorView")

        setContentLayout(LayoutIds.generic_error)

        val feedbackView: Ob1FeedbackView = requireView().findViewById(ViewIds.generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage( userMessage)
        feedbackView.setDescriptionOrGenericMessage( userSubMessage)
        showContent(true)
    }

    /**
     * Only ErableException carries user-facing messages; any other error passes nulls to
     * showErrorView.
     */
    private fun showError(error: Throwable) {
        val userMessage: String?
        val userSubMessage: String?

        if (error is ErableException) {
            userMessage = error.userMessage
            userSubMessage = error.userSubMessage
        } else {
            userMessage = null
            userSubMessage = null
        }

        showErrorView(userMessage, userSubMessage)
    }

    private fun setupViews() {
        // Runs on every load or cached resume, so the view analytics below are sent each time.
        setContentView(viewBinding.root)

        AnalyticsManager.sendViewItem(
            itemId = "choix_creneaux_rdv_sc",
            itemName = "choix_creneaux_rdv_sc",
            itemCategory = "prendre_rdv_sc",
            idTracking = "qKa0dPls"
        )

        viewBinding.newAppointmentDateFragmentBtBack.setSafeOnClickListener {
            val category = appointmentManager.reason?.type?.category
            AnalyticsManager.sendSelectContent(
                contentType = "prendre_rdv_sc_${category?.description}",
                itemId = "retour_choix_creneaux_rdv_sc",
                itemName = "choix_creneaux_rdv_sc_${category?.description}",
                itemCategory = "/rdv/creation/choix_crenaux_valider"
            )
            AppLogger.verbose("AppointmentUpdateSlotFragment", "click cancel")
            // With a back stack entry, go back to the previous step; otherwise this is the first
            // screen, so the activity closes.
            if (this.requireActivity().supportFragmentManager.backStackEntryCount > 0) {
                mainActivity.supportFragmentManager.popBackStack()
            } else {
                mainActivity.finish()
            }
        }

        viewBinding.newAppointmentDateFragmentBtSeeMoreDate.setSafeOnClickListener {
            AppLogger.verbose("AppointmentUpdateSlotFragment", "click more, show more items if possible")

            AnalyticsManager.sendSelectContent(
                contentType = "deplacer_le_rendez_vous",
                itemId = "prochains_horaires_rdv",
                itemName = "rdv_2_1_deplacer_le_rendez_vous",
                itemCategory = "nr"
            )

            // The flag is set before re-rendering so renderSlots drops the 15-day limit. The
            // disabled button then cannot trigger a second redraw.
            showAllSlots = true
            viewBinding.newAppointmentDateFragmentBtSeeMoreDate.isEnabled = false
            renderSlots(viewBinding.newAppointmentDateFragmentLlSlots)
        }
    }

    /**
     * Rebuilds every day row from daySlots. Days are measured from the first day's date with
     * CommonUtils.daysBetween. Example: days at offsets 0, 3, 15 and 16 give rows for 0, 3 and 15;
     * at 16 the loop breaks, so no later day is drawn either. With showAllSlots the limit is -1,
     * the daysLimit > 0 test fails and every day is drawn.
     */
    private fun renderSlots(llViews: LinearLayout) {
        llViews.removeAllViews()
        val inflater = LayoutInflater.from(context)
        val daysLimit = if (showAllSlots) -1 else 15


        if (daySlots.isNotEmpty()) {
            val initialDay = daySlots[0].day
            for (dayTime in daySlots) {
                val daysBetween = CommonUtils.daysBetween(
                    CommonUtils.instance.parseIsoDay(initialDay).time,
                    CommonUtils.instance.parseIsoDay(dayTime.day).time
                )

                if (daysBetween > daysLimit && daysLimit > 0) {
                    break
                }

                val dayLayout = inflater.inflate(LayoutIds.item_appointment_day, llViews, false)

                val textDay: TextView = dayLayout.findViewById(ViewIds.item_appointment_day_tv_day)
                textDay.setText(CommonUtils.instance.capitalizedDayDate(dayTime.day))

                val glTimes: GridLayout = dayLayout.findViewById(ViewIds.item_appointment_day_gl_times)
                val messageView: Ob1MessageView = dayLayout.findViewById(ViewIds.item_appointment_day_message)

                // Set on each drawn row; with an empty daySlots the button keeps its previous
                // state.
                viewBinding.newAppointmentDateFragmentBtSeeMoreDate.isEnabled = !showAllSlots
                glTimes.columnCount = 2
                messageView.visibility = View.GONE
                glTimes.visibility = View.VISIBLE

                val times = dayTime.times

                // A null or empty times list shows a message instead of the grid. When dayEnd is
                // set, the row stands for a range: the header becomes "day à end" and the period
                // message is used.
                if (times.isNullOrEmpty()) {
                    messageView.visibility = View.VISIBLE
                    messageView.tvTitle.visibility = View.VISIBLE
                    messageView.tvTitle.text = getString(StringIds.appointment_no_slot)

                    val dayEnd = dayTime.dayEnd
                    if (dayEnd != null) {
                        textDay.text = CommonUtils.instance.capitalizedDayDate(dayTime.day) + " à " + CommonUtils.instance.formatDayDate(dayEnd)
                        messageView.tvTitle.text = getString(StringIds.appointment_no_slot_period)
                    }

                    glTimes.visibility = View.GONE
                }

                // Counts real time cells so the last grid row can be padded below.
                var slotsCount = 0

                dayTime.times?.forEach { timeSlot ->
                    slotsCount++
                    val textTime = inflater.inflate(LayoutIds.item_appointment_time, glTimes, false) as TextView

                    // Turns a time such as "10:30" into "10h30" for the label.
                    val startTime = timeSlot.startTime?.replace(":", "h")
                    val endTime = timeSlot.endTime?.replace(":", "h")
                    val des = "$startTime - $endTime"

                    textTime.text = des
                    glTimes.addView(textTime)

                    // Inflating with glTimes as parent yields GridLayout.LayoutParams, so the cast
                    // holds. A zero width with weight 1 splits each row equally between the two
                    // columns.
                    val gridParam = textTime.layoutParams as GridLayout.LayoutParams
                    gridParam.width = 0
                    gridParam.columnSpec = GridLayout.spec(
                        GridLayout.UNDEFINED,
                        1,
                        1f
                    )
                    gridParam.rowSpec = GridLayout.spec(
                        GridLayout.UNDEFINED,
                        1,
                        1f
                    )
                    textTime.layoutParams = gridParam

                    // A slot without id or start time stores null, and the return below then skips
                    // the analytics and the navigation.
                    textTime.setSafeOnClickListener {
                        val slotId = timeSlot.id
                        val slotStart = timeSlot.startTime
                        val bagSlotId = if (slotId != null && slotStart != null) {
                            AppointmentSlot(dayTime.day, slotId, slotStart, timeSlot.endTime)
                        } else {
                            null
                        }
                        // This can store null when the slot has no id or start time. Such a slot
                        // is then ignored.
                        mainActivity.selectedSlot = bagSlotId

                        val s = mainActivity.selectedSlot ?: return@setSafeOnClickListener
                        val day = UiUtils.instance.formatDateWithPattern("yyyy'-'MM'-'dd", s.day)
                        val category = appointmentManager.reason?.type?.category
                        AnalyticsManager.sendSelectContent(
                            contentType = "prendre_rdv_sc_${category?.description}",
                            itemId = "choix_creneaux_rdv_sc_${day}+${timeSlot.startTime}_${day}+${timeSlot.endTime}",
                            itemName = "choix_creneaux_rdv_sc_${category?.description}",
                            itemCategory = "/rdv/creation/choix_creneaux_valider"
                        )

                        // Adds the transaction to the back stack under the class name, so Back
                        // from the contact step pops back to this fragment with its cached
                        // results.
                        mainActivity.supportFragmentManager
                            .beginTransaction()
                            .replace(
                                ViewIds.fragment_container,
                                NewAppointmentContactDetailsFragment(),
                                NewAppointmentContactDetailsFragment::class.java.name
                            )   // name = tag
                            .addToBackStack(NewAppointmentContactDetailsFragment::class.java.name)
                            .setReorderingAllowed(true)
                            .commit()
                    }
                }

                // pad the last grid row with disabled placeholders
                var positionToFill: Int = glTimes.columnCount - slotsCount % glTimes.columnCount
                // Example: 3 slots give 2 - 3 % 2 = 1 disabled "-" cell, so the last row keeps two
                // equal halves. 4 slots give 2, which fails the < 2 test, and 0 slots also give 2,
                // so neither is padded.
                if (positionToFill < glTimes.columnCount && positionToFill > 0) {
                    // The post-decrement runs the body exactly positionToFill times.
                    while (positionToFill-- > 0) {
                        val textTime = (inflater.inflate(LayoutIds.item_appointment_time, glTimes, false) as TextView)
                        textTime.text = "-"
                        textTime.isEnabled = false
                        glTimes.addView(textTime)

                        val gridParam = textTime.layoutParams as GridLayout.LayoutParams
                        gridParam.width = 0
                        gridParam.columnSpec = GridLayout.spec(
                            GridLayout.UNDEFINED,
                            1,
                            1f
                        )
                        gridParam.rowSpec = GridLayout.spec(
                            GridLayout.UNDEFINED,
                            1,
                            1f
                        )
                        textTime.layoutParams = gridParam
                    }
                }

                llViews.addView(dayLayout)
            }
        }
    }

    /**
     * Hides content and requests slots starting at the current time, formatted as ISO 8601, with
     * the keys held by the activity.
     */
    @SuppressLint("CheckResult")
    private fun loadFreeSlots() {
        showContent(false)

        val c = Calendar.getInstance()
        viewModel.getFreeSlots(
            CommonUtils.instance.formatIso8601(c.time),
            mainActivity.parseCategoryId(),
            natureAppointmentType = mainActivity.natureAppointmentType,
            keyNameExternalId = mainActivity.keyNameExternalId,
            keyValueExternalId = mainActivity.keyValueExternalId,
            productClassification = mainActivity.productClassification
        )

        // The observer is tied to the view lifecycle, so it is dropped when the view is destroyed;
        // it replaces the one of an earlier load.
        viewModel.daySlots.removeObservers(viewLifecycleOwner)
        // Removing first keeps one observer per view lifecycle even when this runs again.
        viewModel.daySlots.observe(viewLifecycleOwner, ::handleFreeSlotsResult)
    }

    /**
     * Loading hides the content, Success applies the reasons and Failure shows the error layout
     * with the server messages when present.
     */
    private fun handleReasonsResult(result: LoadResult<List<Reason>>) {
        when (result) {
            is LoadResult.Loading -> showContent(false)
            is LoadResult.Success -> onReasonsLoaded(result.data)
            is LoadResult.Failure -> showError(result.exception)
        }
    }

    @SuppressLint("CheckResult")
    private fun observeReasons() {
        // Reasons are always requested for the "PHONE_TEAM" channel, and a fresh request is made
        // on every slot success.
        viewModel.getMotifs("PHONE_TEAM")
        viewModel.reasons.removeObservers(viewLifecycleOwner)
        viewModel.reasons.observe(viewLifecycleOwner, ::handleReasonsResult)
    }

    /**
     * Caches the list and picks the first reason whose category id equals the activity's parsed
     * category. With no match, appointmentManager.reason and the texts stay unchanged, but the
     * content is still shown.
     */
    private fun onReasonsLoaded(reasons: List<Reason>?) {
        this.reasons = reasons

        //search the reason matching the selected category
        reasons?.firstOrNull { it.type?.category?.id == mainActivity.parseCategoryId() }
            ?.let { reason ->
                appointmentManager.reason = reason
                reason.relatedReason?.let {
                    viewBinding.newAppointmentDateFragmentTvReason.text = it.description
                }
                reason.type?.let { type ->
                    viewBinding.newAppointmentDateFragmentTvActor.text = mainActivity.getString(
                        StringIds.appointment_actor,
                        type.context?.actor?.lowercase(Locale.ROOT)?.capitalizeFirst()
                    )

                    AnalyticsManager.sendViewItem(
                        itemId = "choix_creneaux_rdv_sc",
                        itemName = "choix_creneaux_rdv_sc_${type.category?.description}",
                        itemCategory = "prendre_rdv_sc",
                        params = hashMapOf("canal_rdv" to AppointmentNatureType.PHONE_TEAM.toString())
                    )
                }
            }
        showContent(true)
    }

    /**
     * Wraps the day list into a FreeSlotResponse before it is cached.
     */
    private fun handleFreeSlotsResult(result: LoadResult<ArrayList<DaySlot>>) {
        when (result) {
            is LoadResult.Loading -> showContent(false)
            is LoadResult.Success -> onFreeSlotsLoaded(
                FreeSlotResponse(
                    result.data
                )
            )

            is LoadResult.Failure -> showError(result.exception)
        }
    }

    private fun onFreeSlotsLoaded(slots: FreeSlotResponse?) {
        this.freeSlotResponse = slots
        // Slots are replaced, not appended, so any later success from the same observer does not
        // add the same days again.
        daySlots.clear()
        this.freeSlotResponse?.slots?.let { daySlots.addAll(it) }

        // Reasons are requested before setupAndRefresh shows the slots. A Loading reasons result
        // can hide the content again until the reasons arrive.
        observeReasons()
        setupAndRefresh()
    }
}
