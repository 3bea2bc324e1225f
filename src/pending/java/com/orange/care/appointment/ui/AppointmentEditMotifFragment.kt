/*
 * Lists the appointment reasons held in AppointmentStore and lets the user pick one, marking the
 * reason already chosen for the current appointment. onResume logs a view and passes the store's
 * response to onReasonsLoaded, which inflates the content layout only while contentShown is false
 * and then calls refreshData to rebuild the rows. If the response or the stored reasons are null,
 * showError puts up the generic error layout and clears contentShown, so a later resume inflates
 * the content again. A tap writes the chosen reason and its type into that same response object
 * and finishes the activity instead of returning a result.
 */
package com.orange.care.appointment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import com.orange.care.rdv.model.appointment.AppointmentStore
import com.orange.care.appointment.R
import shared.mobile.core.common.intents.ContractIntents
import shared.mobile.core.feature.pane.base.MessagingPaneFragment

class AppointmentEditMotifFragment() : MessagingPaneFragment() {
    /**
     * Set while the content layout is shown, so later reloads only refresh the list
     * instead of replacing the layout again.
     */
    var contentShown = false
    /**
     * Lazy, so the view is looked up on first access (in refreshData, after showContent) and that
     * reference is kept for the fragment's lifetime.
     */
    val llMainView: LinearLayout? by lazy { paneView().findViewById<LinearLayout>(R.id.appointment_edit_motif_fragment_ll_main) }

    fun showError(title: String?, description: String?) {
        showLayout(R.layout.fragment_generic_error)
        // The error layout has replaced the content, so clearing the flag makes the next
        // onReasonsLoaded inflate the content layout again before rebuilding the list.
        contentShown = false
        with(requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)) {
            setTitleOrGenericMessage(title)
            setDescriptionOrGenericMessage(description)
        }
        setLoaded(true)
    }

    fun showContent() {
        contentShown = true
        showLayout(R.layout.appointment_edit_motif_fragment)
    }

    /**
     * Inflates the content layout on the first call and after the error page; each later call just
     * rebuilds the list.
     */
    fun onReasonsLoaded(rdvResponse: AppointmentGetResponse?) {
        if (!contentShown) {
            showContent()
        }
        refreshData(rdvResponse)
    }

    fun refreshData(creationContext: AppointmentGetResponse?) {
        // Either null sends the user to the error page: for example, a loaded response with
        // reasons still null logs the technical-problem view and builds no rows.
        if (creationContext == null || AppointmentStore.get().reasons == null) {
            showError(null, null)
            AnalyticsManager.sendViewItem("nr", "rdv_boutique_pbm_technique_liste_motifs", "boutique")
        } else {
            setLoaded(true)

            // Each resume rebuilds the list, so old rows are removed first to avoid duplicates.
            llMainView!!.removeAllViews()

            AppointmentStore.get().reasons!!.forEach { reason ->
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.common_list_item_standard, llMainView, false) as Ob1ListItem
                itemView.tag = "txt_motif"
                itemView.tvTitle.text = reason.reason.description
                itemView.showChevron(false)
                itemView.ivDrawableLeft.visibility = View.GONE
                itemView.tvDescription.visibility = View.GONE
                // Le motif déjà retenu pour ce rendez-vous est affiché comme sélectionné
                itemView.status = if (creationContext.relatedReasons?.firstOrNull() != null && reason.reason == creationContext.relatedReasons?.firstOrNull()) Ob1ListItemStatus.SUCCESS else Ob1ListItemStatus.INIT

                itemView.setSafeOnClickListener {
                    // A new list holding only the tapped reason replaces the old one, so at most
                    // one reason is kept as selected.
                    creationContext.relatedReasons = mutableListOf()
                    creationContext.relatedReasons?.add(0, reason.reason)
                    creationContext.appointmentType = reason.type

                    AnalyticsManager.sendSelectContent("boutique", reason.reason.description, "rdv_boutique_choix_motif", "boutique")

                    // The choice travels back through the mutated response object, which onResume
                    // took from AppointmentStore, and not through an activity result.
                    requireActivity().finish()
                }

                llMainView!!.addView(itemView)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ContractIntents.readArguments(arguments)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem("nr", "rdv_boutique_choix_motif", "boutique")
        // Runs on every resume, so the list reflects the current contents of the store each time
        // the screen comes back.
        onReasonsLoaded(AppointmentStore.get().response)
    }
}
