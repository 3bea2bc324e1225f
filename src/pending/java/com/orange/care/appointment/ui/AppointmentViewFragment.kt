/*
 * Shows one appointment: it loads it by id and type through the shared appointment manager and
 * renders it in a list, or falls back to a phone-number form or an error screen. onCreateView
 * reads the id and type from the arguments, then from the saved state, and decides whether the
 * manager's cached appointment may be reused. onResume then replays a saved result, starts a
 * fetch, or applies the cache. Every success path ends in setAppointment, and failures end in
 * showFetchError or showSubmitError. The fetch started in onResume is tracked in cancelFetch, so a
 * newer fetch or onDestroyView disposes it.
 */
package com.orange.care.appointment.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.retrofit.erable.ErableException
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R
import app.appointments.ui.AppointmentAdapter
import app.mobile.modules.ui.pane.MessagingPaneFragment
import java.io.Serializable

class AppointmentViewFragment : MessagingPaneFragment() {

    /**
     * Read from the arguments and overridden by the saved instance state; onResume finishes the
     * activity when it is still null and no saved result exists.
     */
    private var appointmentId: String? = null
    /**
     * Appointment currently displayed; refreshData shows the generic error screen instead of the
     * list when it is null.
     */
    private var appointment: AppointmentGetResponse? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: AppointmentAdapter? = null

    /**
     * Holds either a Throwable or an AppointmentGetResponse restored from the bundle; onResume
     * picks the error or success path by its runtime type and ignores any other type.
     */
    private var savedState: Serializable? = null

    /**
     * Disposer for the fetch started in onResume; it is invoked before each new fetch and in
     * onDestroyView, so an earlier subscription is dropped before the next one starts.
     */
    private var cancelFetch: (() -> Unit)? = null

    /**
     * Defaults to "STORE" here and also when the argument key is absent.
     */
    private var appointmentType: String? = "STORE"

    // region Life cycle -------------------------------------------------------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // with on a nullable receiver runs the block even when arguments is null, hence the
        // explicit check.
        with(this.arguments) {
            if (this != null) {
                this@AppointmentViewFragment.appointmentId = this.getString("arg_rdvId")
                this@AppointmentViewFragment.appointmentType =
                    this.getString("arg_rdvType", "STORE")
                // Both keys are removed once read, so a later onCreateView on the same arguments
                // leaves appointmentId null until the saved instance state below restores it.
                this.remove("arg_rdvId")
                this.remove("arg_rdvType")

                // The bus holds another appointment: mark it for refresh
                AppointmentModule.getAppointmentManager().appointment?.let {
                    // A cached appointment with a different id forces a refresh, and so does a
                    // null appointmentId when the cached id is non-null.
                    if (it.id != appointmentId)
                        AppointmentModule.getAppointmentManager().setNeedsRefresh(true)
                }

                // Clears the cached appointment whenever a refresh is pending, whether it was
                // flagged just above or earlier.
                AppointmentModule.getAppointmentManager().needsRefresh().let {
                    if (it) AppointmentModule.getAppointmentManager().appointment = null
                }
            }
        }

        val toto = savedInstanceState;
        // Saved values take priority over the arguments; the getString defaults keep the argument
        // values when a key is missing or stored as null.
        if (toto != null) savedState = toto.getSerializable(BUNDLE_APPOINTMENT_SAVE)
        if (toto != null) appointmentId = toto.getString("arg_rdvId", appointmentId)
        if (toto != null) appointmentType = toto.getString("arg_rdvType", appointmentType)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()


