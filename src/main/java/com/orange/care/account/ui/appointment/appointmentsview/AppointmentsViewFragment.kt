/*
 * Shows the user's appointments in a list, or, when the screen was opened from another flow,
 * starts appointment booking instead. onViewCreated grabs the host activity and re-arms the
 * booking flag; onResume then takes the activity's view model, sets the title, and either starts
 * the booking flow (callerTag set) or loads appointments. LiveData results pass through the
 * companion handlers into the load or submit handlers, which end in the list, an error view,
 * another screen, or a reload. The appointments list, the adapter and the recycler view are fields
 * that keep their values between resumes.
 */
package com.orange.care.account.ui.appointment.appointmentsview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appointment.navigation.AppointmentModule
import app.appointment.navigation.AppointmentNavigator
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.appointment.state.LoadResult
import app.appointments.ui.AppointmentsRecyclerAdapter
import app.common3.AppLogger
import app.core.resources.SpeedTestHolder as UiContextProvider
import com.orange.care.account.ui.appointment.onboarding.AppointmentOnboardingFragment
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.erable.NoInternetConnectionException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.ob1.ui.Ob1FeedbackView

class AppointmentsViewFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated; onResume, refreshData and the click and navigation code read it,
     * so they depend on that having run first.
     */
    private lateinit var activity: AppointmentsViewActivity

    /**
     * Reassigned from activity.viewModel on every resume, so callerTag and the booking fields are
     * read from and written to the activity's view model.
     */
    private lateinit var viewModel: AppointmentsViewVM

    /**
     * Built on the first refreshData that has a list; later refreshes reuse it and only swap its
     * data.
     */
    private var adapter: AppointmentsRecyclerAdapter? = null

    /**
     * Stays null until setupRecyclerView runs, and onAppointmentsLoaded uses that null to choose
     * first-time setup over refresh.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Last list delivered; null means nothing has loaded yet, which decides between the error view
     * and the old list on failure, and whether loadAppointments must fetch.
     */
    private var appointments: List<AppointmentGetResponse>? = null

    companion object {

        /**
         * Kept in the companion, so it is shared by every instance; reset to true in onViewCreated
         * and cleared by startBookingFlow so repeated resumes do not start booking again.
         */
        private var fetchEnabled: Boolean = true

        /**
         * Lets other code enable or suppress the booking flow before the next resume.
         */
        fun updateFetchFlag(fetch: Boolean) {
            fetchEnabled = fetch
        }

        /**
         * Routes appointmentsData results: Failure goes to onLoadFailed, Success is cast to the
         * appointment list, and any other LoadResult subtype is ignored.
         */
        private fun handleAppointmentsResult(fragment: AppointmentsViewFragment, result: LoadResult<*>) {
            when (result) {
                is LoadResult.Failure -> fragment.onLoadFailed(result.exception)
                is LoadResult.Success<*> -> fragment.onAppointmentsLoaded(result.data as List<AppointmentGetResponse>)
                else -> {}
            }
        }

        /**
         * Same routing for slotResult, except the Success data may be null and both branches go to
         * the submit handlers.
         */
        private fun handleSubmitResult(fragment: AppointmentsViewFragment, result: LoadResult<*>) {
            when (result) {
                is LoadResult.Failure -> fragment.handleSubmitError(result.exception)
                is LoadResult.Success<*> -> fragment.handleSubmitResponse(result.data as List<AppointmentGetResponse>?)
                else -> {}
            }
        }
    }

    /**
     * With nothing loaded yet, shows the error view using the ErableException messages, or null
     * messages for any other throwable; once a list exists, the failure is hidden and that list is
     * shown again.
     */
    private fun onLoadFailed(throwable: Throwable) {
        if (appointments == null) {
            var desc: String? = null
            var errorDesc: String? = null
            if (throwable is ErableException) {
                desc = throwable.userMessage
                errorDesc = throwable.userSubMessage
            }

            showErrorView(desc, errorDesc)
        } else {
            onAppointmentsLoaded(appointments!!)
        }
    }

    /**
     * The list is stored before the view work so setupRecyclerView and refreshData both read the
     * new data.
     */
    private fun onAppointmentsLoaded(apts: List<AppointmentGetResponse>) {
        AppLogger.verbose("AppointmentsViewFragment", "onSuccess")
        appointments = apts
        if (recyclerView == null) {
            setupRecyclerView()
        } else {
            refreshData()
        }
    }

    /**
     * Starts a fresh appointments activity with the flag set to true and finishes this one, so the
     * current activity leaves the back stack.
     */
    fun navigateToAppointments(context: Context) {
        context.startActivity(AppointmentsViewActivity.newIntent(context, true))
        activity.finish()
    }

    @SuppressLint("CheckResult")
    private fun loadAppointments() {
        val appointmentManager = AppointmentModule.appointmentManager
        // Fetches only when nothing is loaded yet or the manager marks the data stale; otherwise
        // the manager's cache is shown.
        if (appointments == null || appointmentManager.appointmentsStale) {
            // Load appointments
            setLoading(false)
            AnalyticsManager.sendViewItem(
                "nr",
                "rdv_boutique_validation_form",
                "boutique",
                cid = viewModel.contractId
            )
            viewModel.getAppointments()
            // Removing old observers before observing keeps repeated resumes from stacking
            // observers that would each handle the same result.
            viewModel.appointmentsData.removeObservers(viewLifecycleOwner)
            viewModel.appointmentsData.observe(viewLifecycleOwner) {
                handleAppointmentsResult(
                    this,
                    it
                )
            }

        } else {
            // No need to refresh, use cached appointments
            appointmentManager.appointmentsCache?.let {
                // If the cache is null, nothing is delivered and the screen keeps its current
                // state.
                onAppointmentsLoaded(it)
            }

        }
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        AppLogger.verbose("AppointmentsViewFragment", "onResume")

        //init viewmodel
        viewModel = activity.viewModel

        // Change activity & action bar title based on existing state
        if (activity.existing) {
            activity.setTitle(StringIds.titleAppointments)
        } else {
            activity.setTitle(StringIds.titleBooking)
        }

        // Process action according to source fragment tag
        when {
            // Process result of onboarding & start creation flow
            viewModel.callerTag.let { !it.isNullOrEmpty() } -> {
                // Start appointment booking flow if needed
                if (fetchEnabled) {
                    startBookingFlow()
                }
                viewModel.callerTag = null
            }

            // Load & display appointments
            else -> {
                loadAppointments()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = requireActivity() as AppointmentsViewActivity
        // A new view re-arms the shared flag, so each newly created view may run the booking flow
        // once.
        fetchEnabled = true
    }

    fun refreshData() {
        AppLogger.verbose("AppointmentsViewFragment", "refreshData")
        // With no list, refreshing falls back to the error view with null messages.
        if (appointments == null) {
            showErrorView(null, null)
        } else {
            // (Re)build adapter
            if (adapter == null) {
                // The adapter gets its own mutable copy of the list, plus the current
                // idAppointment and existing flag; stable ids are set inside apply because
                // RecyclerView rejects that change once the adapter is attached.
                adapter = AppointmentsRecyclerAdapter(
                    requireActivity(),
                    appointments!!.toMutableList(),
                    recyclerView!!,
                    AppointmentModule.appointmentManager.idAppointment,
                    activity.existing
                ).apply {
                    setHasStableIds(true)
                }
                recyclerView!!.adapter = adapter
            } else {
                // Adapter already built
                adapter!!.setAppointments(
                    appointments!!.toMutableList(),
                    AppointmentModule.appointmentManager.idAppointment,
                    activity.existing
                )
                // setAppointments replaces the whole list, so every row is rebound.
                adapter!!.notifyDataSetChanged()
            }

            setLoaded(true)
        }
    }

    fun showErrorView(errorMessage: String?, errorSubMessage: String?) {
        AppLogger.warning("AppointmentsViewFragment", "buildErrorView")
        // The error layout is shown first because the feedback view is looked up inside it.
        showLayout(LayoutIds.errorLayout)
        val ofvView: Ob1FeedbackView = requireView().findViewById(ViewIds.genericErrorFvFeedback)
        ofvView.setTitleOrGenericMessage(errorMessage)
        ofvView.setDescriptionOrGenericMessage(errorSubMessage)
        doStatusAndTagging(
            Ob1FeedbackView.FeedbackStatus.ERROR,
            getString(StringIds.buttonReturn),
            "",
            "gestion_rendez_vous",
            ofvView
        )

        setLoaded(true)
    }

    /*** RECYCLER VIEW SETUP ***/

    private fun setupRecyclerView() {

        // Show appointments main layout
        showLayout(LayoutIds.listLayout)

        // The list layout is shown just before this lookup, so the recycler view exists in the
        // view tree.
        recyclerView = requireView().findViewById(ViewIds.recyclerView)

        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        refreshData()

    }

    /*** BOOK AN APPOINTMENT ***/

    private fun startBookingFlow() {
        val contractsManager = SessionManager.contractsManager

        // The caller tag picks the step: the onboarding tag checks a slot, "rdvScTag" opens
        // onboarding or the creation form, and any other value only clears the flag below.
        when (viewModel.callerTag) {
            // Check appointment slot after onboarding
            AppointmentOnboardingFragment.getTag() -> {
                viewModel.contractId = contractsManager.selectedContractId

                // categoryId is a string; "12" becomes 12, while a non-numeric value such as "abc"
                // is logged and passed as null.
                val category = try {
                    viewModel.categoryId?.toInt()
                } catch (nfe: NumberFormatException) {
                    AppLogger.verbose(
                        "AppointmentsViewFragment",
                        "Error formating category ${viewModel.categoryId} to number"
                    )
                    null
                }

                viewModel.checkSlot(
                    viewModel.natureAppointmentType,
                    viewModel.keyNameExternalId,
                    viewModel.keyValueExternalId,
                    category,
                    viewModel.contractId
                )
                viewModel.slotResult.observe(viewLifecycleOwner) {
                    handleSubmitResult(
                        this,
                        it
                    )
                }
            }

            // Start onboarding or appointment creation form
            "rdvScTag" -> {
                if (viewModel.onboarding) AppointmentNavigator.startOnboarding(
                    requireContext(),
                    requireArguments()
                ) else {
                    // A contract is preselected only when none is set yet and the user has exactly
                    // one contract item.
                    if (viewModel.contractId.isNullOrEmpty() && contractsManager.currentContracts?.contractItems?.size == 1)
                        viewModel.contractId = contractsManager.selectedContractId

                    AppointmentNavigator.startAppointmentCreation(
                        context = requireContext(),
                        productClassification = viewModel.productClassification,
                        natureAppointmentType = viewModel.natureAppointmentType,
                        keyNameExternalId = viewModel.keyNameExternalId,
                        keyValueExternalId = viewModel.keyValueExternalId,
                        categoryId = viewModel.categoryId,
                        contractId = viewModel.contractId,
                        from = viewModel.from,
                        rawUrl = viewModel.rawUrl
                    )
                }
            }
        }

        // Booking flow has been processed, do not start it again if this fragment resumes
        fetchEnabled = false
    }

    private fun doStatusAndTagging(
        feedbackStatus: Ob1FeedbackView.FeedbackStatus,
        buttonText: String,
        selectContent: String,
        contentType: String,
        ofvView: Ob1FeedbackView
    ) {
        // Sets the status and shows the button with the given text; a click sends an analytics
        // event and finishes the activity.
        ofvView.setStatus(feedbackStatus)
        ofvView.btDefault.text = buttonText
        ofvView.btDefault.visibility = View.VISIBLE

        ofvView.btDefault.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(
                contentType,
                "retour_erreur",
                buttonText,
                "gestion_rendez_vous",
                cid = viewModel.contractId
            )
            activity.finish()
        }
    }

    private fun openResultScreen(shouldBeInError: Boolean) {
        // Opens the appointment search screen with the view model's criteria, and shouldBeInError
        // tells it whether to open in its error state.
        UiContextProvider.getUiContext()!!.apply {
            startActivity(
                intentAppointmentSearch(
                    requireContext(),
                    viewModel.productClassification,
                    viewModel.natureAppointmentType,
                    viewModel.keyNameExternalId,
                    viewModel.keyValueExternalId,
                    shouldBeInError,
                    viewModel.categoryId,
                    viewModel.from
                )
            )
        }
    }

    /*** HANDLE APPOINTMENTS SUBMIT ***/


    private fun handleSubmitError(throwable: Throwable) {
        // An empty body counts as a submit response with no data; ErableException messages are
        // shown, and every other throwable gets null messages.
        when (throwable) {
            is ErableEmptyBodyException -> handleSubmitResponse(null)
            is ErableException -> showErrorView(throwable.userMessage, throwable.userSubMessage)
            is NoInternetConnectionException -> showErrorView(null, null)
            else -> showErrorView(null, null)
        }
    }

    private fun handleSubmitResponse(response: List<AppointmentGetResponse>?) {
        val appointmentManager = AppointmentModule.appointmentManager
        // On 201 or 204, the first item's non-empty ndSupport becomes the external key
        // ("ND_SUPPORT" plus that value) and the manager's phone; the result screen opens only
        // when both key name and value are set.
        if (appointmentManager.responseCode == 201 || appointmentManager.responseCode == 204) {
            if (!response.isNullOrEmpty()) {
                response.firstOrNull()?.ndSupport.let { support ->
                    if (!support.isNullOrEmpty()) {
                        viewModel.keyNameExternalId = "ND_SUPPORT"
                        viewModel.keyValueExternalId = support
                        appointmentManager.phone = support
                    }
                }

            }

            if (viewModel.keyNameExternalId.isNullOrEmpty().not() && viewModel.keyValueExternalId.isNullOrEmpty().not()) {
                openResultScreen(false)
            }

        }
        // On 200 with a non-null list, the first item's id is stored (null for an empty list), the
        // activity is marked existing, and the screen restarts in list mode.
        if (appointmentManager.responseCode == 200 && response != null) { // test on ok response
            AppointmentModule.appointmentManager.idAppointment = response.firstOrNull()?.id
            activity.existing = true
            navigateToAppointments(context = requireContext())
        }

        // Runs after both branches, including when the response code matched neither, so the list
        // is reloaded or redisplayed from cache.
        loadAppointments()
    }


}
