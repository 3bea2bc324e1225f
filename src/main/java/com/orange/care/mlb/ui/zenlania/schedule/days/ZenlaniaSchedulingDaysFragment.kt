/*
 * Shows the weekly schedule of days for the current contract, or an empty state with an add
 * button, and sends activate and delete requests through the shared viewModel. onCreateView
 * subscribes to the viewModel's planningResult and deleteResult, and two handlers turn each
 * LoadResult into UI changes: they toggle the loading overlay, the delete row and the spinner,
 * then navigate or show a snackbar. showEmptyState inflates the content and binds those views, so
 * any handler that runs before it only reaches null fields through safe calls. On back, a disabled
 * schedule that still has slots first asks the user to activate it.
 */
package com.orange.care.mlb.ui.zenlania.schedule.days

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appointment.state.LoadResult
import app.core.resources.SpeedTestHolder
import app.managers2.LayoutIds
import app.managers2.LayoutRes
import app.managers2.ResourceIds2
import app.schedule2.ScheduleHelper
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.mlb.model.ScheduleType
import com.orange.care.mlb.ui.zenlania.schedule.AbstractZenlaniaSchedulingFragment

class ZenlaniaSchedulingDaysFragment : AbstractZenlaniaSchedulingFragment() {

    /**
     * Both fields are assigned only in the non-empty branch of showEmptyState, so for an empty
     * schedule they stay null and every visibility change on them does nothing.
     */
    private var deleteLayout: LinearLayout? = null
    private var progressBar: ProgressBar? = null

    /**
     * Looked up again on each showEmptyState call, because setContentLayout replaces the content
     * view.
     */
    private var loadingView: View? = null

    /**
     * Both add handlers send their own analytics labels but open the same inherited scheduling
     * screen.
     */
    fun onAddEmptyPlanningClick(view: View) {
        AnalyticsManager.sendSelectContent(
            "planifier_aucune_plage_elbedex",
            "ajouter_bouton_planifier_aucune_plage_elbedex",
            "planifier_aucune_plage_elbedex",
            "ajouter_bouton_planifier_aucune_plage_elbedex",
            cid = SessionManager.getContractsManager().currentContractId()
        )
        openSchedulingActivity()
    }

    fun onAddWeeklyPlanningClick(view: View) {
        AnalyticsManager.sendSelectContent(
            "planifier_semainier_elbedex",
            "ajouter_bouton_planifier_semainier_elbedex",
            "planifier_semainier_elbedex",
            "ajouter_bouton_planifier_semainier_elbedex",
            cid = SessionManager.getContractsManager().currentContractId()
        )
        openSchedulingActivity()
    }

    fun onDeleteLayoutClick(view: View) {
        onClickDelete()
    }

    /**
     * Success opens the activation screen and Failure shows a snackbar; null and any other
     * LoadResult state are ignored, so an in-progress state leaves the UI unchanged.
     */
    private fun handleActivateState(state: LoadResult<*>?) {
        when (state) {
            is LoadResult.Success<*> -> openActivationScreen()
            is LoadResult.Failure -> showActivateError(state.exception)
            else -> {
            }
        }
    }

    /**
     * Same routing as the activate handler, but for deletion: Success leaves the screen and
     * Failure restores the delete controls.
     */
    private fun handleDeleteState(state: LoadResult<*>?) {
        when (state) {
            is LoadResult.Success<*> -> onDeleteSuccess()
            is LoadResult.Failure -> showDeleteError(state.exception)
            else -> {
            }
        }
    }

    /**
     * Asks for confirmation only when a schedule exists, enable is exactly false and slots has at
     * least one entry. For example, enable=false with 3 slots shows the dialog, while enable=null
     * goes straight back. The positive button activates and the negative one leaves. In the dialog
     * branch shouldReload is set as soon as the dialog is shown, before the user picks.
     */
    fun onBackClick() {
        val current = viewModel.scheduleValue
        val shouldConfirm =
            current != null && current.enable == false && !current.slots.isNullOrEmpty()

        if (shouldConfirm) {
            ScheduleHelper.showConfirmDialog(
                requireContext(),
                ResourceIds2.confirmBackTitle,
                ResourceIds2.confirmBackMessage,
                ResourceIds2.confirmBackPositive,
                ResourceIds2.confirmBackNegative,
                { onClickActivatePlanning() },
                { displayBackScreen() })
            getHomelanManager().shouldReload = true
        } else {
            displayBackScreen()
            getHomelanManager().shouldReload = true
        }
    }

    private fun onClickActivatePlanning() {
        // Activating reloads the schedule with the loading overlay visible; the overlay is hidden
        // again in the delete result handlers, the activate error handler or when showEmptyState runs.
        loadingView?.visibility = View.VISIBLE
        viewModel.activatePlanning()
    }

    /**
     * The negative action is null, so cancelling only closes the dialog and the delete row stays
     * as it is.
     */
    private fun onClickDelete() {
        ScheduleHelper.showConfirmDialog(
            requireContext(),
            ResourceIds2.scheduleTitle,
            ResourceIds2.deleteMessage,
            ResourceIds2.deletePositive,
            ResourceIds2.deleteNegative,
            { onClickSureDelete() },
            null
        )
    }

    private fun onClickSureDelete() {
        AnalyticsManager.sendSelectContent(
            "planifier_semainier_elbedex",
            "supprimer_planning_planifier_semainier_elbedex",
            "planifier_semainier_elbedex",
            "supprimer_planning_planifier_semainier_elbedex",
            cid = SessionManager.getContractsManager().currentContractId()
        )
        // The delete row is hidden and the spinner shown while the request runs; the delete error
        // handler and the activate result handlers restore them.
        deleteLayout?.visibility = View.INVISIBLE
        progressBar?.visibility = View.VISIBLE
        viewModel.deletePlanning()
    }

