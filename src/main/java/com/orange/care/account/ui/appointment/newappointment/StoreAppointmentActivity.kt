/*
 * Runs a store appointment booking as a sequence of numbered steps inside one screen. The field
 * step holds the current step. renderStep updates the step bar label, swaps in that step's
 * fragment and scrolls to the top. The back key and the quit dialog move backwards through the
 * steps or leave the booking. onCreate must fill stepsMap and find the views before the first
 * renderStep. The step number is saved under "STEP" so the flow resumes at the same step after the
 * activity is recreated.
 */
package com.orange.care.account.ui.appointment.newappointment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.common3.AppLogger
import app.common3.ContractIdUtils
import com.orange.care.account.ui.appointment.editcontact.AppointmentEditContactFragment
import com.orange.care.account.ui.appointment.editmotif.AppointmentEditMotifFragment
import com.orange.care.account.ui.appointment.update.AppointmentUpdateSlotFragment
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.ob1.ui.Ob1StepBar
import com.orange.orangeetmoi.R.string as CoreStringIds
class StoreAppointmentActivity : SinglePaneActivity() {

    /**
     * Maps a step number to its label string resource. Steps 1 to 5 have labels, but renderStep
     * shows fragments for steps 1 to 4 only.
     */
    private lateinit var stepsMap: Map<Int, Int>
    /**
     * Current step, starting at 1. handleBackPressed reads it, and onSaveInstanceState persists
     * it.
     */
    private var step: Int = 1

    private lateinit var stepBar: Ob1StepBar
    private lateinit var svMain: ScrollView

    override fun onCreatePane(): Fragment? = AppointmentEditMotifFragment()

