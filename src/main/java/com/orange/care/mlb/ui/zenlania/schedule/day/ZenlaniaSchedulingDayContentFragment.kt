/*
 * Shows the schedule slots of one day as a bar and a sorted list, and lets the user add a slot or
 * delete the day's slots. onCreateView copies the bundle arguments into the view model, picks the
 * slot source from the restriction flag, and builds the bar, the list and the delete bar. Deleting
 * runs through a confirm dialog, onClickSureDelete, then viewModel.deleteSlotDay, whose outcome
 * comes back through the observed scheduleValueResult to openNextScreen or showError. The view
 * model's modified flag is shared by these steps, and updateLoadingState turns it into the list's
 * editable state and into which of the delete bar or the spinner is visible.
 */
package com.orange.care.mlb.ui.zenlania.schedule.day

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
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
import com.orange.care.mlb.model.ScheduleValue
import com.orange.care.mlb.ui.zenlania.schedule.ScheduleDayViewModel
import schedule.ScheduleAdapter

/**
 * Le contenu de creneaux pour un jour donne
 */
class ZenlaniaSchedulingDayContentFragment : Fragment() {

    /**
     * Obtained with viewModels(), so it is scoped to this fragment; it holds the cid, day,
     * restriction flag, slots and modified flag that this class reads and writes.
     */
    private val viewModel: ScheduleDayViewModel by viewModels()
    /**
     * The delete bar, the spinner shown in its place while a delete runs, and the list adapter are
     * kept so updateLoadingState can switch them later.
     */
    private var contentLayout: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    private var adapter: ScheduleAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each argument is copied into the view model and then removed from the bundle, so a later
        // onCreateView finds no keys and keeps the view model's values instead of overwriting
        // them.
        arguments?.also {
            it.getString(ARG_CID)?.run {
                viewModel.cid = this
                arguments?.remove(ARG_CID)
            }
            // A missing day or restriction key leaves the value already held by the view model.
            if (it.containsKey(ARG_CURRENT_DAY)) it.getInt(ARG_CURRENT_DAY).also { day ->
                viewModel.day = day
                arguments?.remove(ARG_CURRENT_DAY)
            }
            if (it.containsKey(ARG_INTERNET_RESTRICTION)) it.getBoolean(ARG_INTERNET_RESTRICTION).also { restriction ->
                viewModel.isRestricted = restriction
                arguments?.remove(ARG_INTERNET_RESTRICTION)
            }
        }

        // Restricted mode reads slots from internetRestrictions and normal mode reads them from
        // schedule; a missing source gives an empty list, so the bar and the list render with
        // nothing in them.
        viewModel.slots = if (viewModel.isRestricted) {
            viewModel.homelanManager.internetRestrictions?.slots ?: ArrayList()
        } else {
            viewModel.homelanManager.schedule?.slots ?: ArrayList()
        }

        val view = inflater.inflate(
            LayoutRes.schedulingDayContent, container, false
        )

        // The bar receives every slot, while the list below keeps only the slots for this day.
        ScheduleHelper.renderBar(
            view.findViewById<RelativeLayout>(LayoutIds.dayContentBar),
            viewModel.day,
            viewModel.slots,
            viewModel.isRestricted
        )

        // Slots list
        view.findViewById<RecyclerView>(LayoutIds.dayContentList).run {
            // Slots with null days, or whose days lack the current day, are dropped; the rest are
            // sorted by begin, so of two slots for this day, the one that begins earlier is listed
            // first.
            this@ZenlaniaSchedulingDayContentFragment.adapter = ScheduleAdapter(
                viewModel.day,
                viewModel.slots.filter { it.days != null && it.days!!.contains(ScheduleHelper.dayFromIndex(viewModel.day)) }
                    .sortedWith(SlotBeginComparator()),
                viewModel.isRestricted
            ).also {
                setAdapter(it)
            }
            layoutManager = LinearLayoutManager(activity)
        }

        // The safe call means no listener is set when this id is not found in the layout.
        view.findViewById<Button>(LayoutIds.dayContentAddButton)?.setOnClickListener(::onAddClick)

        // Both lookups may give null, and every later use goes through safe calls.
        contentLayout = view.findViewById(LayoutIds.deleteLayout)
        progressBar = view.findViewById(LayoutIds.deleteProgress)

        // Delete bar
        contentLayout?.findViewById<TextView>(LayoutIds.deleteText)?.text = resources.getString(ResourceIds2.deleteSlotsTitle)
        contentLayout?.setOnClickListener(::onDeleteLayoutClick)

        // Hide by default
        contentLayout?.visibility = View.INVISIBLE

        // Observing with viewLifecycleOwner stops the callbacks once this fragment's view is
        // destroyed.
        viewModel.scheduleValueResult.observe(viewLifecycleOwner, ::onResultChanged)

