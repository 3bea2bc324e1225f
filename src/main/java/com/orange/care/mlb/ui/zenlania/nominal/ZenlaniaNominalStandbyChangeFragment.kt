/*
 * Lets the user pick a weak or deep standby level and submits the change through HomelanVM. The
 * view is built in onResume through initView, which reads the contract id and onboarding flag from
 * the arguments, wires the two radio lists and the buttons, and requests the current standby. That
 * result arrives through the observer registered in onCreateView. onStandbyLoaded stores the
 * current level as initialMode, and the confirm button compares the selection with it to choose
 * between a confirmation dialog and simply finishing. A positive answer sends the new level, and a
 * successful result comes back through onStandbyLoaded with refresh set, which reloads the session
 * and closes the activity.
 */
package com.orange.care.mlb.ui.zenlania.nominal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.mlb.R
import com.orange.care.mlb.model.StandbyValue
import com.orange.care.mlb.model.vm.HomelanVM
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonList
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.appointment.state.LoadResult

class ZenlaniaNominalStandbyChangeFragment : BaseFragment(), DialogInterface.OnClickListener {

    /**
     * Fragment-scoped view model that carries cid, initialMode and the onboarding flag between
     * initView, the observers and the dialog callback.
     */
    private val getViewModel: HomelanVM by viewModels()

    /**
     * These view references stay null until initView looks them up, so every access uses safe
     * calls and does nothing before then.
     */
    private var weakList: Ob1RadioButtonList? = null
    private var deepList: Ob1RadioButtonList? = null
    private var confirmButton: Button? = null
    private var cancelButton: Button? = null
    private var messageView: Ob1MessageView? = null
    private var infoText: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Registered before the view exists so that the getStandby request issued later in
        // initView delivers its result here; results other than Success and Failure fall through
        // without effect.
        getViewModel.getStandby.observe(viewLifecycleOwner) { result ->

            if (result is LoadResult.Success) {
                onStandbyLoaded(result.data, false)
            } else if (result is LoadResult.Failure) {
                onStandbyError(result.exception)
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        AppLogger.verbose(TAG, "onResume")

        // initView runs only while contentView is still null, so a later resume reuses the views
        // already built.
        if (contentView == null) {
            initView()
        }
    }

    fun onStandbyError(throwable: Throwable?) {
        AppLogger.verbose(TAG, "onStateError " + throwable)
    }

    /**
     * refresh is true only for the setStandby result; the initial load passes false, so it only
     * fills in the form.
     */
    fun onStandbyLoaded(state: StandbyValue?, refresh: Boolean?) {
        AppLogger.verbose(TAG, "onStateSuccess $state")
        if (state != null) {
            // Controls are enabled here and disabled again below when the state has enable ==
            // true; in that case the error dialog is shown and no change can be submitted.
            deepList?.isEnabled = true
            weakList?.isEnabled = true
            confirmButton?.isEnabled = true
            // Any level other than "DEEP", including null, counts as WEAK; for example, level
            // "DEEP" checks the deep list and sets initialMode to "DEEP".
            if (state.level == "DEEP") {
                getViewModel.initialMode = "DEEP"
                weakList?.checked = false
                deepList?.checked = true
            } else {
                getViewModel.initialMode = "WEAK"
                weakList?.checked = true
                deepList?.checked = false
            }
            if (state.enable == true) {
                deepList?.isEnabled = false
                weakList?.isEnabled = false
                confirmButton?.isEnabled = false
                showSingleButtonDialog(R.string.zenlania_sleep_error_title, R.string.zenlania_sleep_error_message, R.string.fermer)
            }
        }
        // This also runs when state is null, so any successful setStandby result marks the session
        // for reload and ends the screen.
        if (refresh == true) {
            SessionManager.mustReload()
            requireActivity().finish()
        }
    }

    fun showErrorSnackbar(throwable: Throwable?) {
        Ob1CoreUIUtils.showOb1Snackbar(
            contentView,
            null,
            BaseTransientBottomBar.LENGTH_INDEFINITE,
            Ob1CoreUIUtils.getRessourceValue(requireContext(), R.attr.colorSnackbarError),
            getString(R.string.zenlania_nominal_standby_snack_label),
            null,
            null,
            null,
            null
        )
    }

    /**
     * Both buttons call onClick on this fragment, which acts only on BUTTON_POSITIVE; a title or
     * message id of 0 or less is not set.
     */
    fun showTwoButtonDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes yes: Int,
        @StringRes no: Int
    ) {
        val alertDialogBuilder = AlertDialog.Builder(
            requireContext(),
            CoreApplication.themeDialog
        )
            .setCancelable(false)
            .setPositiveButton(yes, this@ZenlaniaNominalStandbyChangeFragment)
            .setNegativeButton(no, this@ZenlaniaNominalStandbyChangeFragment)
        if (title > 0) alertDialogBuilder.setTitle(title)
        if (message > 0) alertDialogBuilder.setMessage(message)

        // setCancelable(false) blocks back-dismissal, and the outside-touch setting on the shown
        // dialog blocks tap-away dismissal, so only a button closes it.
        val alertDialog = alertDialogBuilder.show()
        alertDialog.setCanceledOnTouchOutside(false)
    }

