/*
 * Backs a screen that adds, edits and deletes time slots of a home network schedule, either for
 * the whole schedule or, when isRestricted is set, for the one device whose id matches the current
 * internet restrictions. Each request looks up the HomelanManager again from cid or the selected
 * contract, so cid should be set before any call. The caller fills slotId, the times, the type and
 * selectedDays. saveSlot or deleteSlot then runs a coroutine that moves uiState from ADDING,
 * EDITING or DELETING to END or ERROR, with errorCode naming the failed action. The other requests
 * publish their raw LoadResult to their own LiveData.
 */
package com.orange.care.mlb.ui.zenlania.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.core.business.SessionManager
import com.orange.care.mlb.business.HomelanManager
import com.orange.care.mlb.model.InternetRestrictions
import com.orange.care.mlb.model.ScheduleDay
import com.orange.care.mlb.model.ScheduleSlot
import com.orange.care.mlb.model.ScheduleType
import com.orange.care.mlb.model.ScheduleValue
import com.orange.care.mlb.ui.zenlania.schedule.addedit.ZenlaniaSchedulingAddEditFragment.UiState
import com.orange.care.portfolio.business.ContractsManager
import java.util.Locale
import kotlinx.coroutines.launch
import app.managers2.HomelanManagerRegistry
import app.managers2.ResourceIds2
import app.schedule2.ScheduleHelper
import app.appointment.state.LoadResult

class ScheduleDayViewModel : ViewModel() {

    private val manager: ContractsManager
        get() = SessionManager.contractsManager
    val homelanManager: HomelanManager
        get() {
            // falls back to the selected contract when no cid was given
            val selectedContractId = cid ?: manager.selectedContractId
            // A contract with no external id becomes an empty key before the registry lookup.
            val myLinxId = manager.getMlbExternalId(selectedContractId).orEmpty()
            return HomelanManagerRegistry.getHomelanManager(myLinxId)
        }

    val scheduleValue: ScheduleValue?
        get() = homelanManager.schedule
    val restrictions: InternetRestrictions?
        get() = homelanManager.internetRestrictions

    /**
     * In restricted mode the slots come from the device restrictions, otherwise from the whole
     * schedule; either is null until that source has loaded.
     */
    val activeSlots: List<ScheduleSlot>?
        get() = if (isRestricted) {
             restrictions?.slots
        } else {
            scheduleValue?.slots
        }
    /**
     * This and deviceIconUrl give empty text when no device matches the restrictions id.
     */
    val deviceName: String
        get() = findRestrictionDevices()?.deviceName.orEmpty()

    val deviceIconUrl: String
        get() = findRestrictionDevices()?.deviceIconUrl.orEmpty()

    /**
     * scheduleType, startTime and endTime are only read by saveSlot, which wraps the two times
     * into timestamps.
     */
    var scheduleType: ScheduleType? = null
    var startTime: String? = null
    var endTime: String? = null

    var modified = false
    var cid: String? = null
    var isRestricted = false
    var slotId: String? = null
    /**
     * The day index used by deleteSlotDay starts at today.
     */
    var day: Int = ScheduleHelper.currentDayIndex()

    /**
     * Saving is blocked while the manager reports partial data or the data for the current mode is
     * missing; in restricted mode, stale restrictions block it too.
     */
    val isSaveDisabled: Boolean
        get() = if (!isRestricted) {
            homelanManager.isPartial() || scheduleValue == null
        } else {
            homelanManager.isPartial() || restrictions == null || homelanManager.restrictionsStale
        }


    /**
     * Any failed save, edit or delete sets this to false, and nothing here sets it back to true.
     */
    var valid = true
    var selectedDays: MutableList<ScheduleDay> = ArrayList()
    var errorCode: Int = ResourceIds2.editSlotError

    var uiState: MutableLiveData<UiState> = MutableLiveData()
    val getSchedule: MutableLiveData<LoadResult<Any?>> = MutableLiveData()
    val planningResult: MutableLiveData<LoadResult<Any?>?> = MutableLiveData()
    val scheduleValueResult: MutableLiveData<LoadResult<ScheduleValue>> = MutableLiveData()
    val deleteResult: MutableLiveData<LoadResult<Any?>?> = MutableLiveData()
    var slots: ArrayList<ScheduleSlot> = ArrayList()

    /**
     * The three error handlers differ only in the errorCode they set; none of them reads the
     * throwable.
     */
    private fun onDeleteError(throwable: Throwable) {
        errorCode = ResourceIds2.deleteSlotError
        valid = false
        uiState.value = UiState.ERROR
    }

    private fun onDeleteSuccess() {
        uiState.value = UiState.END
    }

    private fun onSaveSuccess() {
        uiState.value = UiState.END
    }

    private fun onSaveError(throwable: Throwable) {
        errorCode = ResourceIds2.addSlotError
        valid = false
        uiState.value = UiState.ERROR
    }

