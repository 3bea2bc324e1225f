/*
 * Shows a list of appointments loaded through the shared appointment manager, or an error pane
 * when no list can be shown. onResume starts a fetch when no list is held yet or the manager is
 * still loading; otherwise it adopts a changed cached list. Results go through showAppointments,
 * which inflates the list layout once and then hands off to refreshData. The fields appointments,
 * recyclerView and adapter are filled lazily and reused, so recyclerView must be set before
 * refreshData first builds the adapter. A failed load falls back to the last list if one exists.
 */
package com.orange.care.appointment.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.retrofit.erable.ErableException
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.ob1.ui.Ob1FeedbackView
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R
import app.shared.feature.appointment.ui.adapter.AppointmentsAdapter
import app.shared.feature.common.ui.base.MessagingPaneFragment

class AppointmentsViewFragment : MessagingPaneFragment() {

    private var adapter: AppointmentsAdapter? = null
    /**
     * Null until a load succeeds; this decides both whether onResume fetches and whether a failure
     * shows the error pane.
     */
    private var appointments: List<AppointmentGetResponse>? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Replaces the content with the generic error layout and passes both strings, possibly null,
     * to the feedback view.
     */
    private fun showErrorView(userMessage: String?, userSubMessage: String?) {
        setLayout(R.layout.fragment_generic_error)
        val messageView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        messageView.setTitleOrGenericMessage(userMessage)
        messageView.setDescriptionOrGenericMessage(userSubMessage)
        setupFeedbackButton(Ob1FeedbackView.FeedbackStatus.ERROR, getString(R.string.button_return), "", "gestion_rendez_vous", messageView)
        showContent(true)
    }

    private fun setupRecyclerView() {
        setLayout(R.layout.appointments_view_fragment)
        recyclerView = requireView().findViewById(R.id.appointments_rv)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView!!.layoutManager = layoutManager
        refreshData()
    }

    /**
     * Tapping the button logs a select-content event with the page label and button label, then
     * closes the hosting activity.
     */
    private fun setupFeedbackButton(status: Ob1FeedbackView.FeedbackStatus, label: String, buttonClickLabel: String, pageLabel: String, rootView: Ob1FeedbackView) {
        rootView.status = status
        rootView.btDefault.text = label
        rootView.btDefault.visibility = View.VISIBLE
        rootView.btDefault.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(pageLabel, "retour_erreur", label, "gestion_rendez_vous")
            activity?.finish()
        }
    }

    /**
     * The error pane appears only when nothing has loaded before; e.g. if a refresh fails after a
     * 3-item load, those 3 items are shown again. Errors other than ErableException pass null
     * messages.
     */
    private fun handleLoadError(e: Throwable) {
        if (appointments == null) {
            val erableException = e as? ErableException
            showErrorView(erableException?.userMessage, erableException?.userSubMessage)
        } else
            showAppointments(appointments!!)
    }

    /**
     * The first call inflates the list layout, which then refreshes; later calls only refresh the
     * existing view.
     */
    private fun showAppointments(appointments: List<AppointmentGetResponse>) {
        this.appointments = appointments
        if (recyclerView == null)
            setupRecyclerView()
        else
            refreshData()
    }

    override fun onResume() {
        super.onResume()
        val appointmentManager = AppointmentModule.instance.appointmentManager()
        // The subscription is bound to the fragment lifecycle, so its callbacks stop when that
        // lifecycle ends.
        if (appointments == null || appointmentManager.isLoading()) {
            showLoading(false)
            AnalyticsManager.sendViewItem("nr", "rdv_boutique_validation_form", "boutique")
            appointmentManager.fetchAppointments()
                .compose(lifecycleProvider().bindToLifecycle<List<AppointmentGetResponse>>())
                    .subscribe({ appointments -> showAppointments(appointments) },
                    { ex -> handleLoadError(ex) })
        } else {
            // Compares with the held list by equals and redraws only when it differs, so returning
            // unchanged does no rebuild.
            val liveAppointments = appointmentManager.cachedAppointments()
            if (liveAppointments != null && liveAppointments != appointments)
                showAppointments(liveAppointments)
        }
    }

    fun refreshData() {
        if (appointments == null) {
            showErrorView(null, null)
        } else {
            // The first pass builds the adapter with stable ids; later passes push the new list
            // and redraw every row.
            if (adapter == null) {
                adapter = AppointmentsAdapter(requireActivity(), appointments!!, recyclerView!!)
                adapter!!.setHasStableIds(true)
                recyclerView!!.adapter = adapter
            } else {
                adapter!!.updateAppointments(appointments!!)
                adapter!!.notifyDataSetChanged()
            }

            // Reveals the list after either the build path or the update path.
            showContent(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