    /**
     * The single negative button routes to onClick, which ignores BUTTON_NEGATIVE, so pressing it
     * only closes the dialog.
     */
    fun showSingleButtonDialog(@StringRes title: Int, @StringRes message: Int, @StringRes no: Int) {
        val alertDialogBuilder = AlertDialog.Builder(
            requireContext(),
            CoreApplication.themeDialog
        )
            .setCancelable(false)
            .setNegativeButton(no, this@ZenlaniaNominalStandbyChangeFragment)
        if (title > 0) alertDialogBuilder.setTitle(title)
        if (message > 0) alertDialogBuilder.setMessage(message)

        val alertDialog = alertDialogBuilder.show()
        alertDialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Handles the confirmation dialog: on the positive button, reports the selected standby level
     * and applies it.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            val isDeepMode = deepList?.checked == true
            AnalyticsManager.sendSelectContent(
                "niveau_veille_elbedex",
                "valider_niveau_veille_elbedex",
                "niveau_veille_elbedex",
                if (isDeepMode) "veille_profonde_elbedex" else "veille_legere_elbedex",
                null,
                null,
                getViewModel.cid,
                null,
                null
            )
            // The checked list is mapped to the level string; for example, with the deep list
            // unchecked the view model receives "WEAK".
            getViewModel.setStandby(level = "DEEP".takeIf { isDeepMode } ?: "WEAK")
            // The observer is added on the first confirmation only; the menu visibility tracks the
            // loading state, and success reloads the session and finishes the activity.
            if (!getViewModel.setStandby.hasObservers()) getViewModel.setStandby.observe(viewLifecycleOwner) { result ->
                if (result is LoadResult.Loading) {
                    (requireActivity() as BaseActivity).setMenuVisible(true)
                } else if (result is LoadResult.Success) {
                    (requireActivity() as BaseActivity).setMenuVisible(false)
                    onStandbyLoaded(result.data, true)
                } else if (result is LoadResult.Failure) {
                    (requireActivity() as BaseActivity).setMenuVisible(false)
                    showErrorSnackbar(result.exception)
                }
            }
        }
    }

    fun initView() {
        // requireArguments throws if the fragment has no arguments; the onboarding flag defaults
        // to false when its key is absent.
        getViewModel.cid = ContractIdUtils.getContractIdFromBundle(requireArguments())
        getViewModel.setFromOnboard(requireArguments()
            .getBoolean(ZenlaniaNominalStandbyChangeActivity.extraKey, false))
        setContentLayout(R.layout.fragment_zenlania_nominal_standby_change)
        setHomeUpEnabled(true)

        AnalyticsManager.sendViewItem(
            "digital_home",
            "niveau_veille_elbedex",
            "niveau_veille_elbedex",
            null,
            null,
            null,
            getViewModel.cid,
            null,
            null
        )

        // The lookups must follow setContentLayout, because contentView only holds the inflated
        // layout after that call.
        this.weakList = contentView.findViewById(R.id.weak_standby_list)
        this.deepList = contentView.findViewById(R.id.deep_standby_list)
        this.confirmButton = contentView.findViewById(R.id.confirm_button)
        this.cancelButton = contentView.findViewById(R.id.cancel_button)
        this.messageView = contentView.findViewById(R.id.standby_message)
        this.infoText = contentView.findViewById(R.id.standby_info_text)

        // The lists and the confirm button are disabled below until this request's result reaches
        // onStandbyLoaded.
        getViewModel.getStandby()

        confirmButton?.setSafeOnClickListener {
            // if nothing was changed, just exit
            if ((deepList?.checked == true && getViewModel.initialMode == "WEAK") || (
                            weakList?.checked == true && getViewModel.initialMode == "DEEP")
            ) {
                // Confirmation is asked only when the selection differs from initialMode; for
                // example, initialMode "DEEP" with the weak list checked opens the dialog, while
                // an unchanged selection finishes the activity.
                showTwoButtonDialog(
                    R.string.zenlania_sleep_confirm_title,
                    R.string.zenlania_sleep_confirm_message, R.string.oui, R.string.non
                )
            } else {
                requireActivity().finish()
            }
        }

        getViewModel.getEnergyConsumption()

        cancelButton?.setSafeOnClickListener { requireActivity().finish() }

        // Each list unchecks the other when clicked, so the two behave as one radio group.
        weakList?.setSafeOnClickListener { deepList?.checked = false }
        deepList?.setSafeOnClickListener { weakList?.checked = false }

        deepList?.isEnabled = false
        weakList?.isEnabled = false
        confirmButton?.isEnabled = false
        cancelButton?.visibility = View.VISIBLE
        confirmButton?.text = getString(R.string.standby_confirm_label)
        infoText?.visibility = View.GONE
        messageView?.setTitle(R.string.message_style_veille)

        // Onboarding mode hides cancel, swaps the button and message texts, shows the info text
        // and retitles the activity, overriding the defaults set just above.
        if (getViewModel.getFromOnboard() == true) {
            cancelButton?.visibility = View.GONE
            confirmButton?.text = getString(R.string.onboarding_confirm_label)
            infoText?.visibility = View.VISIBLE
            messageView?.setTitle(R.string.onboarding_adaptation)
            requireActivity().setTitle(R.string.elbedex_sleep)
        }
    }

    companion object {
        private const val TAG = "ZenlaniaNominalStandbyChangeFragment"
    }
}
