/*
 * Holds the state of an appointment-picking screen as LiveData: the title, the header and week
 * date labels, the slots for the chosen date, the chosen slot and a flag saying whether a slot is
 * chosen. On construction it builds a selection listener and registers it with the appointment
 * info, so choices made there update selectedSlot and set the flag; onCleared unregisters it.
 * onDateSelected swaps in the slots for a new date and resets any selection, and does nothing when
 * the same date comes again.
 */
package appointment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot
import com.evdedex.lpappointmentscheduler.models.EvtaRixInfo
import appointment.logging.AppLogger
import app.scheduler.AppointmentSelectionListener

class AppointmentSchedulerViewModel(private val appointmentInfo: EvtaRixInfo) : ViewModel() {

    private val title = MutableLiveData<String>()

    private val headerDate = MutableLiveData<String>()
    private val weekDate = MutableLiveData<String>()

    private val slotSelected = MutableLiveData<Boolean>()
    private val selectedSlot = MutableLiveData<AppointmentSlot?>()

    private val slots = MutableLiveData<List<AppointmentSlot>?>()
    private var selectedDate:String = ""

    private val logTag = "AppointmentSchedulerViewModel"

    init {
        title.value = appointmentInfo.title
        initSelectionListener()
        subscribeToSelection()
    }

    private lateinit var selectionListener: AppointmentSelectionListener
    /**
     * Must run before subscribeToSelection, which reads this lateinit listener and would throw if
     * it were unset. The slot is stored before the flag turns true, so an observer reacting to the
     * flag can already read the new slot.
     */
    fun initSelectionListener() {
        selectionListener = object : AppointmentSelectionListener {
            override fun onSlotSelected(appointment: AppointmentSlot) {
                setSelectedSlot(appointment)
                slotSelected.value = true
            }
        }
    }

    fun subscribeToSelection() {
        AppLogger.instance.log(logTag, "observeAppointmentSelection: Subscribe to appointment selection")
        appointmentInfo.addSelectionListener(selectionListener)
    }

    /**
     * Runs only when the date differs from the last one handled here, so picking the same date
     * again keeps the current slot choice.
     */
    fun onDateSelected(headerDate:String, weekDate:String, selectedDate:String) {
        if (selectedDate != this.selectedDate) {
            setHeaderDate(headerDate)
            setWeekDate(weekDate)
            // The list may be null when slotsByDate has nothing for the date, and observers of
            // getSlots receive that null as it is.
            slots.value = appointmentInfo.slotsByDate.get(selectedDate)
            slotSelected.value = false
            setSelectedSlot(null)
            // Clears the choice in the shared appointment info too, so the local reset and the
            // source stay in step.
            appointmentInfo.clearSelection()
            this.selectedDate = selectedDate
        }

    }

    /**
     * Unregistering stops appointmentInfo from calling into, and holding on to, a view model that
     * is no longer used.
     */
    override fun onCleared() {
        super.onCleared()
        AppLogger.instance.log(logTag, "onCleared: Clear appointment selection subscription")
        appointmentInfo.removeSelectionListener(selectionListener)
    }

    fun getHeaderDate(): LiveData<String> = headerDate
    fun getTitle(): LiveData<String> = title
    fun getSelectedSlot(): LiveData<AppointmentSlot?> = selectedSlot
    fun getWeekDate(): LiveData<String> = weekDate
    fun getSlotSelected(): LiveData<Boolean> = slotSelected
    fun getSlots(): LiveData<List<AppointmentSlot>?> = slots

    fun setSelectedSlot(slot: AppointmentSlot?) {
        selectedSlot.value = slot
    }

    /**
     * postValue delivers later on the main thread, so in onDateSelected observers can see the new
     * slots before the new date labels, and only the last value posted in a burst arrives.
     */
    fun setWeekDate(date: String?) {
        weekDate.postValue(date)
    }

    fun setHeaderDate(date: String?) {
        headerDate.postValue(date)
    }
}
