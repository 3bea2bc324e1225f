/*
 * Shows an appointment scheduler screen built from an EvtaRixInfo passed in the arguments under
 * EvtaRixInitInfo. onCreateView inflates the binding and builds the view model and the list
 * adapter from that info. It then wires LiveData observers to the header, week label, confirm
 * button and slot list, and sets up the week view and the buttons; without the info, it closes at
 * once. onStart locks the activity to its current orientation and remembers the orientation the
 * activity requested before, and closing restores it. Closing either calls the host's close
 * operation or, when there are no operations, removes the fragment itself.
 */
package app.scheduler

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import appointment.databinding.AppointmentBinding
import appointment.logging.AppLogger
import appointment.viewmodel.AppointmentSchedulerViewModel
import appointment.viewmodel.AppointmentSchedulerViewModelFactory
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot
import com.evdedex.lpappointmentscheduler.models.EvtaRixInfo
import evtarix.week.AppointmentListAdapter

/**
 * Fragment to show an Appointment Scheduler
 */
class AppointmentSchedulerFragment: Fragment() {

    /**
     * A non-null accessor for binding, valid only between onCreateView and onDestroyView; reading
     * it outside that span throws.
     */
    private val _binding get() = binding!!

    /**
     * Fragment resources
     */
    private var binding: AppointmentBinding? = null
    private var appointmentInfo: EvtaRixInfo? = null
    private lateinit var viewModelFactory: AppointmentSchedulerViewModelFactory
    private lateinit var viewModel: AppointmentSchedulerViewModel
    private lateinit var listAdapter: AppointmentListAdapter

    /**
     * Orientation management
     */
    private var savedOrientation = -1

    companion object {
        private var TAG = "AppointmentSchedulerFragment"
        fun getTag(): String {
            return TAG
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AppointmentBinding.inflate(inflater, container, false)

        // This is null when the arguments or the key are absent, which sends control down the
        // closing branch.
        appointmentInfo = arguments?.getParcelable("EvtaRixInitInfo")
        val appInfo = appointmentInfo
        if (appInfo == null) {
            AppLogger.warn(TAG, "EvtaRixInfo is null. Closing Appointment Scheduler")
            // onStart has not run yet, so the orientation restored here is the initial -1, and the
            // inflated root is still returned below.
            closeScheduler()
        } else {
            viewModelFactory =
                AppointmentSchedulerViewModelFactory(appInfo)
            // The provider is scoped to this fragment, so a recreated view receives the view model
            // already stored for it.
            val viewModelProvider = ViewModelProvider(this, viewModelFactory)
            viewModel =
                viewModelProvider.get(AppointmentSchedulerViewModel::class.java)

            listAdapter = AppointmentListAdapter(appInfo)
            _binding.appointmentList.adapter = listAdapter
            _binding.appointmentList.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )

            // Observers are added before initViews, and both rely on viewModel and listAdapter,
            // which are lateinit and set only on this branch.
            addViewModelObservers()
            initViews()
        }

        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; the observers, bound to
        // viewLifecycleOwner, stop at the same point.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        holdCurrentOrientation()
    }

    /**
     * Add the observers to the ViewModel live data objects
     */
    private fun addViewModelObservers() {
        AppLogger.debug(TAG, "addViewModelObservers: Setting LiveData observers")

        viewModel.getTitle().observe(
            viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(title: String) {
                    _binding.headerTitle.text = title
                }
            })

        viewModel.getHeaderDate().observe(
            viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(subtitle: String) {
                    _binding.headerDate.text = subtitle
                }
            })

        viewModel.getSlotSelected().observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(slotSelected: Boolean) {
                    slotSelected?.let {
                        _binding.buttonConfirm.isEnabled = it
                    }
                }
            })

        viewModel.getWeekDate().observe(
            viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(date: String) {
                    _binding.weekDateView.text = date
                }
            })

        viewModel.getSlots().observe(
            viewLifecycleOwner,
            object : Observer<List<AppointmentSlot>?> {
                override fun onChanged(slots: List<AppointmentSlot>?) {
                    slots?.also {
                        listAdapter.submitList(slots)
                        // Every row is rebound after the new list is handed to the adapter.
                        listAdapter.notifyDataSetChanged()
                        AppLogger.debug(
                            AppointmentSchedulerFragment.getTag(),
                            "Loaded ${slots.size} appointment slots into the view"
                        )
                    }
                }
            })
    }

    /**
     * Close the scheduler
     */
    private fun closeScheduler() {
        val appInfo = appointmentInfo
        // A host that supplied operations handles closing; otherwise, the fragment removes itself
        // through the activity's fragment manager.
        if (appInfo == null || appInfo.getOperations() == null) {
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.remove(this@AppointmentSchedulerFragment)
                ?.commit()
        } else {
            appointmentInfo?.getOperations()?.close()
        }
        // The orientation is restored on both paths.
        restoreOriginalOrientation()
    }

    /**
     * Hold the orientation of the device
     */
    private fun holdCurrentOrientation() {
        val isPortrait = (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        AppLogger.debug(
            TAG,
            "holdCurrentOrientation: config = ${if (isPortrait) "Configuration.ORIENTATION_PORTRAIT" else "Configuration.ORIENTATION_LANDSCAPE"}"
        )

        AppLogger.debug(
            TAG,
            "holdCurrentOrientation: old orientation = ${requireActivity().requestedOrientation}"
        )
        // -1 marks that nothing has been saved yet, so the activity's requested orientation is
        // recorded only while the stored value is still -1, and later onStart calls keep the first
        // one.
        if (savedOrientation == -1) savedOrientation = requireActivity().requestedOrientation
        AppLogger.debug(
            TAG,
            "holdCurrentOrientation: Getting old orientation: $savedOrientation"
        )

        // Any other configuration value, such as undefined, leaves the requested orientation
        // unchanged.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * Initialize the UI
     */
    private fun initViews() {
        AppLogger.debug(TAG, "initViews: Initializing views")
        // context is null once the fragment is detached; the screen then closes instead of setting
        // up the views, which would need requireContext.
        if (context != null) {
            _binding.weekView.init(
                requireContext(),
                this@AppointmentSchedulerFragment.viewModel,
                appointmentInfo
            )

            _binding.buttonClose.setOnClickListener {
                closeScheduler()
            }

            _binding.buttonConfirm.setOnClickListener {
                // With no selected slot, nothing is confirmed, but the scheduler still closes.
                viewModel.getSelectedSlot().value?.also {
                    AppLogger.info(
                        AppointmentSchedulerFragment.getTag(),
                        "Consumer confirmed appointment: $it"
                    )
                    // The host receives confirmAppointment before the close call made by
                    // closeScheduler.
                    appointmentInfo?.getOperations()?.confirmAppointment(it)
                }
                closeScheduler()
            }
        } else {
            AppLogger.error(
                TAG,
                "initViews: context is null. Closing Appointment Scheduler"
            )
            closeScheduler()
        }
    }

    /**
     * Restore the original orientation of the device
     */
    private fun restoreOriginalOrientation() {
        AppLogger.debug(
            TAG,
            "restoreOriginalOrientation: oldOrientation = $savedOrientation"
        )
        // requireActivity throws if the fragment is no longer attached to an activity.
        requireActivity().requestedOrientation = savedOrientation
    }
}
