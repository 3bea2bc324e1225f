/*
 * Drives the screen for adding or editing one scheduling slot: the user picks a Wi‑Fi or standby
 * type, a start and end time from two dropdowns and, when adding, the days, then saves or deletes
 * through a view model borrowed from the host activity. That view model holds all shared state
 * (slotId, where null means add mode, plus type, times, days, uiState and error code), and this
 * fragment only mirrors it into views. onCreateView binds views and wires listeners, calls
 * refreshUi once, then posts setupForm, which fills the form and observes uiState so every later
 * state change re-runs refreshUi. updateSaveButton is re-run after each form change and also gates
 * the actual save.
 */
package com.orange.care.mlb.ui.zenlania.schedule.addedit

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.mlb.model.ScheduleType
import com.orange.care.mlb.ui.zenlania.dropdown.ZenlaniaDropdown
import com.orange.care.mlb.ui.zenlania.schedule.ScheduleDayViewModel
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonList
import com.orange.care.mlb.R
import app.schedule2.ScheduleHelper

/**
 * Holds no form data of its own; every field below is a view reference or the borrowed view model,
 * and all are nullable, so each access goes through a safe call.
 */
class ZenlaniaSchedulingAddEditFragment : Fragment() {
    /**
     * Taken from ZenlaniaSchedulingAddEditActivity in onCreateView; stays null under any other
     * host, in which case the form shows but nothing is saved or deleted.
     */
    private var viewModel: ScheduleDayViewModel? = null
    private var scheduleSection: View? = null
    private var internetNotice: View? = null
    private var standbyRadio: Ob1RadioButtonList? = null
    private var wifiRadio: Ob1RadioButtonList? = null
    private var startDropdown: ZenlaniaDropdown? = null
    private var endDropdown: ZenlaniaDropdown? = null
    private var saveButton: Button? = null
    private var savingProgress: ProgressBar? = null
    private var errorMessage: Ob1MessageView? = null
    private var contentLayout: LinearLayout? = null
    private var deletingProgress: ProgressBar? = null

    /**
     * States read by refreshUi and loadingViews: DELETING swaps the content for a delete spinner,
     * ADDING and EDITING swap the save button for a spinner, END closes the activity and ERROR
     * shows a snackbar; IDLE matches none of these checks and gets the default views.
     */
    enum class UiState {
        IDLE,
        DELETING,
        ADDING,
        EDITING,
        END,
        ERROR
    }

    /**
     * Only the confirm button of the dialog continues to onClickSureDelete; the go-back button
     * gets a null action.
     */
    private fun onClickDelete() {
        ScheduleHelper.showConfirmDialog(
            requireContext(),
            R.string.zenlania_scheduling_popup_remove_title,
            R.string.zenlania_scheduling_popup_remove_message,
            R.string.zenlania_scheduling_popup_remove_validate,
            R.string.zenlania_scheduling_popup_remove_goback,
            ::onClickSureDelete,
            null
        )
    }

    /**
     * Picks the parental-control or plain analytics tag from isRestricted, then asks the view
     * model to delete; the progress and closing that follow arrive as uiState changes through the
     * observer set in setupForm.
     */
    private fun onClickSureDelete() {
        if (viewModel != null && viewModel!!.isRestricted) {
            AnalyticsManager.sendSelectContent(
                "modifier_plage_controle_parental_elbedex_equipement",
                "supprimer_modifier_plage_controle_parental_elbedex_equipement",
                "modifier_plage_controle_parental_elbedex_equipement",
                "supprimer_modifier_plage_controle_parental_elbedex_equipement",
                cid = SessionManager.contractsManager.currentContractId()
            )
        } else {
            AnalyticsManager.sendSelectContent(
                "modifier_plage_elbedex",
                "supprimer_modifier_plage_elbedex",
                "modifier_plage_elbedex",
                "supprimer_modifier_plage_elbedex",
                cid = SessionManager.contractsManager.currentContractId()
            )
        }
        viewModel?.deleteSlot()
    }

