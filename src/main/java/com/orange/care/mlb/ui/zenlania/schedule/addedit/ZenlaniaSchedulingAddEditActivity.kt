/*
 * Hosts the add or edit form for a schedule slot. Both onCreate and onNewIntent pass the launching
 * intent to readIntent, which copies the contract ID, restriction flag, chosen slot and
 * preselected day into the activity-scoped ScheduleDayViewModel. Each extra is removed once it is
 * read, so reading the same Intent object again does not apply it twice. onCreate then picks the
 * title and the analytics event from two view-model facts: whether slotId was set (edit) or left
 * null (add), and whether restriction mode is on. newIntent in the companion writes the extras
 * that readIntent expects.
 */
package com.orange.care.mlb.ui.zenlania.schedule.addedit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import resources.ResourceIds
import app.schedule2.ScheduleHelper
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.mlb.ui.zenlania.schedule.ScheduleDayViewModel

class ZenlaniaSchedulingAddEditActivity : SinglePaneActivity() {
    /**
     * The viewModels() delegate scopes this to the activity, so it survives configuration changes
     * and keeps values set by earlier readIntent calls.
     */
    val viewModel by viewModels<ScheduleDayViewModel>()

    fun readIntent(intent: Intent?) {
        // This is set on every call. The fields below keep their previous values when their extra
        // is absent.
        viewModel.cid = ContractIdUtils.getContractIdFromIntent(intent)

        if (intent != null && intent.hasExtra(KEY_IS_INTERNET_RESTRICTION)) {
            val isInternetRestriction = intent.getBooleanExtra(KEY_IS_INTERNET_RESTRICTION, false)
            // Removing the extra after reading means a repeat readIntent with the same Intent
            // object leaves isRestricted unchanged.
            intent.removeExtra(KEY_IS_INTERNET_RESTRICTION)
            viewModel.isRestricted = isInternetRestriction
        }

        if (intent != null && intent.hasExtra(KEY_SLOT_ID)) {
            val slotId = intent.getStringExtra(KEY_SLOT_ID)
            intent.removeExtra(KEY_SLOT_ID)
            // The slot can only be found if activeSlots is already loaded. If activeSlots is null
            // or has no slot with this ID, slotId stays null and onCreate treats the screen as an
            // add. newIntent writes KEY_SLOT_ID even when it is null, so this branch also runs for
            // adds and compares against null.
            viewModel.activeSlots?.let {
                it.firstOrNull { slot -> slot.id == slotId }?.let { slot ->
                    viewModel.slotId = slot.id

                    // update the view model
                    viewModel.selectedDays = slot.days?.toMutableList() ?: mutableListOf()
                    // Both begin and end go through formatStartTime, so the two times share one
                    // format.
                    viewModel.startTime = ScheduleHelper.formatStartTime(slot.begin)
                    viewModel.endTime = ScheduleHelper.formatStartTime(slot.end)

                    viewModel.scheduleType = slot.type
                }
            }
        }

        // update the view model
        if (intent != null && intent.hasExtra(KEY_SELECTED_DAY)) {
            // The currentDayIndex default is not reached, because hasExtra was checked first. The
            // index becomes a day through dayFromIndex and is added (true) to selectedDays. This
            // happens after any days copied from an edited slot.
            val selectedDayOfWeek =
                intent.getIntExtra(KEY_SELECTED_DAY, ScheduleHelper.currentDayIndex())
            intent.removeExtra(KEY_SELECTED_DAY)
            viewModel.addRemoveSelectedDay(ScheduleHelper.dayFromIndex(selectedDayOfWeek), true)
        }
    }

    /**
     * Logs the screen view under one of four names, chosen by isEdition and
     * viewModel.isRestricted. For example, isEdition=false with restriction on gives
     * ajouter_plage_controle_parental_elbedex_equipement. All four calls pass the session's
     * current contract, not viewModel.cid.
     */
    fun sendEditAnalytics(isEdition: Boolean) {
        if (isEdition) {
            if (viewModel.isRestricted)
                AnalyticsManager.sendViewItem(
                    "digital_home",
                    "modifier_plage_controle_parental_elbedex_equipement",
                    "modifier_plage_controle_parental_elbedex_equipement",
                    null, null, null,
                    SessionManager.contractsManager.currentContractId(), null, null
                )
            else
                AnalyticsManager.sendViewItem(
                    "digital_home",
                    "modifier_plage_elbedex",
                    "modifier_plage_elbedex",
                    null, null, null,
                    SessionManager.contractsManager.currentContractId(), null, null
                )
        }
        else {
            if (viewModel.isRestricted)
                AnalyticsManager.sendViewItem(
                    "digital_home",
                    "ajouter_plage_controle_parental_elbedex_equipement",
                    "ajouter_plage_controle_parental_elbedex_equipement",
                    null, null, null,
                    SessionManager.contractsManager.currentContractId(), null, null
                )
            else
                AnalyticsManager.sendViewItem(
                    "digital_home",
                    "ajouter_plage_elbedex",
                    "ajouter_plage_elbedex",
                    null, null, null,
                    SessionManager.contractsManager.currentContractId(), null, null
                )
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the title choice, since slotId and isRestricted are only filled in
        // by readIntent.
        readIntent(intent)

        // update the title
        if (viewModel.slotId == null) {
            if (viewModel.isRestricted)
                setTitle(ResourceIds.addRestrictionSlotTitle)
            else
                setTitle(ResourceIds.addSlotTitle)
            sendEditAnalytics(false)
        }
        else {
            if (viewModel.isRestricted)
                setTitle(ResourceIds.editRestrictionSlotTitle)
            else
                setTitle(ResourceIds.editSlotTitle)
            sendEditAnalytics(true)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This only updates the view model. The title and analytics chosen in onCreate are not
        // recomputed for the new intent.
        readIntent(intent)
    }

    override fun onCreatePane(): Fragment {
        return ZenlaniaSchedulingAddEditFragment()
    }

    companion object Launcher {
        private const val KEY_SLOT_ID = "key_slot_id"
        private const val KEY_SELECTED_DAY = "key_selected_day"
        private const val KEY_IS_INTERNET_RESTRICTION = "key_is_internet_restriction"

        /**
         * Builds the intent to add or edit a schedule slot
         * @param context the context
         * @param cid the contract ID
         * @param slotId the slot to edit, null to add one
         * @param selectedDay the day to select
         * @param isInternetRestriction whether the internet restriction scheduling is used
         */
        @JvmStatic
        fun newIntent(
            context: Context?,
            cid: String?,
            slotId: String?,
            selectedDay: Int?,
            isInternetRestriction: Boolean
        ): Intent {
            val intent = Intent(context, ZenlaniaSchedulingAddEditActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, cid)
            // The extra is written even when slotId is null, so readIntent sees KEY_SLOT_ID on
            // adds as well as edits.
            intent.putExtra(KEY_SLOT_ID, slotId)

            // to set the selected day
            if (selectedDay != null) {
                // When selectedDay is null the key is left out entirely, and readIntent then adds
                // no day.
                intent.putExtra(KEY_SELECTED_DAY, selectedDay)
            }

            // to know which scheduling use
            intent.putExtra(KEY_IS_INTERNET_RESTRICTION, isInternetRestriction)

            return intent
        }

    }
}
