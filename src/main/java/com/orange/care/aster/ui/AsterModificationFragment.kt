/*
 * Lets the user change the service authorizations and spending ceiling of one equipment, then
 * posts only what changed. setupViews reads the aster, category, equipment and contract id from
 * the arguments and builds the header, the ceiling editor and one switch row per switchable
 * service. The ceiling watcher and the switch listeners update spendingLimit and the services'
 * statuses, and each calls updateSaveButton. The confirm click turns the differences into an
 * AsterPostBody, sends it through the view model and observes the result. The result then leads to
 * the confirmation screen or an error dialog.
 */
package com.orange.care.aster.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.appointment.state.LoadResult
import app.aster.AsterManagerProvider
import com.orange.orangeetmoi.R
import app.common3.CommonUtils
import app.common3.UiUtils
import com.google.gson.Gson
import com.orange.care.aster.model.Aster
import com.orange.care.aster.model.AsterCategory
import com.orange.care.aster.model.AsterEquipment
import com.orange.care.aster.model.AsterPostBody
import com.orange.care.aster.model.AsterPostCeiling
import com.orange.care.aster.model.AsterPostResponse
import com.orange.care.aster.model.AsterPostService
import com.orange.care.aster.model.AsterService
import com.orange.care.aster.model.AsterStatus
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.ob1.ui.Ob1ExpandableLabel
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList
import java.util.Locale

class AsterModificationFragment : BaseFragment() {

    companion object {}