    /**
     * Sends analytics only; the cancel listener closes the activity itself after this call.
     */
    private fun sendCancelAnalytics() {
        if (viewModel != null && viewModel!!.isRestricted) {
            AnalyticsManager.sendSelectContent(
                "ajouter_plage_controle_parental_elbedex_equipement",
                "annuler_ajouter_plage_controle_parental_elbedex_equipement",
                "ajouter_plage_controle_parental_elbedex_equipement",
                "annuler_ajouter_plage_controle_parental_elbedex_equipement",
                cid = SessionManager.contractsManager.currentContractId()
            )
        } else {
            AnalyticsManager.sendSelectContent(
                "ajouter_plage_elbedex",
                "annuler_ajouter_plage_elbedex",
                "ajouter_plage_elbedex",
                "annuler_ajouter_plage_elbedex",
                cid = SessionManager.contractsManager.currentContractId()
            )
        }
    }

    /**
     * Re-checks the form through updateSaveButton so a save never starts from an invalid form,
     * even if the click arrives while the button state is stale; a null slotId selects the add
     * analytics, otherwise the edit ones.
     */
    private fun saveSlot() {
        if (updateSaveButton()) {
            val slotId = viewModel?.slotId
            if (slotId == null) {
                if (viewModel != null && viewModel!!.isRestricted) {
                    AnalyticsManager.sendSelectContent(
                        "ajouter_plage_controle_parental_elbedex_equipement",
                        "sauvegarder_ajouter_plage_controle_parental_elbedex_equipement",
                        "ajouter_plage_controle_parental_elbedex_equipement",
                        getAnalyticsLabel(),
                        cid = SessionManager.contractsManager.currentContractId()
                    )
                } else {
                    AnalyticsManager.sendSelectContent(
                        "ajouter_plage_elbedex",
                        "sauvegarder_ajouter_plage_elbedex",
                        "ajouter_plage_elbedex",
                        getAnalyticsLabel(),
                        cid = SessionManager.contractsManager.currentContractId()
                    )
                }
            } else {
                if (viewModel != null && viewModel!!.isRestricted) {
                    AnalyticsManager.sendSelectContent(
                        "modifier_plage_controle_parental_elbedex_equipement",
                        "sauvegarder_modifier_plage_controle_parental_elbedex_equipement",
                        "modifier_plage_controle_parental_elbedex_equipement",
                        "sauvegarder_modifier_plage_controle_parental_elbedex_equipement",
                        cid = SessionManager.contractsManager.currentContractId()
                    )
                } else {
                    AnalyticsManager.sendSelectContent(
                        "modifier_plage_elbedex",
                        "sauvegarder_modifier_plage_elbedex",
                        "modifier_plage_elbedex",
                        "sauvegarder_modifier_plage_elbedex",
                        cid = SessionManager.contractsManager.currentContractId()
                    )
                }
            }
            // refreshUi runs before the save because, when the type choice is hidden, it forces
            // scheduleType to INTERNET or WIFI, so the view model saves with that type.
            refreshUi()
            viewModel?.saveSlot()
        }
    }

    /**
     * Only the add branch of saveSlot uses this label; the edit branches send fixed strings.
     */
    private fun getAnalyticsLabel(): String =
        if (viewModel != null && viewModel!!.isRestricted) getParentalAnalyticsLabel() else getElbedexAnalyticsLabel()

    /**
     * Any state other than the Wi‑Fi radio being checked yields "veille". For example, with Wi‑Fi
     * checked, add mode and a day text of "13", the label is
     * "type_wifi_jour_13_ajouter_plage_elbedex"; in edit mode with standby checked it is
     * "type_veille_modifier_plage_elbedex".
     */
    private fun getElbedexAnalyticsLabel(): String =
        "type_${if (wifiRadio?.checked == true) "wifi" else "veille"}_" +
            (if (viewModel?.slotId == null) "jour_${getSelectedDaysText()}_ajouter" else "modifier") +
            "_plage_elbedex"

    /**
     * Always uses the add wording, since it is only reached from the add branch of saveSlot.
     */
    private fun getParentalAnalyticsLabel(): String = "jour_${getSelectedDaysText()}_ajouter_plage_controle_parental_elbedex_equipement"

    /**
     * Maps each selected day to its ScheduleHelper index plus one, sorts, drops repeats and
     * concatenates the digits. For example, day indexes 2, 0, 0 become 3, 1, 1, then 1, 1, 3, then
     * "13". A null view model or null days give an empty string.
     */
    private fun getSelectedDaysText(): String {
        val days: MutableList<Int> =
            (viewModel?.selectedDays?.map { ScheduleHelper.dayIndex(it) + 1 }?.toMutableList()) ?: mutableListOf()
        days.sort()

        var dayText = ""
        days.distinct().forEach { dayText += it.toString() }
        return dayText
    }

