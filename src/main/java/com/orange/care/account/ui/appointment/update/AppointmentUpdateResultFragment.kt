/*
 * Shows the outcome of submitting an appointment update, as either a success screen or an error
 * screen. In onResume it either redraws a saved result or, when the appointment manager holds a
 * current appointment, asks the view model to create the appointment and observes createResult. A
 * successful result goes to handleAppointmentLoaded, which shows the success view, sends analytics
 * and then resets the manager; a failure goes to handleError. savedState is the shared state: the
 * handlers write it, onSaveInstanceState stores it under "SaveState", and onCreateView reads it
 * back, so a recreated fragment redraws the same result without calling the view model again.
 */
package com.orange.care.account.ui.appointment.update

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.UiUtils
import app.common3.isNotNull
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.ob1.ui.Ob1FeedbackView
import app.common3.DebouncedClickListener
import app.appointment.state.LoadResult
import java.io.Serializable
import java.util.HashMap

class AppointmentUpdateResultFragment : BaseFragment() {
    companion object {
        private const val TAG = "AppointmentUpdateResultFragment"
    }

    val viewModel by viewModels<AppointmentUpdateVM>()

    //region Field
    private var savedState: Serializable? = null
    //endregion

//region Overriding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ContractIdUtils.getContractIdFromBundle(arguments)
        // savedInstanceState is null on first creation, so savedState stays null and onResume
        // starts a new request.
        savedInstanceState?.apply {
            savedState = getSerializable("SaveState")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")
        // apply returns its receiver, so the run branch below runs only when savedState is null.
        savedState?.apply {
            if (this is Throwable) handleError(this)
            if (savedState is AppointmentGetResponse) {
                // 1338 tells the calling activity that the appointment was saved
                requireActivity().setResult(1338)
                showSuccessView(savedState as AppointmentGetResponse)
            }
        } ?: run {
            val appointmentManager = AppointmentModule.getAppointmentManager()
            // A request starts only when the manager holds a current appointment; otherwise this
            // branch shows nothing.
            if (appointmentManager.currentAppointment.isNotNull()) {
                viewModel.createAppointment()
                // The observer is tied to viewLifecycleOwner, so it stops receiving results once
                // the view is destroyed.
                viewModel.createResult.observe(viewLifecycleOwner, {
                    onStateChanged(it)
                })
                setLoading(false)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a non-null result is written; without the key, getSerializable returns null on
        // restore and a new request is made.
        savedState?.apply {
            outState.putSerializable("SaveState", this)
        }
        super.onSaveInstanceState(outState)
    }

    //endregion

    //region Contract
    private fun onMainButtonClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        (requireActivity() as BaseActivity).closeScreen()
    }

    /**
     * Navigation handler for the error screen. Unlike the main button, it sets result 1338 and
     * clears the current appointment before closing. On this path savedState holds a Throwable, so
     * the safe cast gives a null cid.
     */
    private fun onToolbarCloseClicked(view: View) {
        requireActivity().setResult(1338)
        AppointmentModule.getAppointmentManager().resetCurrentAppointment()
        AnalyticsManager.sendSelectContent(contentType = "boutique",
            itemId = "fermer",
            itemName = "rdv_boutique_pbm_tech_validation",
            itemCategory = "boutique",
            cid = (savedState as? AppointmentGetResponse)?.cid)
        (requireActivity() as BaseActivity).closeScreen()
    }

    /**
     * Navigation handler for the success screen. Here savedState holds the appointment set by
     * handleAppointmentLoaded or restored from the bundle, so cid comes from that response.
     */
    private fun onConfirmationCloseClicked(view: View) {
        AnalyticsManager.sendSelectContent(contentType = "boutique",
            itemId = "fermer",
            itemName = "rdv_boutique_confirmation",
            itemCategory = "boutique",
            cid = (savedState as? AppointmentGetResponse)?.cid)
        (requireActivity() as BaseActivity).closeScreen()
    }
    //endregion

    private fun onStateChanged(state: LoadResult<*>) {
        // Loading changes nothing on screen. Success data must be an AppointmentGetResponse, or
        // the cast throws.
        when (state) {
            is LoadResult.Success<*> -> handleAppointmentLoaded(state.data as AppointmentGetResponse)
            is LoadResult.Failure -> handleError(state.exception)
            is LoadResult.Loading -> Unit
        }
    }

    //region Insides
    // Puts the layout in place of the content and shows it.
    private fun changeViewWithTransition(layoutId: Int) {
        setContentLayout(layoutId)
        setContentShown(true)
    }

    /**
     * Replaces the content with the error layout. Its main button only closes the screen, while
     * the toolbar close also sets the result and resets the appointment.
     */
    fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        changeViewWithTransition(LayoutIds.errorLayout)

        requireView().findViewById<Ob1FeedbackView>(ViewIds.errorFeedbackView).apply {
            with(this) {
                setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
                setTitleOrGenericMessage(message)
                setDescriptionOrGenericMessage(subMessage)

                btMain.visibility = View.VISIBLE
                btMain.setText(StringIds.errorButtonLabel)
                btMain.setOnClickListener(
                    DebouncedClickListener { view ->
                        this@AppointmentUpdateResultFragment.onMainButtonClicked(view)
                    })
            }
        }
        setHomeUpEnabled(true)
        requireActivity().findViewById<Toolbar>(ViewIds.toolbar)?.apply {
            with(this) {
                setNavigationOnClickListener { view ->
                    this@AppointmentUpdateResultFragment.onToolbarCloseClicked(view)
                }
            }
        }
    }

