/*
 * Lists the appointment reasons and lets the user pick one. Each resume reads the shared creation
 * context and motif list from the session's appointment manager. It then shows either the motif
 * layout or a generic error page and rebuilds the rows: each highlighted motif, plus the context's
 * intent reason when that one is not highlighted. Tapping a row stores it as the reason, clears
 * the chosen target and partner context, and starts whatever intent the manager returns next.
 */
package com.orange.orangeetmoi.ui.appointment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.business.SessionManager
import com.orange.orangeetmoi.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import common.view.RxTransformers
import core.app.care.appointment.page.base.BaseAppointmentFragment
import core.app.care.ui.extras.IntentExtras

class AppointmentEditMotifFragment: BaseAppointmentFragment() {

    companion object {
        const val TAG = "AppointmentEditMotifFragment"
    }

    /**
     * Resolved from contentRoot on first access and cached after that.
     */
    private val llMainView: LinearLayout? by lazy { contentRoot.findViewById<LinearLayout>(R.id.appointment_edit_motif_fragment_ll_main) }

    private var layoutInflated: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Arguments are read before anything else. The returned progress layout is only a
        // placeholder until onResume swaps content in.
        IntentExtras.readArguments(this.arguments)

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ics_progress, container, false)
    }

    override fun onResume() {
        super.onResume()

        AnalyticsManager.sendViewItem("nr", "rdv_boutique_choix_motif", "boutique")

        val appointmentCreationContext = SessionManager.getAppointmentManager().creationContext

        // The motif layout is swapped in once, and again after the error page was shown; later
        // resumes reuse it and just rebuild the rows below.
        if (!layoutInflated) {
            layoutInflated = true
            replaceContent(R.layout.appointment_edit_motif_fragment)
        }

        // Both the creation context and the motif list must be present. If either is null, the
        // error page is shown with null title and description, and a distinct analytics view is
        // sent instead of building rows.
        if (appointmentCreationContext == null || SessionManager.getAppointmentManager().motifs == null) {

            // generate error
            replaceContent(R.layout.fragment_generic_error)
            layoutInflated = false

            // view!! relies on onResume running after onCreateView has produced the view.
            view!!.findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback).let {
                it.setTitleOrGenericMessage(null)
                it.setDescriptionOrGenericMessage(null)
            }
            showContent(true, true)

            AnalyticsManager.sendViewItem("nr", "rdv_boutique_pbm_technique_liste_motifs", "boutique")

            return
        }

        showContent(true, true)

        // display selector contents

        //clear parent container
        llMainView!!.removeAllViews()

        // Only motifs with highlight set get a row, in list order. For example, motifs [A
        // highlighted, B not] with intent reason B produce rows A then B, with B added by the
        // block below.
        SessionManager.getAppointmentManager().motifs!!.filter { it.highlight }.forEach { motif ->

            val row = LayoutInflater.from(context!!).inflate(R.layout.common_list_item_standard, llMainView, false) as Ob1ListItem
            row.tag = "txt_motif"

            row.tvTitle.text = motif.title
            row.showChevron(false)
            row.ivDrawableLeft.visibility = View.GONE
            row.tvDescription.visibility = View.GONE

            // selected or not ?
            if (appointmentCreationContext.reason != null && motif == appointmentCreationContext.reason) {
                row.status = Ob1ListItemStatus.SUCCESS
            } else {
                row.status = Ob1ListItemStatus.INIT
            }

            // The handler captures the creation context read in this resume and mutates that same
            // object.
            RxTransformers.setOnClick(row) {
                appointmentCreationContext.reason = motif
                // clear the location/boutique selection
                appointmentCreationContext.target = null
                // clear the target partner context
                appointmentCreationContext.targetPartnerContext = null
                // The next destination is requested only after the reason has been set and the
                // target fields cleared.
                val intent: Intent = SessionManager
                        .getAppointmentManager()
                        .nextDestinationIntent(context)
                startActivity(intent)
            }

            // add the row to the definitive parent container
            llMainView!!.addView(row)
        }

        // the intent reason may have no highlight, it is then added on its own
        appointmentCreationContext.intentReason?.let {

            // A highlighted intent reason gets no row here, so it is not listed twice when the
            // loop above already showed it.
            if (!it.highlight) {
                val intentReasonMotif = it

                val row = LayoutInflater.from(context!!).inflate(R.layout.common_list_item_standard, llMainView, false) as Ob1ListItem
                row.tag = "txt_motif"

                row.tvTitle.text = intentReasonMotif.title
                row.showChevron(false)
                row.ivDrawableLeft.visibility = View.GONE
                row.tvDescription.visibility = View.GONE

                // Unlike the highlighted rows, this row reveals its description when one exists.
                intentReasonMotif.description?.let {
                    row.tvDescription.visibility = View.VISIBLE
                    row.tvDescription.text = it
                }

                // selected or not ?
                if (appointmentCreationContext.reason != null && intentReasonMotif == appointmentCreationContext.reason) {
                    row.status = Ob1ListItemStatus.SUCCESS
                } else {
                    row.status = Ob1ListItemStatus.INIT
                }

                RxTransformers.setOnClick(row) {
                    appointmentCreationContext.reason = intentReasonMotif
                    // clear the location/boutique selection
                    appointmentCreationContext.target = null
                    // clear the target partner context
                    appointmentCreationContext.targetPartnerContext = null
                    val intent: Intent = SessionManager
                            .getAppointmentManager()
                            .nextDestinationIntent(context)
                    startActivity(intent)
                }

                // add the row to the definitive parent container
                llMainView!!.addView(row)
            }
        }
    }
}