    /**
     * Enabled only when a type is set, both times are set and form a valid range, and at least one
     * day is selected. In edit mode the day buttons are hidden, so selectedDays must already be
     * filled by the view model for saving to become possible. The return value is false when there
     * is no button.
     */
    private fun updateSaveButton(): Boolean {
        saveButton?.let {
            it.isEnabled = (viewModel?.scheduleType != null) && viewModel?.startTime != null && viewModel?.endTime != null &&
                ScheduleHelper.isValidRange(viewModel?.startTime, viewModel?.endTime) &&
                !viewModel?.selectedDays.isNullOrEmpty()
        }
        return saveButton?.isEnabled == true
    }

    /**
     * Receives the dropdown that was just changed, so an invalid range is flagged on that one.
     */
    fun onSlotSelected(lastOddSelected: ZenlaniaDropdown) {
        updateErrorState(lastOddSelected)
        updateSaveButton()
    }

    /**
     * Both dropdowns are reset to valid first, so a marker left from an earlier bad choice clears
     * once the range is fixed. Only the dropdown passed in is marked invalid. If either time is
     * missing, the error text is hidden and the markers are left untouched.
     */
    private fun updateErrorState(sdd: ZenlaniaDropdown) {
        if ((viewModel?.startTime != null) && (viewModel?.endTime != null)) {
            startDropdown?.markValid()
            endDropdown?.markValid()
            if (!ScheduleHelper.isValidRange(
                    viewModel?.startTime,
                    viewModel?.endTime
                )
            ) {
                errorMessage?.visibility = View.VISIBLE
                sdd.markInvalid()
            } else {
                errorMessage?.visibility = View.GONE
            }
        } else {
            errorMessage?.visibility = View.GONE
        }
    }

    /**
     * Expects llDays to have at least as many children as the day-name array has entries, each
     * with a day_label view, because child i is taken for name i with no bounds check. Each label
     * shows only the first character of its name.
     */
    private fun populateDayButtons(llDays: LinearLayout) {
        val dayName: Array<out String>? = context?.resources?.getStringArray(R.array.zenlania_scheduling_days_first)
        dayName?.forEachIndexed { i, s ->
            val textView: TextView = llDays.getChildAt(i).findViewById<TextView>(R.id.day_label)
            textView.text = s.subSequence(0, 1)

            // A tap flips the selection, bolds selected labels, adds or removes the day in the
            // view model and re-checks the save button.
            textView.setOnClickListener {
                textView.isSelected = !textView.isSelected
                textView.setTypeface(null, if (textView.isSelected) Typeface.BOLD else Typeface.NORMAL)
                toggleDay(i, textView.isSelected)
                updateSaveButton()
            }
            // Already selected ? Play click on it to update ViewModel and set the right color
            viewModel?.selectedDays?.let {
                // The simulated click flips a label that starts unselected to selected, so
                // addRemoveSelectedDay is called with true for a day the view model already holds.
                if (it.contains(ScheduleHelper.dayFromIndex(i))) textView.performClick()
            }
            // If empty selection, auto select current day
            if (viewModel?.selectedDays.isNullOrEmpty() && i == ScheduleHelper.currentDayIndex()) textView.performClick()
        }
    }