    /**
     * Replaces the content with the success layout. This requires appointmentParty to be non-null,
     * because the !! throws otherwise.
     */
    fun showSuccessView(appointmentRequest: AppointmentGetResponse) {
        AppLogger.warning(TAG, "buildSuccessView")
        changeViewWithTransition(LayoutIds.successLayout)

        val mainView: Ob1FeedbackView = requireView().findViewById(ViewIds.successFeedbackView)
        val descriptionView: TextView = requireView().findViewById(ViewIds.successInfoText)
        val titleView: TextView = requireView().findViewById(ViewIds.successSecondaryText)

        mainView.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
        val appointmentParty = appointmentRequest.appointmentParty!!

        val firstName = appointmentParty.firstName
        if (!TextUtils.isEmpty(firstName)) {
            // The first letter is upper-cased and the rest is kept, so "marie" becomes "Marie". A
            // single letter such as "a" becomes "A", and an empty or null name keeps the default
            // title.
            mainView.setTitleOrGenericMessage(getString(StringIds.successTitle, firstName!!.substring(0, 1).uppercase() + firstName.substring(1)))
        }
        val reminder = appointmentRequest.notificationReminder

        val description: String
        val descriptionBold: String
        // When both sms and email are true, both channels are used. When only sms is true, only
        // the SMS text is used. Every other case, including a null reminder or both flags false,
        // uses the email text.
        if (reminder?.sms == true && reminder.email == true) {
            // A missing phone number is formatted from an empty string instead of null.
            description = getString(StringIds.reminderSmsAndEmail, UiUtils.formatPhoneNumber(appointmentParty.phoneContact
                ?: ""), appointmentParty.email)
            descriptionBold = getString(StringIds.successInfo, "le SMS/email")
        } else if (reminder?.sms == true) {
            description = getString(StringIds.reminderSms, UiUtils.formatPhoneNumber(appointmentParty.phoneContact
                ?: ""))
            descriptionBold = getString(StringIds.successInfo, "le SMS")
        } else {
            description = getString(StringIds.reminderEmail, appointmentParty.email)
            descriptionBold = getString(StringIds.successInfo, "l'email")
        }

        mainView.setDescriptionOrGenericMessage(description)
        descriptionView.text = descriptionBold

        setHomeUpEnabled(true)
        requireActivity().findViewById<Toolbar>(ViewIds.toolbar)?.apply {
            with(this) {
                setNavigationOnClickListener { view ->
                    this@AppointmentUpdateResultFragment.onConfirmationCloseClicked(view)
                }
            }
        }
    }

    /**
     * Storing the throwable lets the error screen be redrawn after recreation instead of repeating
     * the request.
     */
    fun handleError(throwable: Throwable) {
        savedState = throwable

        var userMessage: String? = null
        var userSubMessage: String? = null
        if (throwable is ErableException) {
            userMessage = throwable.userMessage
            userSubMessage = throwable.userSubMessage
        }

        showErrorView(userMessage, userSubMessage)

        // savedState was just set to the throwable, so the cid sent here is always null.
        AnalyticsManager.sendViewItem(
            itemId = "nr",
            itemName = "rdv_boutique_pbm_tech_validation",
            itemCategory = "boutique",
            cid = (savedState as? AppointmentGetResponse)?.cid)
    }

    /**
     * The appointment shown and stored is taken from the manager's currentAppointment rather than
     * from the argument.
     */
    fun handleAppointmentLoaded(appointmentPostResponse: AppointmentGetResponse) {
        requireActivity().setResult(1338)

        val navAppointmentManager = AppointmentModule.getAppointmentManager()

        // savedState is set before the reset at the end, so it can be saved in the bundle and read
        // for cid.
        savedState = navAppointmentManager.currentAppointment
        showSuccessView(navAppointmentManager.currentAppointment)

        val customDimension = HashMap<String, String>()
        // A missing type or nature just leaves the custom dimension empty.
        navAppointmentManager.currentAppointment.appointmentType?.nature?.let {
            // The key "canal_rdv" gets the name of the appointment type's nature.
            customDimension["canal_rdv"] = it.name
        }

        AnalyticsManager.sendViewItem(
            itemId = "nr",
            itemName = "rdv_boutique_confirmation",
            itemCategory = "boutique",
            params = customDimension,
            cid = (savedState as? AppointmentGetResponse)?.cid)
        // The reset comes last, after the view and analytics have read currentAppointment. A later
        // resume with no saved state and no current appointment therefore starts no new request.
        navAppointmentManager.resetCurrentAppointment()
    }
//endregion
}
