/*
 * Shows and edits the parental-control restrictions of one device under a contract, taking the
 * contract id and device id from the fragment arguments and handing them to ParentalControlVM.
 * Four view-model streams drive the screen. The restrictions stream builds the device layout, or
 * an error layout on failure. The allowConnection, enableSchedule and planningDeletion streams
 * report the results of switch toggles and planning deletion. A rebuild always runs
 * setContentLayout, then findViews, bindRestrictions and initListeners, because the view fields
 * only point at the current layout after that sequence. Switch clicks disable the switch and call
 * a view-model put; the matching observer re-enables it 250 ms after a result arrives.
 */
package com.orange.care.mlb.ui.zenlania.parentalcontrol

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.mlb.model.InternetRestrictions
import com.orange.care.mlb.ui.zenlania.schedule.days.ZenlaniaSchedulingDaysAdapter
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1SwitchList

import app.appointment.state.LoadResult
import app.common3.ContractIdUtils
import app.common3.PictureDrawableRequestListener
import app.core.resources.SpeedTestHolder
import com.orange.care.mlb.R
import app.schedule2.ScheduleHelper

class ParentalControlDeviceFragment : BaseFragment() {

    private val viewModel: ParentalControlVM by viewModels()

    private var icon: ImageView? = null
    private var deviceName: TextView? = null
    private var permanentSwitch: Ob1SwitchList? = null
    private var permanentMessage: TextView? = null
    private var slotsHeader: View? = null
    private var slotsDescription: TextView? = null
    private var emptySlotsView: TextView? = null
    private var scheduleSwitch: Ob1SwitchList? = null
    private var slotsList: RecyclerView? = null
    private var addSlotButton: Button? = null
    private var contentLayout: LinearLayout? = null
    private var loadingView: View? = null
    /**
     * Last restrictions bound into the layout; click listeners read their current flags from it,
     * and onRestrictionsUpdated compares against it to decide whether to rebuild.
     */
    private var restrictions: InternetRestrictions? = null
    private var tipsButton: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel.loadPicture(context)
        // Cleared on every new view so the first restrictions result always inflates and binds the
        // fresh layout instead of matching a value left from the previous view.
        restrictions = null
        viewModel.cid = ContractIdUtils.getContractIdFromBundle(arguments)
        // The device id is only overwritten when the argument is present, so a missing key leaves
        // any id already held by the view model.
        arguments?.getString("DEVICE_ID_KEY", null)?.let {
            viewModel.deviceId = it
        }

        // Toggle results for the permanent switch: Success rebinds through refreshRestrictions,
        // Failure resets the switch from the view model's current restrictions, and Loading shows
        // the switch spinner.
        viewModel.allowConnection.observe(viewLifecycleOwner) {
            when (it) {
                is LoadResult.Success -> refreshRestrictions(it.data)
                is LoadResult.Failure -> schedulePermanentRefresh()
                is LoadResult.Loading -> permanentSwitch?.showLoading(true)
            }
        }

        viewModel.enableSchedule.observe(viewLifecycleOwner) {
            when (it) {
                is LoadResult.Success -> scheduleScheduleUpdate(it.data)
                is LoadResult.Failure -> scheduleScheduleRefresh()
                is LoadResult.Loading -> scheduleSwitch?.showLoading(true)
            }
        }

        // Planning deletion hides the content behind the loading view while pending and shows it
        // again on both Success and Failure.
        viewModel.planningDeletion.observe(viewLifecycleOwner) {
            when (it) {
                is LoadResult.Success -> showRestrictionsContent(it.data)
                is LoadResult.Failure -> showErrorSnackbar()
                is LoadResult.Loading -> {
                    contentLayout?.visibility = View.INVISIBLE
                    loadingView?.visibility = View.VISIBLE
                }
            }
        }

        val activity = activity as? ParentalControlDeviceActivity