    /**
     * Runs at creation, just before a save and on every uiState change, so each step must be safe
     * to repeat. The type choice is shown only for unrestricted schedules whose available types
     * include STANDBY.
     */
    private fun refreshUi() {
        // Show/Hide WIFI/Standby choice
        val isInternetOnly: Boolean =
            viewModel?.isRestricted == false && viewModel?.scheduleValue?.availableTypes?.contains(ScheduleType.STANDBY) == true
        if (isInternetOnly) {
            val standbyLevel: String? = viewModel?.homelanManager?.standby?.level
            // A "DEEP" standby level from the homelan manager selects a different standby
            // description; any other value, including null, gets the normal one.
            if (standbyLevel == "DEEP") {
                standbyRadio?.setDescription(getString(R.string.zenlania_scheduling_internet_standby_description_deep_level_description))
            } else {
                standbyRadio?.setDescription(getString(R.string.zenlania_scheduling_internet_standby_description))
            }

            scheduleSection?.visibility = View.VISIBLE
            standbyRadio?.visibility = View.VISIBLE
            wifiRadio?.visibility = View.VISIBLE
            internetNotice?.visibility = View.GONE
        } else {
            scheduleSection?.visibility = View.GONE
            standbyRadio?.visibility = View.GONE
            wifiRadio?.visibility = View.GONE

            // Restricted schedules have no type choice: the type is forced to INTERNET and the
            // internet notice is shown.
            if (viewModel?.isRestricted == true) {
                viewModel?.scheduleType = ScheduleType.INTERNET
                internetNotice?.visibility = View.VISIBLE
            } else {
                // Default is WIFI
                wifiRadio?.checked = true
                standbyRadio?.checked = false
                // Runs on every refresh while the choice is hidden, so Wi‑Fi is re-forced each
                // time.
                viewModel?.scheduleType = ScheduleType.WIFI

                internetNotice?.visibility = View.GONE
            }
        }

        // In add mode only the save spinner is handled; in edit mode the delete spinner and
        // content area are switched first.
        if (viewModel?.slotId == null) {
            loadingViews()
        } else {
            // While deleting, the form is hidden and saving is disabled so a save cannot start
            // during the delete.
            if (viewModel?.uiState?.value == UiState.DELETING) {
                deletingProgress?.visibility = View.VISIBLE
                contentLayout?.visibility = View.GONE
                saveButton?.isEnabled = false
            } else {
                deletingProgress?.visibility = View.GONE
                contentLayout?.visibility = View.VISIBLE
                updateSaveButton()
            }
            loadingViews()
        }
        // END closes the host only if it is a BaseActivity.
        if (viewModel?.uiState?.value == UiState.END) {
            (activity as? BaseActivity)?.finish()
        }
        // The snackbar shows only while the view model's valid flag is false, and the flag is then
        // set back to true, so later refreshes in the same ERROR state do not show it again.
        // Without an errorCode nothing is shown.
        if (viewModel?.uiState?.value == UiState.ERROR) {
            viewModel?.errorCode?.let { code ->
                if (viewModel?.valid == false) {
                    viewModel?.valid = true
                    view?.let { ScheduleHelper.showSnackbar(code, it) }
                }
            }
        }
    }

    /**
     * Converts the button position to a day through ScheduleHelper, the reverse of the dayIndex
     * mapping used for analytics.
     */
    private fun toggleDay(index: Int, isAddItem: Boolean) {
        viewModel?.addRemoveSelectedDay(ScheduleHelper.dayFromIndex(index), isAddItem)
    }

    /**
     * Copies an existing type into the radios; when the type is null, neither radio is changed
     * here.
     */
    private fun setupForm() {
        when (viewModel?.scheduleType) {
            ScheduleType.STANDBY -> {
                standbyRadio?.checked = true
                wifiRadio?.checked = false
            }
            ScheduleType.WIFI -> {
                standbyRadio?.checked = false
                wifiRadio?.checked = true
            }
            else -> {}
        }
        // Missing times default to the current time and the next quarter hour, so a new slot opens
        // with a range already filled in.
        if (viewModel?.startTime == null) {
            viewModel?.startTime = ScheduleHelper.currentTime()
        }
        if (viewModel?.endTime == null) {
            viewModel?.endTime = ScheduleHelper.nextQuarterHour()
        }
        viewModel?.startTime?.let {
            startDropdown?.autoCompleteTextView?.setText(it)
        }
        viewModel?.endTime?.let {
            endDropdown?.autoCompleteTextView?.setText(it)
        }

        // The start list drops the last entry and the end list drops the first, so a start can
        // never be the final time and an end can never be the first. With entries A, B, C, the
        // start list offers A and B, and the end list offers B and C.
        val hours: Array<String> = resources.getStringArray(R.array.add_scheduling_slot_items)
        val startHours = hours.toMutableList()
        startHours.removeLast()
        val endHours = hours.toMutableList()
        endHours.removeFirst()
        startDropdown?.setItems(startHours.toTypedArray())
        endDropdown?.setItems(endHours.toTypedArray())
        startDropdown?.textInputLayout?.hint = resources.getString(R.string.zenlania_scheduling_start_hour_label)
        endDropdown?.textInputLayout?.hint = resources.getString(R.string.zenlania_scheduling_end_hour_label)
        // Checks the initial times at once, flagging an invalid default range on the end dropdown.
        endDropdown?.let { updateErrorState(it) }
        updateSaveButton()

        // Observing from here rather than in onCreateView means state changes are only handled
        // after the form has been filled.
        viewModel?.uiState?.observe(viewLifecycleOwner) {
            refreshUi()
        }
    }