    /**
     * Hides the overlay and brings back the delete row in place of the spinner; the snackbar is
     * shown only while the fragment is attached to an activity, and it is anchored to that
     * activity's snackbar container.
     */
    private fun showActivateError(exception: Throwable) {
        loadingView?.visibility = View.GONE
        deleteLayout?.visibility = View.VISIBLE
        progressBar?.visibility = View.INVISIBLE
        activity?.let {
            ScheduleHelper.showSnackbar(
                ResourceIds2.activateErrorMessage,
                requireView(),
                it.findViewById(LayoutIds.snackbarContainer)
            )
        }
    }

    /**
     * Resets the delete controls before leaving; the intent comes from SpeedTestHolder.uiContext
     * for the current contract, and FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
     * existing instance of the target in the task.
     */
    private fun openActivationScreen() {
        deleteLayout?.visibility = View.VISIBLE
        progressBar?.visibility = View.INVISIBLE
        val intent = SpeedTestHolder.uiContext?.intentCallback(
            context,
            SessionManager.getContractsManager().currentContractId()
        )
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context?.startActivity(intent)
    }

    private fun showDeleteError(exception: Throwable) {
        loadingView?.visibility = View.GONE
        deleteLayout?.visibility = View.VISIBLE
        progressBar?.visibility = View.INVISIBLE
        activity?.let {
            ScheduleHelper.showSnackbar(
                ResourceIds2.deleteErrorMessage,
                requireView(),
                it.findViewById(LayoutIds.snackbarContainer)
            )
        }
    }

    /**
     * Sets the home reload flag before navigating, so the previous screen refreshes after the
     * schedule is removed.
     */
    private fun onDeleteSuccess() {
        loadingView?.visibility = View.GONE
        getHomelanManager().shouldReload = true
        displayBackScreen()
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed when the view is destroyed
     * and are not stacked when the view is recreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel.planningResult
            .observe(viewLifecycleOwner) { state -> handleActivateState(state) }
        viewModel.deleteResult
            .observe(viewLifecycleOwner) { state -> handleDeleteState(state) }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Renders both the empty and the filled schedule. If scheduleValue is null it returns right
     * after hiding the overlay, and both layouts keep their default visibility.
     */
    override fun showEmptyState() {
        setContentLayout(LayoutRes.schedulingDays)
        setContentShown(true)
        setHeaderVisible(true)

        loadingView = contentView.findViewById(LayoutIds.loadingOverlay)
        loadingView?.visibility = View.GONE
        val scheduling = viewModel.scheduleValue ?: return

        // A null slots list and an empty one both take the empty-state branch.
        if (scheduling.slots.isNullOrEmpty()) {
            AnalyticsManager.sendViewItem(
                "digital_home",
                "planifier_aucune_plage_elbedex",
                "planifier_aucune_plage_elbedex",
                cid = SessionManager.getContractsManager().currentContractId()
            )
            contentView.findViewById<View>(LayoutIds.emptyScheduleLayout).visibility = View.VISIBLE
            contentView.findViewById<View>(LayoutIds.scheduleContentLayout).visibility = View.GONE
            val addEmpty = contentView.findViewById<Button>(LayoutIds.addEmptyPlanningButton)
            addEmpty?.setOnClickListener { view -> onAddEmptyPlanningClick(view) }
        } else {
            AnalyticsManager.sendViewItem(
                "digital_home",
                "planifier_semainier_elbedex",
                "planifier_semainier_elbedex",
                cid = SessionManager.getContractsManager().currentContractId()
            )
            // The standby info is shown only when availableTypes contains STANDBY; a null
            // availableTypes hides it.
            val scheduleLayout = contentView.findViewById<View>(LayoutIds.standbyInfoView)
            scheduleLayout.visibility =
                if (scheduling.availableTypes?.contains(ScheduleType.STANDBY) == true) View.VISIBLE else View.GONE
            contentView.findViewById<View>(LayoutIds.emptyScheduleLayout).visibility = View.GONE
            contentView.findViewById<View>(LayoutIds.scheduleContentLayout).visibility = View.VISIBLE
            val daysList = contentView.findViewById<RecyclerView>(LayoutIds.daysRecyclerView)
            daysList.layoutManager = LinearLayoutManager(activity)
            // slots is non-null here because isNullOrEmpty returned false above; the adapter also
            // gets the selected item id and false as its last flag.
            daysList.adapter =
                ZenlaniaSchedulingDaysAdapter(getSelectedItemId(), scheduling.slots!!, context, false)
            val addWeekly = contentView.findViewById<Button>(LayoutIds.addWeeklyPlanningButton)
            addWeekly?.setOnClickListener { view -> onAddWeeklyPlanningClick(view) }

            // These views exist only in the filled layout, which is why they are bound here and
            // not before the branch.
            progressBar = contentView.findViewById(LayoutIds.deleteProgressBar)
            deleteLayout = contentView.findViewById(LayoutIds.deleteLayout)
            val headerTitle = deleteLayout?.findViewById<TextView>(LayoutIds.deleteLayoutTitle)
            // The row title reuses the same scheduleTitle string as the delete confirmation
            // dialog.
            headerTitle?.text = resources.getString(ResourceIds2.scheduleTitle)
            deleteLayout?.setOnClickListener { view -> onDeleteLayoutClick(view) }
        }
    }

    private fun displayBackScreen() {
        // Back navigation works only when the host is ZenlaniaSchedulingDaysActivity; in any other
        // host, or when detached, nothing happens.
        when (val currentActivity = activity) {
            is ZenlaniaSchedulingDaysActivity -> currentActivity.superNavigateBackDefault()
        }
    }
}