        // With a restored result the network is skipped and the saved outcome is replayed.
        if (savedState != null) {
            if (savedState is Throwable)
                showFetchError(savedState as Throwable)
            if (savedState is AppointmentGetResponse) {
                setAppointment(savedState as AppointmentGetResponse)
            }
        } else {
            if (appointmentId == null) {
                activity?.finish()
                return
            }
            // Get appointment from Bus
            val appointmentManager = AppointmentModule.getAppointmentManager()
            // A pending refresh always starts a new fetch with the id and type after disposing any
            // earlier one; the result goes to setAppointment or showFetchError on the schedulers
            // supplied by getSchedulerProvider.
            if (appointmentManager.needsRefresh()) {
                //Retraitment du RDV
                showLoading(false)
                AnalyticsManager.sendViewItem("nr", "rdv_boutique_validation_form", "boutique")
                cancelFetch?.invoke()
                val fetch = appointmentManager.getAppointment(appointmentId!!, appointmentType!!)
                    .compose<AppointmentGetResponse>(getSchedulerProvider().applySchedulers())
                    .subscribe(this::setAppointment, this::showFetchError)
                cancelFetch = { fetch.dispose() }
                // Returns so the cached appointment below is not applied while the fetch is in
                // flight.
                return
            }
            with(appointmentManager.appointment) {
                val tmp = "Rdv : " + this
                // Only a cached appointment that differs, by equals, from the one on screen is
                // applied, so resuming with the same object skips a rebuild.
                if (this != null && this != this@AppointmentViewFragment.appointment) {
                    setAppointment(this)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // savedState is persisted along with the appointment id and type; nothing in this class
        // assigns savedState apart from the restore in onCreateView.
        savedState?.let {
            outState.putSerializable(BUNDLE_APPOINTMENT_SAVE, it)
        }
        // Stored under the same keys as the arguments, so onCreateView restores both through the
        // same keys.
        outState.putString("arg_rdvId", appointmentId)
        outState.putString("arg_rdvType", appointmentType)

        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Disposes an in-flight fetch so that its callbacks do not touch a view being destroyed.
        cancelFetch?.invoke()
        cancelFetch = null
        super.onDestroyView()
    }
    // endregion

    // region Feedback errors

    private fun showFetchError(error: Throwable) {
        // extractMessageFromError yields a pair whose first and second become the feedback title
        // and description.
        val errorMessage =
            if (error is ErableException)
                error.error?.extractMessageFromError()
            else null
        val httpCode = if (error is ErableException)
            error.error?.httpCode ?: 0
        else 0
        // Code 422 swaps the content for the phone-number form instead of an error screen; 404
        // gives a warning, and any other code gives an error, including the 0 used for errors that
        // are not ErableException.
        if (httpCode == 422) {
            this.setContentLayout(R.layout.appointment_fill_msisdn_fragment)
            showNumberForm()
        } else
            showFeedback(
                errorMessage?.first,
                errorMessage?.second,
                if (httpCode == 404) Ob1FeedbackView.FeedbackStatus.WARNING else Ob1FeedbackView.FeedbackStatus.ERROR
            )
    }

    /**
     * Uses the same code mapping as showFetchError but for the phone submission: on 422 it keeps
     * the form and marks the number field as not matching instead of replacing the layout.
     */
    private fun showSubmitError(error: Throwable) {
        val errorMessage =
            if (error is ErableException)
                error.error?.extractMessageFromError()
            else null
        val httpCode = if (error is ErableException)
            error.error?.httpCode ?: 0
        else 0
        if (httpCode == 422) {
            val numberEditText =
                getContentView().findViewById<Ob1FormEditText>(
                    R.id.appointment_fill_msisdn_fragment_oet_number
                )
            numberEditText.setErrorDesign(R.string.appointment_fill_number_no_match)
        } else
            showFeedback(
                errorMessage?.first,
                errorMessage?.second,
                if (httpCode == 404) Ob1FeedbackView.FeedbackStatus.WARNING else Ob1FeedbackView.FeedbackStatus.ERROR
            )
    }

    /**
     * Replaces the content with the generic error layout; the status chooses which analytics
     * screen is logged and how the feedback view looks, and its button finishes the activity.
     */
    private fun showFeedback(tittle: String?, description: String?, status: Ob1FeedbackView.FeedbackStatus) {

        if (status === Ob1FeedbackView.FeedbackStatus.WARNING)
            AnalyticsManager.sendViewItem(null, "rdv_1_rendez_vous_plus_accessible")
        else
            AnalyticsManager.sendViewItem(null, "rdv_1_erreur_gestion_du_rendez_vous")
        this.setContentLayout(R.layout.fragment_generic_error)
        val feedbackView = this.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(tittle)
        feedbackView.setDescriptionOrGenericMessage(description)
        val button = this.getString(R.string.appointment_cancel_bt_back)
        showFeedbackAction(status, button, "activer_carte_sim", "confirmation_activation", feedbackView)
        this.showContent(true)
    }

    // endregion

    // region RecyclerView

    private fun setupRecyclerView() {

        // Inflating the list layout is what makes recyclerView non-null, so setAppointment takes
        // this path only for the first appointment.
        this.setContentLayout(R.layout.appointment_view_fragment)
        this.recyclerView = this.requireView().findViewById(R.id.appointment_rv)

        val mLayoutManager = LinearLayoutManager(activity)
        val rv = this.recyclerView
        rv!!.layoutManager = mLayoutManager

        this.refreshData()
    }

    fun refreshData(): Unit {
        if (appointment == null) {
            showFeedback(
                null,
                null, Ob1FeedbackView.FeedbackStatus.ERROR
            )

        } else {
            // The first call creates the adapter and logs the view once; later calls reuse it,
            // rebind the new appointment and trigger a full notifyDataSetChanged.
            if (adapter == null) {
                //Analytics
                val params: MutableMap<String, String> = HashMap<String, String>()
                if (appointment!!.appointmentType != null) {
                    // canal_rdv is added only when the appointment type is known; the screen name
                    // gets the state appended as text, so a null state appends "null".
                    params["canal_rdv"] = appointment!!.appointmentType!!.nature.name
                }
                AnalyticsManager.sendViewItem(
                    null, "rdv_1_gestion_du_rendez_vous" + appointment?.state,
                    null, params
                )
                //End Analyse
                adapter = AppointmentAdapter(
                    requireActivity(),
                    this.appointment!!, recyclerView!!
                )
                // Stable ids are set before the adapter is attached, because RecyclerView rejects
                // that change once observers are registered.
                adapter!!.setHasStableIds(true)
                recyclerView!!.adapter = adapter
            } else {
                adapter!!.updateAppointment(this.appointment!!)
                adapter!!.notifyDataSetChanged()
            }
            this.showContent(true)
        }
    }

    // endregion

    private fun setAppointment(appointment: AppointmentGetResponse) {
        // Receives every successful result, whether it comes from the fetch, the saved state, the
        // cache or the phone lookup.
        this.appointment = appointment
        if (this.recyclerView == null)
            setupRecyclerView()
        else
            refreshData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Finishes the host activity only for this request and result pair; every call is still
        // passed to the superclass.
        if (requestCode == 111 && resultCode == 112) {
            activity?.finish()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showFeedbackAction(
        status: Ob1FeedbackView.FeedbackStatus,
        stringRef: String,
        category: String,
        action: String,
        feedbackView: Ob1FeedbackView
    ) {
        // Whatever the status, the button finishes the activity.
        feedbackView.setStatus(status)
        feedbackView.btDefault.text = stringRef
        feedbackView.btDefault.visibility = View.VISIBLE
        feedbackView.btDefault.setSafeOnClickListener {
            activity?.finish()
        }
    }

    /**
     * Expects the number form layout to be the content already, as showFetchError sets it before
     * calling this.
     */
    private fun showNumberForm() {

        AnalyticsManager.sendViewItem(
            null, "rdv_0_connexion_gestion"
        )
        val numberEditText =
            getContentView().findViewById<Ob1FormEditText>(
                R.id.appointment_fill_msisdn_fragment_oet_number
            )
        val buttonBack =
            getContentView().findViewById<Button>(R.id.bt_cancel)
        buttonBack.setSafeOnClickListener {
            activity?.finish()
        }
        val button =
            getContentView().findViewById<Button>(R.id.bt_validate)
        button.setSafeOnClickListener {
            // Only a valid number triggers the lookup; the lookup reuses the stored id and type
            // and sends the result to onNumberSubmitted or showSubmitError.
            if (validateNumber(numberEditText)) {
                AnalyticsManager.sendSelectContent(
                    "connexion_gestion_rendez_vous",
                    "valider_connexion_gestion_rdv",
                    "rdv_0_connexion_gestion", "nr"
                )
                val appointmentManager = AppointmentModule.getAppointmentManager()
                appointmentManager.getAppointmentByPhone(
                    this.appointmentId!!,
                    this.appointmentType!!,
                    numberEditText.text!!
                )
                    .compose(getSchedulerProvider().applySchedulers())
                    .subscribe(
                        this::onNumberSubmitted,
                        this::showSubmitError
                    )
            }
        }
        this.showContent(true)
    }

    private fun validateNumber(numberEditText: Ob1FormEditText): Boolean {
        val number = numberEditText.text ?: ""
        var ret = false
        // Clears any earlier error before checking again.
        numberEditText.setValidDesign()
        when {
            number.isEmpty() -> {
                numberEditText.setErrorDesign(R.string.appointment_fill_number_empty)
            }
            // Accepts +33, 0033, a bare 33 or a leading 0, then a digit 1 to 9 and exactly eight
            // digits: "0612345678" and "+33612345678" pass, while "0012345678" fails because the
            // digit after the 0 is 0.
            !Regex("^((\\+|00)?33|0)[1-9](\\d{8})$").matches(number) -> {
                numberEditText.setErrorDesign(R.string.appointment_fill_number_incorrect)
            }
            else -> ret = true
        }
        return ret
    }

    private fun onNumberSubmitted(appointment: AppointmentGetResponse) {
        val numberEditText =
            getContentView().findViewById<Ob1FormEditText>(
                R.id.appointment_fill_msisdn_fragment_oet_number
            )
        // The entered number is copied onto both the new response and the cached appointment, so
        // the cache carries it too.
        appointment.phoneContact = numberEditText.text
        //Add it to the bus as it is the object where it was executed
        AppointmentModule.getAppointmentManager().appointment?.phoneContact = numberEditText.text
        this.setAppointment(appointment)
    }

    private companion object {
        /**
         * Bundle key for the saved result, kept separate from the id and type keys.
         */
        val BUNDLE_APPOINTMENT_SAVE = "SaveState"
    }
}