    /**
     * Inflates with a null parent, so the container's layout params are not applied to the root
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val addEditActivity: ZenlaniaSchedulingAddEditActivity? = activity as? ZenlaniaSchedulingAddEditActivity
        viewModel = addEditActivity?.viewModel
        val rootView = inflater.inflate(R.layout.zenlania_scheduling_fragment_add_edit, null)

        scheduleSection = rootView.findViewById(R.id.schedule_type_title)
        standbyRadio = rootView.findViewById(R.id.standby_radio)
        wifiRadio = rootView.findViewById(R.id.wifi_radio)
        internetNotice = rootView.findViewById(R.id.internet_notice)
        startDropdown = rootView.findViewById(R.id.start_dropdown)
        endDropdown = rootView.findViewById(R.id.end_dropdown)
        errorMessage = rootView.findViewById(R.id.error_message)
        saveButton = rootView.findViewById(R.id.save_button)
        savingProgress = rootView.findViewById(R.id.save_progress)
        val buttonCancel = rootView.findViewById<Button>(R.id.cancel_button)
        val progress = rootView.findViewById<RelativeLayout>(R.id.edit_actions)
        contentLayout = rootView.findViewById(R.id.delete_layout)
        deletingProgress = rootView.findViewById(R.id.delete_progress)
        val llDays = rootView.findViewById<LinearLayout>(R.id.days_layout)
        val daysHeader = rootView.findViewById<View>(R.id.days_title)

        refreshUi()
        // Add mode shows the day picker and a cancel button; edit mode hides both and shows the
        // edit actions instead.
        if (viewModel?.slotId == null) { // Add mode
            daysHeader.visibility = View.VISIBLE
            llDays.visibility = View.VISIBLE
            populateDayButtons(llDays)
            buttonCancel.visibility = View.VISIBLE
            progress.visibility = View.GONE
        } else { // Edit mode
            daysHeader.visibility = View.GONE
            llDays.visibility = View.GONE
            buttonCancel.visibility = View.GONE
            progress.visibility = View.VISIBLE
        }
        saveButton?.setOnClickListener {
            saveSlot()
        }
        buttonCancel.setOnClickListener {
            sendCancelAnalytics()
            (activity as? BaseActivity)?.finish()
        }
        // The content layout serves as the delete trigger; loadingViews turns its clicks off while
        // a save is running.
        contentLayout?.setOnClickListener {
            onClickDelete()
        }
        // The two radios are kept exclusive by hand: each click unchecks the other and sets the
        // matching type.
        standbyRadio?.setOnClickListener {
            wifiRadio?.checked = false
            viewModel?.scheduleType = ScheduleType.STANDBY
            updateSaveButton()
        }
        wifiRadio?.setOnClickListener {
            standbyRadio?.checked = false
            viewModel?.scheduleType = ScheduleType.WIFI
            updateSaveButton()
        }

        // The chosen text is stored as the time as-is, then the range is checked and the save
        // button updated.
        startDropdown?.setOnItemClickListener { _, _, _, _ ->
            viewModel?.startTime = startDropdown?.autoCompleteTextView?.text.toString()
            startDropdown?.let { onSlotSelected(it) }
        }
        endDropdown?.setOnItemClickListener { _, _, _, _ ->
            viewModel?.endTime = endDropdown?.autoCompleteTextView?.text.toString()
            endDropdown?.let { onSlotSelected(it) }
        }
        // Defers setupForm to a later main-thread pass, after onCreateView has returned the root
        // view.
        Handler(Looper.getMainLooper()).post {
            setupForm()
        }
        return rootView
    }

    /**
     * During ADDING or EDITING the save button is made INVISIBLE rather than GONE, so it keeps its
     * space for the spinner, and delete clicks are disabled; in any other state both are restored.
     */
    private fun loadingViews() {
        if (viewModel?.uiState?.value == UiState.ADDING || viewModel?.uiState?.value == UiState.EDITING) {
            saveButton?.visibility = View.INVISIBLE
            savingProgress?.visibility = View.VISIBLE
            contentLayout?.isClickable = false
        } else {
            saveButton?.visibility = View.VISIBLE
            savingProgress?.visibility = View.INVISIBLE
            contentLayout?.isClickable = true
        }
    }
}