    /**
     * Holds contractId and postResult, and performs the post.
     */
    private val viewModel: AsterUpdateViewModel by viewModels()
    /**
     * Services shown with switches come from this object, and their statuses are changed in place
     * by the switch listeners.
     */
    private var originalAster: Aster? = null
    private var category: AsterCategory? = null
    private var equipment: AsterEquipment? = null
    /**
     * Object returned by originalAster.duplicate() at setup; it is the baseline that the edited
     * state is compared with to find changes.
     */
    private var editedAster: Aster? = null
    private var contractId: String? = null
    /**
     * Ceiling value at setup; the ceiling is posted only when spendingLimit no longer equals it,
     * and it is restored whenever the typed amount is invalid.
     */
    private var initialSpendingLimit: Int? = null
    private var spendingLimit: Int? = null
    /**
     * Set by the ceiling watcher on an invalid amount; while true the confirm button stays
     * disabled.
     */
    private var hasError = false
    private var confirmButton: Button? = null
    /**
     * Only services whose status allowed a switch are keys here, so only they can be posted on
     * confirm.
     */
    private val serviceSwitches = mutableMapOf<AsterService, Ob1Switch>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(getString(R.string.aster_modification_title))
        // Runs after the activity exists because setupViews calls requireView() and
        // requireActivity().
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Makes the content visible when returning to this screen, after a confirm hid it.
        showContent(true)
        AnalyticsManager.INSTANCE.sendViewItem("acte_etape_1", "modifier_vos_autorisations_" + category?.name + "_" + AnalyticsManager.deviceTypeLabel(equipment?.id), "usages", null, null, null, contractId, null, null)
    }

    private fun setupViews() {
        // Cleared first so that a second setup does not keep switches from views that were thrown
        // away.
        serviceSwitches.clear()
        // The cast to a nullable type turns a missing argument into null, and every later use goes
        // through safe calls.
        originalAster = requireArguments().getSerializable("param_aster") as Aster?
        category = requireArguments().getSerializable("param_category") as AsterCategory?
        equipment = requireArguments().getSerializable("param_equipment") as AsterEquipment?
        editedAster = originalAster?.duplicate()
        val ceilingInfo = equipment?.ceilingInfo
        // The current limit is used if present, else the maximum limit; with neither, both values
        // stay null and the edit field is left empty.
        spendingLimit = ceilingInfo?.customerSpendingLimit?.spendingLimit ?: ceilingInfo?.customerSpendingLimit?.maxLimit
        initialSpendingLimit = spendingLimit
        contractId = requireArguments().getString("param_contract_id")
        viewModel.contractId = contractId
        setContentLayout(R.layout.aster_modification_fragment)
        val layout_header = requireView().findViewById<LinearLayout>(R.id.aster_modification_header)
        val message_update = requireView().findViewById<Ob1MessageView>(R.id.aster_modification_omv_info)
        val message_warning = requireView().findViewById<Ob1MessageView>(R.id.aster_modification_omv_warning)
        val title = layout_header.findViewById<TextView>(R.id.aster_modification_equipment_label)
        val btn_cancel = requireView().findViewById<Button>(R.id.aster_modification_cancel_button)
        confirmButton = requireView().findViewById<Button>(R.id.aster_modification_validate_button)
        val layout_usages = requireView().findViewById<LinearLayout>(R.id.aster_modification_usages_layout)
        val layout_inflater = LayoutInflater.from(requireContext())
        // Nothing has changed yet; updateSaveButton at the end of setup computes the same state.
        confirmButton?.setEnabled(false)
        message_update.visibility = View.GONE
        equipment?.updateInfo?.let {
            message_update.visibility = View.VISIBLE
            message_update.setTitle(it)
        }
        message_warning.visibility = View.GONE
        originalAster?.warningInfo?.let {
            message_warning.visibility = View.VISIBLE
            message_warning.setTitle(it)
        }
        title.visibility = View.GONE
        equipment?.label?.let {
            title.visibility = View.VISIBLE
            title.text = it
        }
        val layout_ceiling = requireView().findViewById<ViewGroup>(R.id.aster_modification_ceiling_layout)
        val layout_ceiling_locked = requireView().findViewById<ViewGroup>(R.id.aster_modification_ceiling_locked_layout)
        val notice = requireView().findViewById<Ob1InformationBanner>(R.id.aster_modification_banner)
        AsterFragment.bindBanner(requireContext(), equipment, notice)
        layout_ceiling_locked.visibility = View.GONE
        layout_ceiling.visibility = View.GONE
        // Without ceilingInfo both ceiling layouts stay hidden; with it, exactly one is shown
        // depending on modificationEnabled.
        equipment?.ceilingInfo?.let { ceiling_info ->
            if(ceiling_info.modificationEnabled == true) {
                layout_ceiling.visibility = View.VISIBLE
                val u = layout_ceiling.findViewById<TextView>(R.id.aster_modification_ceiling_label)
                if(category?.id?.lowercase(Locale.getDefault()) == "calls") {
                    u.setText(R.string.aster_ceiling_label_calls)
                } else {
                    u.setText(R.string.aster_ceiling_label_default)
                }
                val edit = layout_ceiling.findViewById<Ob1FormEditText>(R.id.aster_modification_ceiling_edit)

                (spendingLimit?.toString() ?: "").let {
                    if(it.isNotEmpty()) {
                        edit.setText(it + "€")
                    }
                }
                edit.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    // Recomputes spendingLimit and hasError from the whole field on every edit, so
                    // the last keystroke decides the state.
                    override fun afterTextChanged(s: Editable?) {
                        edit.setValidDesign()
                        hasError = false
                        val newValString: String = s?.toString() ?: ""

                        try {
                            // Accepts the amount with or without a trailing euro sign: "120€" and
                            // "120" both parse to 120.
                            val newValInt: Int = if (newValString.endsWith("€")) {
                                Integer.parseInt(newValString.substring(0, newValString.length - 1))
                            } else {
                                Integer.parseInt(newValString)
                            }
                            // Valid amounts are 10 to 300 inclusive. With an initial 50, typing
                            // "5€" shows the error and keeps 50; typing "120€" sets 120, which
                            // differs from 50 and enables confirm.
                            if (newValInt < 10 || newValInt > 300) {
                                edit.setErrorDesign(R.string.aster_ceiling_amount_error)
                                spendingLimit = initialSpendingLimit
                                hasError = true
                            } else {
                                spendingLimit = newValInt
                                AnalyticsManager.INSTANCE.sendSelectContent("bloc_usages_" + category?.name + "_" + AnalyticsManager.deviceTypeLabel(equipment?.id), "montant_limite", "modifier_vos_autorisations_" + category?.name + "_" + AnalyticsManager.deviceTypeLabel(equipment?.id), "montant_limite", null, null, contractId, null, null)
                            }
                        } catch (e: NumberFormatException) {
                            // Empty or non-numeric text such as "" or "abc€" fails parsing and is
                            // handled like an out-of-range amount.
                            hasError = true
                            spendingLimit = initialSpendingLimit
                            edit.setErrorDesign(R.string.aster_ceiling_amount_error)
                        }
                        updateSaveButton()
                    }
                })

            } else {
                layout_ceiling.visibility = View.GONE
                layout_ceiling_locked.visibility = View.VISIBLE
            }
        }
        // Cleared before inflating so that rows are not added twice.
        layout_usages.removeAllViews()
        equipment?.usages?.forEach { usage ->
            val view_usage = layout_inflater.inflate(R.layout.aster_usage_item, layout_usages, false)
            val layout_services = view_usage.findViewById<ViewGroup>(R.id.aster_usage_services_layout)
            val title_usage = view_usage.findViewById<TextView>(R.id.aster_usage_title)
            title_usage.visibility = View.GONE
            usage.label?.let {
                title_usage.visibility = View.VISIBLE
                title_usage.setText(it)
            }
            // Ids with no matching service in originalAster produce no row.
            usage.services?.forEach { id ->
                val service = originalAster?.getServiceById(id)
                service?.let {
                    val view_service = layout_inflater.inflate(R.layout.aster_service_item, layout_services, false)
                    val switchlist = view_service.findViewById<Ob1SwitchList>(R.id.aster_service_switch_list)
                    val tv_status = view_service.findViewById<TextView>(R.id.aster_service_status)
                    val tv_tooltip = view_service.findViewById<Ob1ExpandableLabel>(R.id.aster_service_description)
                    // The status must be non-null here. Only authorized and blocked services get a
                    // listener and a map entry; the others show a read-only status text.
                    if(applyServiceStatus(it.status!!, switchlist, tv_status)) {
                        serviceSwitches.put(it, switchlist.checkable as Ob1Switch)
                        (switchlist.checkable as Ob1Switch?)?.setOnCheckedChangeListener(object : Ob1Switch.OnToggledListener {
                            override fun onSwitched(_switch: Ob1Switch, isOn: Boolean) {
                                // Writes the new status onto the service object from
                                // originalAster, which is what updateSaveButton and the confirm
                                // click compare against editedAster.
                                it.status = if (isOn) AsterStatus.authorized else AsterStatus.blocked
                                val classic_str = if (isOn) "active" else "desactive"
                                updateSaveButton()
                                // With usage label "Web", service name "Games" and the switch
                                // turned on this gives "Web_Games_active"; without a label it
                                // gives "Games_active".
                                val debugInfo = "${usage.label?.plus("_") ?: ""}${it.name}_$classic_str"
                                AnalyticsManager.INSTANCE.sendSelectContent("bloc_usages_" + category?.name + "_" + AnalyticsManager.deviceTypeLabel(equipment?.id), debugInfo, "modifier_vos_autorisations_" + category?.name + "_" + AnalyticsManager.deviceTypeLabel(equipment?.id), debugInfo, null, null, contractId, null, null)
                            }
                        })
                    }
                    switchlist.tvTitle?.setText(it.name)
                    if(it.description.isNullOrEmpty()) {
                        tv_tooltip.visibility = View.GONE
                    } else {
                        tv_tooltip.visibility = View.VISIBLE
                        tv_tooltip.setText(it.description)
                    }
                    layout_services.addView(view_service)
                }
            }
            layout_usages.addView(view_usage)
        }
        // Leaves without posting anything, so edits to the statuses stay only in this fragment's
        // objects.
        btn_cancel.setSafeClickListener {
            AnalyticsManager.INSTANCE.sendSelectContent("bloc_usages_" + category?.name + "_" + AnalyticsManager.deviceTypeLabel(equipment?.id), btn_cancel.text.toString(), "modifier_vos_autorisations_" + category?.name + "_" + AnalyticsManager.deviceTypeLabel(equipment?.id), btn_cancel.text.toString(), null, null, contractId, null, null)

            (requireActivity() as BaseActivity).navigateBack()
        }
        confirmButton?.setSafeClickListener {
            // When offline the click does nothing and the content stays visible.
            if(CommonUtils.isOnline()) {
                showContent(false)
                AnalyticsManager.INSTANCE.sendSelectContent("bloc_usages_" + category?.name + "_" + AnalyticsManager.deviceTypeLabel(equipment?.id), "valider_usages_" + category?.name + "_" + AnalyticsManager.deviceTypeLabel(equipment?.id), "modifier_vos_autorisations_" + category?.name + "_" + AnalyticsManager.deviceTypeLabel(equipment?.id), confirmButton?.text.toString(), null, null, contractId, null, null)
                var listServices: ArrayList<AsterPostService>? = null
                serviceSwitches.keys.forEach { service ->
                    if(editedAster?.getServiceById(service.id!!) != service) {
                        if(listServices == null) {
                            listServices = arrayListOf<AsterPostService>()
                        }
                        // A list is created only for the first difference, so the body carries
                        // null rather than an empty list when no service changed.
                        listServices!!.add(AsterPostService(service.id, service.idScal, service.status))
                    }
                }
                var listCeiling: ArrayList<AsterPostCeiling>? = null
                // Example: initial 50 and current 120 posts one ceiling entry for this category
                // and equipment; 50 and 50 sends a null ceiling list.
                if(initialSpendingLimit != spendingLimit) {
                    listCeiling = arrayListOf()
                    listCeiling!!.add(AsterPostCeiling(category?.id, equipment?.id, spendingLimit))
                }

                val postBody = AsterPostBody(listCeiling, listServices)
                // Gson turns the body into the JSON string that the view model posts.
                val postString = Gson().toJson(postBody)
                // Kept so that a result already held before this post, if delivered again to the
                // new observer, is skipped by the identity check below.
                val previousResult = viewModel.postResult.value
                viewModel.postAster(postString)

                // Drops observers from earlier confirm clicks so that one result is not handled
                // several times.
                viewModel.postResult.removeObservers(viewLifecycleOwner)
                viewModel.postResult.observe(viewLifecycleOwner) { result ->
                    if (result === previousResult) return@observe
                    when(result) {
                        is LoadResult.Success -> {
                            handleResponse(result)
                        }
                        is LoadResult.Failure -> {
                            handleError(result.exception)
                        }
                        is LoadResult.Loading -> {
                            showContent(false)
                        }
                    }
                }
            }
        }
        updateSaveButton()
    }

    /**
     * Forces the contract's manager to reload so other screens see the new authorizations, then
     * replaces this screen with the confirmation. The analytics label depends on isPartial.
     */
    fun handleResponse(result: LoadResult.Success<AsterPostResponse>) {
        AsterManagerProvider.instance.getManager(contractId)?.forceReload()
        AnalyticsManager.INSTANCE.sendViewItem("confirmation", if (result.data.isPartial) {"modifier_vos_autorisations_confirmation_ko_bloc_${category?.name}" } else {"modifier_vos_autorisations_confirmation_bloc_${category?.name}"}, "usages", null, null, null, contractId, null, null)
        UiUtils.setFragment(requireActivity(), AsterConfirmationFragment.newInstance(result.data, null), "AsterConfirmationFragment")
    }
    /**
     * An ErableException still leads to the confirmation screen, carrying the error instead of
     * data; any other failure shows the generic dialog and stays on this screen.
     */
    fun handleError(error: Throwable?) {
        if(error is ErableException) {
            AnalyticsManager.INSTANCE.sendViewItem("confirmation", "modifier_vos_autorisations_confirmation_ko_bloc_${category?.name}", "usages", null, null, null, contractId, null, null)
            UiUtils.setFragment(requireActivity(), AsterConfirmationFragment.newInstance(null, error), "AsterConfirmationFragment")
        } else {
            showError(null, null)
        }
    }

    /**
     * Hides both the switch and the status text first, then shows one of them. Returns true only
     * for authorized and blocked, whose switch starts on or off to match; the in-progress,
     * operator-blocked and unknown statuses show their label instead.
     */
    private fun applyServiceStatus(status: AsterStatus, switchlist: Ob1SwitchList, tv_status: TextView): Boolean {
        (switchlist.checkable as Ob1Switch?)?.visibility = View.GONE
        tv_status.visibility = View.GONE
        tv_status.setText(status.label)
        var applySwitch = true

        when(status) {
            AsterStatus.authorized -> {
                (switchlist.checkable as Ob1Switch?)?.visibility = View.VISIBLE
                switchlist.isChecked = true
            }
            AsterStatus.blocked -> {
                (switchlist.checkable as Ob1Switch?)?.visibility = View.VISIBLE
                switchlist.isChecked = false;
            }
            AsterStatus.authorization_in_progress, AsterStatus.blocked_by_operator, AsterStatus.blocking_in_progress, AsterStatus.unknown -> {
                applySwitch = false
                tv_status.visibility = View.VISIBLE
            }
        }
        return applySwitch
    }

    /**
     * Confirm is enabled only when there is no ceiling error and something differs: either the
     * edited aster no longer equals the baseline or the ceiling changed. If the user reverts every
     * change, the button is disabled again.
     */
    private fun updateSaveButton() {
        hasError.let { error ->
            if(!error) {
                (editedAster?.equals(originalAster) == true && initialSpendingLimit == spendingLimit).let {
                    confirmButton?.setEnabled(!it)
                }
            } else {
                confirmButton?.setEnabled(false)
            }
        }
    }

    private fun showError(title: String?, description: String?) {
        // The dialog is shown only while this fragment is resumed and visible; otherwise nothing
        // happens and the content stays hidden.
        if(isResumed && isVisible) {
            val alert = AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                            .setCancelable(true)
                            .setTitle(R.string.aster_error_dialog_title)
                            .setPositiveButton(R.string.aster_error_dialog_ok, null)
            // From handleError both arguments are null, so the default title and message are used.
            // This setTitle replaces the title given to the builder.
            if(!TextUtils.isEmpty(title)) {
                alert.setTitle(title!!)
            } else {
                alert.setTitle(R.string.aster_error_default_title)
            }
            if(!TextUtils.isEmpty(description)) {
                alert.setMessage(description!!)
            } else {
                alert.setMessage(R.string.aster_error_default_message)
            }
            alert.show()
            // Restores the content that the confirm click hid, so the user can retry.
            showContent(true)
        }
    }
}