        // The activity's filter flag is set while a load is pending, cleared on failure, and
        // cleared on success only for NETWORK or CACHE_WITH_NETWORK_ERROR sources; other success
        // sources leave it set.
        viewModel.restrictions.observe(viewLifecycleOwner) {
            when (it) {
                is LoadResult.Failure -> {
                    activity?.setFilterEnabled(false)
                    showError(it.exception)
                }
                is LoadResult.Loading -> activity?.setFilterEnabled(true)
                is LoadResult.Success -> {
                    if (it.source == DataSource.NETWORK || it.source == DataSource.CACHE_WITH_NETWORK_ERROR) {
                        activity?.setFilterEnabled(false)
                    }
                    onRestrictionsUpdated(it.data)
                }
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem("digital_home",
                "controle_parental_elbedex_equipement",
                "controle_parental_elbedex_equipement",
                cid = viewModel.cid)
        // Reuse the cached restrictions once the content view exists, otherwise reload them
        if (getContentView() == null || viewModel.needsRestrictionsRefresh()) {
            viewModel.loadRestrictions()
        } else {
            // The cached value goes through onRestrictionsUpdated, which skips the layout rebuild
            // when it equals the restrictions already bound.
            viewModel.getInternetRestrictions()?.let { onRestrictionsUpdated(it) }
        }
    }

    /**
     * Must run right after setContentLayout; before that, getContentView() returns the previous
     * layout, whose ids may be absent, leaving these fields null or stale.
     */
    private fun findViews() {
        icon = getContentView().findViewById(R.id.icon)
        deviceName = getContentView().findViewById(R.id.device_name)
        permanentSwitch = getContentView().findViewById(R.id.permanent_switch)
        permanentMessage = getContentView().findViewById(R.id.permanent_message)
        slotsHeader = getContentView().findViewById(R.id.slots_header)
        slotsDescription = getContentView().findViewById(R.id.slots_description)
        emptySlotsView = getContentView().findViewById(R.id.empty_slots)
        scheduleSwitch = getContentView().findViewById(R.id.schedule_switch)
        slotsList = getContentView().findViewById(R.id.slots_list)
        addSlotButton = getContentView().findViewById(R.id.add_slot_button)
        contentLayout = getContentView().findViewById(R.id.content)
        loadingView = getContentView().findViewById(R.id.loading)
        tipsButton = getContentView().findViewById(R.id.tips_link)
    }

    private fun onRestrictionsUpdated(restrictions: InternetRestrictions) {
        // The comparison uses InternetRestrictions equality; a rebuild happens only for a
        // different value, but showContent runs either way so an unchanged result still reveals
        // the content.
        if (this.restrictions != restrictions) {
            this.restrictions = restrictions
            onRestrictionsLoaded(restrictions)
        }
        showContent(true)
    }

    private fun onRestrictionsLoaded(restrictions: InternetRestrictions) {
        // Listeners are attached last because the inflate replaces every view that previous
        // listeners were bound to.
        setContentLayout(R.layout.fragment_parental_control_device)
        findViews()
        bindRestrictions(restrictions)
        initListeners()
    }

    private fun initListeners() {
        permanentSwitch?.setSafeClickListener {
            // A null restrictions object or null flag reads as false, so a click then requests
            // permanent restrictions (putAllowConnection sends isPermanentRestrictionsActive). The
            // switch stays disabled until one of the allowConnection observers re-enables it.
            val permanentRT = restrictions?.isPermanentRestrictionsActive == true
            permanentSwitch?.isEnabled = false
            sendClickEvent("autoriser_connexion_controle_parental_elbedex_equipement", if (permanentRT) "autoriser_connexion_oui_controle_parental_elbedex_equipement" else "autoriser_connexion_non_controle_parental_elbedex_equipement")
            viewModel.putAllowConnection(!permanentRT)
        }

        // Same pattern as the permanent switch: a null object or flag reads as not enabled, so a
        // click then requests enabling the schedule, and the switch stays disabled until an
        // enableSchedule observer re-enables it.
        scheduleSwitch?.setSafeClickListener {
            val enabled = restrictions?.scheduleEnable == true
            scheduleSwitch?.isEnabled = false
            sendClickEvent("activer_planning_controle_parental_elbedex_equipement", if (enabled) "activer_planning_non_controle_parental_elbedex_equipement" else "activer_planning_oui_controle_parental_elbedex_equipement")
            viewModel.putEnableSchedule(!enabled)
        }

        // Opens the intent built by intentAppointmentSlot with the contract id, two null arguments
        // and true; nothing starts a screen when the fragment has no context.
        addSlotButton?.setOnClickListener {
            sendClickEvent("ajouter_plage_controle_parental_elbedex_equipement")
            context?.let { context ->
                context.startActivity(SpeedTestHolder.uiContext?.intentAppointmentSlot(getContext(), viewModel.cid, null, null, true))
            }
        }

        // Tapping the content layout asks for confirmation; confirming ends in
        // viewModel.deletePlanning, whose progress returns through the planningDeletion observer.
        contentLayout?.setOnClickListener {
            onClickDelete()
        }

        tipsButton?.setSafeClickListener {
            sendClickEvent("conseils_controle_parental_elbedex_equipement")
            startActivity(SpeedTestHolder.uiContext?.intentCidLinks(context, viewModel.cid))
        }
    }

    /**
     * The permanent switch is checked when connection is allowed, so an active permanent
     * restriction unchecks it and hides every slot control. Otherwise an empty or null slot list
     * shows the empty text and add button without the schedule switch or list. For example, slots
     * = [] leaves emptySlotsView and addSlotButton visible and scheduleSwitch and slotsList gone.
     */
    private fun bindRestrictions(restrictions: InternetRestrictions) {
        icon?.let { imageView ->
            viewModel.svgRequest?.load(Uri.parse(viewModel.getDeviceIconUrl()))?.listener(PictureDrawableRequestListener())?.into(imageView)
        }
        deviceName?.text = viewModel.getDeviceName()
        contentLayout?.findViewById<TextView>(R.id.delete_planning_title)?.text = resources.getString(R.string.parental_control_planning_deleting_title)
        if (restrictions.isPermanentRestrictionsActive == true) {
            permanentSwitch?.checked = false
            permanentMessage?.visibility = View.VISIBLE
            slotsHeader?.visibility = View.GONE
            slotsDescription?.visibility = View.GONE
            emptySlotsView?.visibility = View.GONE
            scheduleSwitch?.visibility = View.GONE
            slotsList?.visibility = View.GONE
            addSlotButton?.visibility = View.GONE
            contentLayout?.visibility = View.GONE
        } else {
            permanentSwitch?.checked = true
            permanentMessage?.visibility = View.GONE
            slotsHeader?.visibility = View.VISIBLE
            slotsDescription?.visibility = View.VISIBLE
            val slots = restrictions.slots
            if (slots.isNullOrEmpty()) {
                emptySlotsView?.visibility = View.VISIBLE
                scheduleSwitch?.visibility = View.GONE
                addSlotButton?.visibility = View.VISIBLE
                contentLayout?.visibility = View.GONE
                slotsList?.visibility = View.GONE
            } else {
                emptySlotsView?.visibility = View.GONE
                scheduleSwitch?.visibility = View.VISIBLE
                scheduleSwitch?.checked = restrictions.scheduleEnable == true
                addSlotButton?.visibility = View.VISIBLE
                contentLayout?.visibility = View.VISIBLE
                slotsList?.visibility = View.VISIBLE
                slotsList?.layoutManager = LinearLayoutManager(activity)
                // A new adapter is built on every bind, so the list always reflects the slots of
                // the restrictions passed in.
                slotsList?.adapter = ZenlaniaSchedulingDaysAdapter(viewModel.cid, slots, context, true)
                slotsList?.isNestedScrollingEnabled = false
            }
        }
    }

    /**
     * When the restrictions stream holds a Success, the new permanent flag is written into that
     * cached object and the whole screen is rebound. Otherwise only the switch is set, checked
     * when the flag is not true.
     */
    private fun refreshRestrictions(restrictions: InternetRestrictions) {
        val res = viewModel.restrictions.value
        if (res is LoadResult.Success) {
            permanentSwitch?.postDelayed({
                permanentSwitch?.showLoading(false)
                permanentSwitch?.isEnabled = true
                res.data.isPermanentRestrictionsActive = restrictions.isPermanentRestrictionsActive
                bindRestrictions(res.data)
            }, 250)
        } else {
            permanentSwitch?.postDelayed({
                permanentSwitch?.showLoading(false)
                permanentSwitch?.isEnabled = true
                permanentSwitch?.checked = restrictions.isPermanentRestrictionsActive != true
            }, 250)
        }
    }

    private fun onClickDelete() {
        // The confirm button runs onClickSureDelete; the cancel action is null.
        ScheduleHelper.showConfirmDialog(requireContext(), R.string.parental_control_planning_deleting_title, R.string.parental_control_planning_deleting_message, R.string.dialog_cancel, R.string.delete, ::onClickSureDelete, null)
    }

    private fun onClickSureDelete() {
        sendClickEvent("supprimer_planning_controle_parental_elbedex_equipement")
        viewModel.deletePlanning()
    }

    /**
     * Called with the restrictions returned by a successful deletion; it rebinds the views but
     * does not update the restrictions field the click listeners read.
     */
    private fun showRestrictionsContent(restrictions: InternetRestrictions) {
        contentLayout?.visibility = View.VISIBLE
        loadingView?.visibility = View.INVISIBLE
        bindRestrictions(restrictions)
    }

    private fun showErrorSnackbar() {
        contentLayout?.visibility = View.VISIBLE
        loadingView?.visibility = View.INVISIBLE
        // The snackbar is anchored to the activity's coordinator view and is skipped when the
        // fragment has no activity.
        activity?.let {
            ScheduleHelper.showSnackbar(R.string.error_generic_technical, requireView(), it.findViewById(R.id.coordinator_main_activity))
        }
    }

    private fun showError(throwable: Throwable?) {
        // Replacing the layout discards the device views; clearing the field makes the next
        // restrictions success inflate and bind them again.
        setContentLayout(R.layout.generic_error)
        this.restrictions = null
        // Title and message are null whenever the throwable is not an ErableException, including a
        // null throwable.
        val title = (throwable as? ErableException)?.userMessage
        val message = (throwable as? ErableException)?.userSubMessage
        requireView().findViewById<Ob1FeedbackView>(R.id.generic_error_fv_feeback).apply {
            setTitleOrGenericMessage(title)
            setDescriptionOrGenericMessage(message)
        }
        showContent(true)
    }

    private fun schedulePermanentRefresh() {
        permanentSwitch?.postDelayed({
            permanentSwitch?.showLoading(false)
            permanentSwitch?.isEnabled = true
            // After a failed toggle the switch is reset from the view model's restrictions: a
            // false flag gives checked and the disable message; a true or null flag gives
            // unchecked and the enable message.
            permanentSwitch?.checked = viewModel.getInternetRestrictions()?.isPermanentRestrictionsActive == false
            activity?.let {
                val messageRes = if (viewModel.getInternetRestrictions()?.isPermanentRestrictionsActive == false) R.string.parental_control_device_disable_success else R.string.parental_control_device_enable_success
                ScheduleHelper.showSnackbar(messageRes, requireView(), it.findViewById(R.id.coordinator_main_activity))
            }
        }, 250)
    }

    private fun scheduleScheduleRefresh() {
        scheduleSwitch?.postDelayed({
            scheduleSwitch?.showLoading(false)
            scheduleSwitch?.isEnabled = true
            // A null restrictions object or flag counts as disabled, giving an unchecked switch
            // and the scheduling-disabled message.
            val scheduleEnabled = viewModel.getInternetRestrictions()?.scheduleEnable == true
            scheduleSwitch?.checked = scheduleEnabled
            activity?.let {
                val messageRes = if (scheduleEnabled) R.string.parental_control_scheduling_enabled else R.string.parental_control_scheduling_disabled
                ScheduleHelper.showSnackbar(messageRes, requireView(), it.findViewById(R.id.coordinator_main_activity))
            }
        }, 250)
    }

    /**
     * Only the switch state follows the returned scheduleEnable here; no snackbar is shown and the
     * slot views are not rebound.
     */
    private fun scheduleScheduleUpdate(restrictions: InternetRestrictions) {
        scheduleSwitch?.postDelayed({
            scheduleSwitch?.showLoading(false)
            scheduleSwitch?.isEnabled = true
            scheduleSwitch?.checked = restrictions.scheduleEnable == true
        }, 250)
    }


    /**
     * The button label falls back to the event name, so single-argument calls send the same value
     * twice.
     */
    private fun sendClickEvent(name: String, buttonName: String? = null) {
        AnalyticsManager.sendSelectContent("controle_parental_elbedex_equipement",
                name,
                "controle_parental_elbedex_equipement",
                buttonName ?: name,
                cid = viewModel.cid)
    }

    companion object
}