        return view
    }

    /**
     * Sends an analytics event whose labels depend on the restriction mode, then starts the intent
     * from intentAppointmentSlot for the current contract, with this day and mode passed along.
     */
    private fun onAddClick(view: View) {
        if (viewModel.isRestricted)
            AnalyticsManager.sendSelectContent(
                    "journalier_controle_parental_elbedex_equipement",
                    "ajouter_bouton_journalier_controle_parental_elbedex_equipement",
                    "journalier_controle_parental_elbedex_equipement",
                    "ajouter_bouton_journalier_controle_parental_elbedex_equipement",
                    cid = SessionManager.contractsManager.currentContractId)
        else
                AnalyticsManager.sendSelectContent(
            "planifier_journalier_elbedex",
            "ajouter_bouton_planifier_journalier_elbedex",
            "planifier_journalier_elbedex",
            "ajouter_bouton_planifier_journalier_elbedex",
            cid = SessionManager.contractsManager.currentContractId
        )

        startActivity(
            SpeedTestHolder.uiContext?.intentAppointmentSlot(
                requireContext(),
                SessionManager.contractsManager.currentContractId,
                null,
                selectedDay = viewModel.day,
                isInternetRestriction = viewModel.isRestricted
            )
        )
    }

    private fun onDeleteLayoutClick(view: View) {
        onClickDelete()
    }

    /**
     * Loading changes nothing, because onClickSureDelete has already shown the spinner before the
     * request starts.
     */
    private fun onResultChanged(result: LoadResult<ScheduleValue>) {
        when (result) {
            is LoadResult.Loading -> {}
            is LoadResult.Success -> openNextScreen(result.data)
            is LoadResult.Failure -> showError(result.exception)
        }
    }

    private fun onClickDelete() {
        // Confirming calls onClickSureDelete, and the null last argument gives cancelling no
        // action of its own.
        ScheduleHelper.showConfirmDialog(
            requireContext(),
            ResourceIds2.deleteSlotsTitle,
            ResourceIds2.deleteSlotsMessage,
            ResourceIds2.deleteSlotsConfirm,
            ResourceIds2.deleteSlotsCancel,
            ::onClickSureDelete,
            null
        )
    }

    private fun onClickSureDelete() {
        if (viewModel.isRestricted)
            AnalyticsManager.sendSelectContent(
                    "journalier_controle_parental_elbedex_equipement",
                    "supprimer_plage_journalier_controle_parental_elbedex_equipement",
                    "journalier_controle_parental_elbedex_equipement",
                    "supprimer_plage_journalier_controle_parental_elbedex_equipement",
                    cid = SessionManager.contractsManager.currentContractId)
        else
            AnalyticsManager.sendSelectContent(
                "planifier_journalier_elbedex",
                "supprimer_plages_planifier_journalier_elbedex",
                "planifier_journalier_elbedex",
                "supprimer_plages_planifier_journalier_elbedex",
                cid = SessionManager.contractsManager.currentContractId
            )

        // The flag is set and the view updated before deleteSlotDay runs, so the list is locked
        // and the spinner is showing while the request is in progress.
        viewModel.modified = true
        updateLoadingState()
        viewModel.deleteSlotDay()
    }

    /**
     * After a failure the modified flag is cleared, so the list is unlocked and the delete bar
     * shows again while the error snackbar shows.
     */
    private fun showError(throwable: Throwable) {
        viewModel.modified = false
        updateLoadingState()

        activity?.also {
            ScheduleHelper.showSnackbar(
                ResourceIds2.deleteSlotsError,
                requireView(),
                it.findViewById(LayoutIds.snackbarAnchor)
            )
        }
    }

    /**
     * Resets the loading state first, so the bar and list are back to normal if the user returns
     * here.
     */
    private fun openNextScreen(scheduleValue: ScheduleValue) {
        viewModel.modified = false
        updateLoadingState()

        // FLAG_ACTIVITY_CLEAR_TOP means that, if the target activity is already in the task, the
        // activities above it are closed instead of a new copy being stacked.
        val intent: Intent? = SpeedTestHolder.uiContext?.intentCallback(
            context,
            SessionManager.contractsManager.currentContractId
        )?.apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }

        context?.startActivity(intent)
    }

    /**
     * Passes the modified flag to the adapter and swaps the delete bar and the spinner: when true
     * the spinner shows and the bar hides, when false the reverse.
     */
    private fun updateLoadingState() {
        adapter?.setEditable(viewModel.modified)
        if (viewModel.modified) {
            contentLayout?.visibility = View.INVISIBLE
            progressBar?.visibility = View.VISIBLE
        } else {
            contentLayout?.visibility = View.VISIBLE
            progressBar?.visibility = View.INVISIBLE
        }
    }

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreateView, which reads and
     * removes them.
     */
    companion object {
        private const val ARG_CURRENT_DAY = "KEY_CURRENT_DAY"
        private const val ARG_CID = "KEY_CID"
        private const val ARG_INTERNET_RESTRICTION = "KEY_IS_INTERNET_RESTRICTION"

        /**
         * Null parameters leave their keys out of the bundle, and the view model then keeps its
         * own values.
         */
        fun newInstance(currentDay: Int?, cid: String?, isInternetRestriction: Boolean?): ZenlaniaSchedulingDayContentFragment {
            val bundle = Bundle()
            currentDay?.also { bundle.putInt(ARG_CURRENT_DAY, currentDay) }
            cid?.also { bundle.putString(ARG_CID, cid) }
            isInternetRestriction?.also { bundle.putBoolean(ARG_INTERNET_RESTRICTION, isInternetRestriction) }
            // The bundle is attached as the arguments so onCreateView can read it when the view is
            // first created.
            return ZenlaniaSchedulingDayContentFragment().apply {
                arguments = bundle
            }
        }
    }
}