    companion object {

        @JvmStatic
        fun createIntent(context: Context?,
                         contractId: String?,
                         motif: String?,
                         storeCode: String? = null): Intent {
            // The contract id goes in through ContractIdUtils, the motif under "arg_motif", and
            // the store code under "arg_store" only when it is non-null.
            val intent = Intent(context, StoreAppointmentActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            intent.putExtra("arg_motif", motif)
            storeCode?.let { intent.putExtra("arg_store", it) }
            return intent
        }
    }

    /**
     * Both analytics tags default to "fermer_parcours". handleBackPressed relies on these defaults
     * when it calls this on step 1.
     */
    internal fun showQuitDialog(contentTypeClick: String? = "fermer_parcours", itemNameClick: String? = "fermer_parcours") {


        val title = getString(StringIds.appointment_quit_title)
        val message = getString(StringIds.appointment_quit_message)
        val ok = getString(CoreStringIds.ob1_button_exit)
        val nok = getString(CoreStringIds.ob1_button_cancel)
        showAlert(title, message, ok, nok,
                DialogInterface.OnClickListener { _, _ ->

                    AnalyticsManager.sendSelectContent(contentTypeClick,
                            "quitter",
                            itemNameClick,
                            "quitter")
                    // Met à jour l'état du singleton appointmentManager
                    AppointmentModule.getAppointmentManager().resetCurrentAppointment()
                    finish()
                },
                DialogInterface.OnClickListener { _, _ ->
                    AnalyticsManager.sendSelectContent(contentTypeClick,
                            "annuler",
                            itemNameClick,
                            "annuler")
                })
    }

    /**
     * Sets what the toolbar's close button does on the current step: with a title it asks first
     * (see [showCloseDialog]), without one it closes the screen. The click is tagged with category
     * and action. hideFooter hides the step bar; the confirmation and relaunch flags are taken as
     * the steps give them.
     */
    fun setNavigationClose(
        title: String?,
        text: String?,
        positiveListener: ((DialogInterface, Int) -> Unit)?,
        category: String?,
        action: String?,
        reLaunchOnClose: Boolean = false,
        showConfirmation: Boolean = false,
        hideFooter: Boolean = false
    ) {
        if (hideFooter) hideStepBar()
        // Each call replaces the previous click listener, so the latest step's settings win. When
        // title is null, positiveListener is never used.
        toolbar?.setNavigationOnClickListener {
            if (title == null) {
                AnalyticsManager.sendSelectContent(category, "fermer", action, "fermer")
                finish()
            } else {
                showCloseDialog(title, text, positiveListener, category, action)
            }
        }
    }

    /** The confirm dialog of [showAlert], with its listeners given as functions. */
    fun showAlert(
        title: String?,
        text: String?,
        positiveButton: String,
        negativeButton: String,
        positiveListener: (DialogInterface, Int) -> Unit,
        negativeListener: (DialogInterface, Int) -> Unit
    ) = showAlert(title, text, positiveButton, negativeButton,
            DialogInterface.OnClickListener(positiveListener), DialogInterface.OnClickListener(negativeListener))

    /** Asks whether to leave the booking; positiveListener runs on confirm. */
    fun showCloseDialog(
        title: String?,
        text: String?,
        positiveListener: ((DialogInterface, Int) -> Unit)?,
        category: String?,
        action: String?,
        cancelable: Boolean = true
    ) {
        // Confirming only logs "quitter" and invokes positiveListener. Leaving the screen is up to
        // that listener. With a null listener, this method does nothing else.
        showAlert(title, text, getString(CoreStringIds.ob1_button_exit), getString(CoreStringIds.ob1_button_cancel),
                DialogInterface.OnClickListener { dialog, which ->
                    AnalyticsManager.sendSelectContent(category, "quitter", action, "quitter")
                    positiveListener?.invoke(dialog, which)
                },
                DialogInterface.OnClickListener { _, _ ->
                    AnalyticsManager.sendSelectContent(category, "annuler", action, "annuler")
                })
    }

    internal fun renderStep(stepNumber: Int) {
        AppLogger.verbose("StoreApointmentActivity", "renderStep $stepNumber")
        // step is assigned first, so the bar label and a later save or back press all use the new
        // step.
        step = stepNumber
        // A step without a label leaves the bar unchanged.
        stepsMap[step]?.let {
            stepBar.setCurrent(step, getString(it))
        }
        // A number with no branch here, such as 5, changes the bar label but keeps the current
        // fragment.
        when (stepNumber) {

            1 -> replaceFragment(AppointmentEditMotifFragment(), false)
            2 -> replaceFragment(AppointmentUpdateSlotFragment(true), false)
            3 -> replaceFragment(AppointmentEditContactFragment(), false)
            4 -> replaceFragment(StoreAppointmentSummaryFragment(), false)
        }
        // Shows the bar again, undoing any earlier hideStepBar call.
        stepBar.visibility = View.VISIBLE
        svMain.scrollTo(0, 0)
    }

    override fun handleBackPressed() {
        AppLogger.verbose("StoreApointmentActivity", "backPressed $step")
        // For example, from step 3 this renders step 2 with a fresh slot fragment. Only at step 1
        // is the user asked whether to quit.
        if (step > 1)
            renderStep(step - 1)
        else
            showQuitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.verbose("StoreApointmentActivity", "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_store_appointment)
        setupActionBar()

        // This has to be set before renderStep below, because renderStep reads it and an unset
        // lateinit would throw.
        stepsMap = mapOf(
                1 to StringIds.appointment_step_motif,
                2 to StringIds.appointment_step_slot,
                3 to StringIds.appointment_step_contact,
                4 to StringIds.appointment_step_summary,
                5 to StringIds.appointment_step_last)

        stepBar = findViewById(ViewIds.appointment_ob1_stepbar)
        svMain = findViewById(ViewIds.appointment_sv_main)
        setTitleAndSubtitle(StringIds.appointment_store_title, StringIds.appointment_store_subtitle)
        // A fresh launch has no bundle, so it starts at step 1. A recreated activity resumes at
        // the saved step.
        renderStep(savedInstanceState?.getInt("STEP", 1) ?: 1)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // Re-reads the saved step and updates only the bar label. The fragment is not replaced
        // here.
        step = savedInstanceState?.getInt("STEP", 1) ?: 1
        AppLogger.verbose("StoreApointmentActivity", "onRestoreInstanceState, step $step")
        stepsMap[step]?.let {
            stepBar.setCurrent(step, getString(it))
        }
        super.onRestoreInstanceState(savedInstanceState, persistentState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        AppLogger.verbose("StoreApointmentActivity", "onSaveInstanceState, step $step")
        // This is the key that onCreate and onRestoreInstanceState read back, each defaulting to
        // 1.
        outState.putInt("STEP", step)
        super.onSaveInstanceState(outState)
    }

    internal fun hideStepBar() {
        // The bar stays hidden until the next renderStep makes it visible again.
        stepBar.visibility = View.GONE
    }
}