    fun deleteSlot() {
        slotId?.let { id ->
            // Set before the coroutine starts, so END or ERROR always replaces it.
            uiState.value = UiState.DELETING
            viewModelScope.launch {
                val result: LoadResult<*>? = if (isRestricted) {
                    // In restricted mode with no matching device the result is null, which is
                    // reported as a delete error.
                    findRestrictionDevices()?.id?.let { rid ->
                        homelanManager.deleteSlotIdDevice(id, rid)
                    }
                } else {
                    homelanManager.deleteSlotId(id)
                }
                // Only Success, Failure and a null result change uiState; any other result leaves
                // it at DELETING.
                if (result is LoadResult.Success<*>) {
                    onDeleteSuccess()
                } else if (result is LoadResult.Failure) {
                    onDeleteError(result.exception)
                } else if (result == null) {
                    onDeleteError(IllegalStateException("No matching device"))
                }
            }
        }
    }

    fun deleteSlotDay() {
        // The day name is lowercased with the root locale before it is sent.
        val strDay = ScheduleHelper.dayFromIndex(day).name.lowercase(Locale.ROOT)
        viewModelScope.launch {
            // The result is published as is, and uiState is not touched.
            scheduleValueResult.value = homelanManager.deleteSlotDay(strDay)
        }
    }

    // device whose id matches the current internet restrictions
    private fun findRestrictionDevices() =
        homelanManager.internetRestrictionDevices?.find { it.id == restrictions?.id }

    private fun onEditError(throwable: Throwable) {
        errorCode = ResourceIds2.editSlotError
        valid = false
        uiState.value = UiState.ERROR
    }

    fun saveSlot() {
        // The days are copied into a new list, so later toggles of selectedDays do not change this
        // slot.
        val slot = ScheduleSlot(
            slotId,
            ScheduleHelper.wrapTimestamp(startTime),
            ScheduleHelper.wrapTimestamp(endTime),
            scheduleType,
            days = ArrayList(selectedDays)
        )
        // Built in both modes but only sent in restricted mode; its device id is null when no
        // device matches.
        val restrictions = InternetRestrictions(
            findRestrictionDevices()?.id,
            slot = slot
        )
        // A null slotId means a new slot, which is posted; otherwise the slot with that id is
        // edited with a put.
        if (slotId == null) {
            uiState.value = UiState.ADDING
            viewModelScope.launch {
                val result = if (!isRestricted) {
                    homelanManager.postNewSlot(slot)
                } else {
                    homelanManager.postNewSlotDevice(restrictions)
                }
                if (result is LoadResult.Success<*>) {
                    onSaveSuccess()
                } else if (result is LoadResult.Failure) {
                    onSaveError(result.exception)
                }
            }
        } else {
            uiState.value = UiState.EDITING
            viewModelScope.launch {
                val result = if (!isRestricted) {
                    homelanManager.putEditSlot(slot)
                } else {
                    homelanManager.putEditSlotDevice(restrictions)
                }
                if (result is LoadResult.Success<*>) {
                    onSaveSuccess()
                } else if (result is LoadResult.Failure) {
                    // An edit failure reports editSlotError, while a failed add reports
                    // addSlotError.
                    onEditError(result.exception)
                }
            }
        }
    }

    /**
     * Observers start from IDLE before any request runs.
     */
    init {
        uiState.value = UiState.IDLE
    }

    /**
     * Adding skips a day that is already present, so the list holds no duplicates. Removal
     * compares by identity, so only that exact instance is removed.
     */
    fun addRemoveSelectedDay(scheduleDay: ScheduleDay, isAdd: Boolean) {
        if (isAdd && !selectedDays.contains(scheduleDay)) {
            selectedDays += scheduleDay
        } else if (!isAdd) {
            selectedDays.removeAll { it === scheduleDay }
        }
    }

    fun getSchedule() {
        viewModelScope.launch {
            // In restricted mode with no matching device, observers receive null instead of a
            // LoadResult.
            getSchedule.value = if (isRestricted) {
                findRestrictionDevices()?.id?.let {
                    homelanManager.getInternetRestrictionDevice(deviceId = it)
                }
            } else {
                homelanManager.getSchedule()
            }
        }
    }

    fun activatePlanning() {
        viewModelScope.launch {
            // Loading is posted first so observers can show progress; in restricted mode with no
            // matching device it is then replaced by null.
            planningResult.value = LoadResult.Loading
            if (isRestricted) {
                planningResult.value = findRestrictionDevices()?.id?.let {
                    homelanManager.putInternetRestrictionsSchedule(deviceId = it, scheduleEnable = true)
                }
            } else {
                val value = ScheduleValue(enable = true)
                planningResult.value = homelanManager.putSchedule(value)
            }
        }
    }

    fun deletePlanning() {
        viewModelScope.launch {
            // As in getSchedule, restricted mode without a matching device publishes null.
            deleteResult.value = if (isRestricted) {
                findRestrictionDevices()?.id?.let {
                    homelanManager.deleteInternetRestrictionPlanning(deviceId = it)
                }
            } else {
                homelanManager.deletePlanning()
            }
        }
    }
}
