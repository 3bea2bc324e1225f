/*
 * Shows the out-of-bundle consumption details for one contract's equipment. When the arguments
 * already carry a ConsumptionBundle, onResume builds the content directly, only once. Otherwise
 * onResume has the view model load the consumption, then selectBundle picks the equipment and the
 * first bundle of its "horsForfait" family, and the result goes either to showContent or to the
 * error view. The fields hold state shared by these steps: the arguments fill them in
 * onCreateView, and selectBundle later overwrites some of them.
 */
package com.orange.care.conso.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.viewModels

import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.ContractIdUtils
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import com.orange.care.conso.model.Consumption
import com.orange.care.conso.model.ConsumptionBundle
import com.orange.care.conso.model.Equipment
import com.orange.care.conso.model.Family
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.ob1.ui.Ob1FeedbackView

import conso.viewprovider.BundleDetailsBuilder

/**
 * Consumption details for a consumption
 */
class ConsumptionHFFragment : BaseFragment() {

    /**
     * Last consumption handled; onConsumptionLoaded compares against it so identical data is not
     * processed twice.
     */
    internal var consumption: Consumption? = null
    private var consumptionBundle: ConsumptionBundle? = null
    private var family: Family? = null
    private var contractId: String? = null
    private var equipmentType: String? = null
    private var equipmentId: String? = null
    /**
     * Set only on the argument-supplied path, so that a later onResume does not build the content
     * a second time.
     */
    private var contentDisplayed: Boolean = false
    /**
     * Comes either from the StartDateKey argument or from the reinit date of the first equipment;
     * onConsumptionLoaded requires it.
     */
    private var startDate: String? = null
    /**
     * Fragment-scoped view model, reached through the viewModel getter.
     */
    private val viewModelDelegate: Lazy<ConsumptionViewModel> = viewModels<ConsumptionViewModel>()

    /**
     * The argument fields must be filled here, before onResume decides between the direct path and
     * the loading path.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, args: Bundle?): View? {
        // Retrieving injected arguments
        if (arguments != null) {
            consumptionBundle = requireArguments().getSerializable("BundleKey") as ConsumptionBundle?
            family = requireArguments().getSerializable("FamilyKey") as Family?
            equipmentId = requireArguments().getString("EquipmentKey", null)
            contractId = ContractIdUtils.getContractIdFromBundle(arguments)
            equipmentType = requireArguments().getString("EquipmentTypeKey")
        }
        // Sets the title now when the family arrived in the arguments; it does nothing if the
        // family is still null.
        updateTitle()
        (activity as BottomNavigationActivity).setupBackAction()
        return super.onCreateView(inflater, container, args)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem(null, "hors_forfait", "suivi_conso", cid = contractId)
        // Overwrites startDate only when the argument is present, so a date found by selectBundle
        // survives a later resume.
        arguments?.getString("StartDateKey").let {
            if (it != null) {
                startDate = it
            }
        }

        // A null bundle means the caller gave no bundle, so the fragment must load the data and
        // select one itself.
        if (consumptionBundle == null) {
            // Activity flow did not provide consumption bundle, so we must load consumption data
            viewModel.clientId = contractId
            // The client id must be set before loading starts, since the view model reads it.
            viewModel.loadConsumption()
            // The observer is tied to the view lifecycle, so it stops receiving results once the
            // view is destroyed.
            viewModel.consumptionData.observe(viewLifecycleOwner) {
                when (it) {
                    is LoadResult.Loading -> setLoadingVisible(false)
                    is LoadResult.Success -> onConsumptionLoaded(it.data)
                    is LoadResult.Failure -> handleError(it.exception)
                }
            }
        } else if (!contentDisplayed) {
            // Flag to avoid building the content again upon fragment reactivation
            showContent()
            contentDisplayed = true
        }
    }


    private fun showContent() {
        // Replaces the content with the out-of-bundle layout; the cast assumes that layout's root
        // is a ScrollView.
        setContentLayout(LayoutRes.fragment_hors_forfait)
        val scrollView = contentView as ScrollView
        if (contractId != null) {
            val heading = LayoutInflater.from(context).inflate(LayoutRes.include_forfait_1bundle_heading, null)
            // The builder receives the scroll view and the start date and returns the bundle's
            // detail view, which goes below the heading.
            val containerView = BundleDetailsBuilder.buildBundleLayout(requireContext(), contractId, equipmentType, consumptionBundle, family, true, scrollView, startDate)
            val parentLayout = contentView.findViewById<LinearLayout>(IdRes.bundle_container)
            val headingTextView = heading.findViewById<TextView>(IdRes.txt)
            val bundleSummary = consumptionBundle!!.bundleSummary

            // Build and fill the heading text, based upon available data.
            var summary: String? = if (!TextUtils.isEmpty(bundleSummary!!.stateText)) bundleSummary.stateText + "" else bundleSummary.mainText
            if (!TextUtils.isEmpty(bundleSummary.stateText) && !TextUtils.isEmpty(bundleSummary.mainText)) {
                summary += " " + bundleSummary.mainText!!
            }
            headingTextView.text = summary
            parentLayout.addView(heading)
            parentLayout.addView(containerView)
        }
        // Called again because, on the loading path, family has only just been chosen by
        // selectBundle.
        updateTitle()
        setLoadingVisible(true)
    }

    private fun selectBundle() {
        var selectedEquipment: Equipment? = null
        if (consumption != null) {
            val equipments: List<Equipment>? = consumption!!.equipments
            if (equipments != null) {
                // Retrieving the bundle start date from the first equipment page info
                if (equipments.isNotEmpty()) {
                    // Only the first equipment's reinit date is used, whichever equipment is later
                    // selected.
                    val pageInfo = equipments[0].pageInfo
                    if (pageInfo != null) {
                        val reinitDate = pageInfo.reinitDate
                        if (reinitDate != null) {
                            startDate = CommonUtils.instance.formatIsoDate(reinitDate)
                        }
                    }
                }
                // Selecting the relevant equipment for this fragment by its equipment id
                if (equipmentId != null) {
                    // The loop does not stop at a match, so if several equipments share the id,
                    // the last one wins.
                    for (pos in equipments.indices) {
                        if (equipmentId == equipments[pos].id) {
                            selectedEquipment = equipments[pos]
                        }
                    }
                }
            }
        }
        // Selecting the right ConsumptionBundle to be displayed by this activity, which is the first one of the equipment's HorsForfait family, if any
        if (selectedEquipment != null && selectedEquipment!!.families != null && !selectedEquipment!!.families!!.isEmpty()) {
            // equipmentType is replaced only when the selected equipment has at least one family.
            equipmentType = selectedEquipment!!.type
            val equipmentFamilies = selectedEquipment!!.families
            if (equipmentFamilies != null) {
                for (equipmentFamily in equipmentFamilies) {
                    if ("horsForfait" == equipmentFamily.familyCode && equipmentFamily.consumptionBundles != null) {
                        // Returns on the first bundle of the first "horsForfait" family that has
                        // one; if none is found, consumptionBundle and family keep their previous
                        // values.
                        for (bundle in equipmentFamily.consumptionBundles!!) {
                            // Here is the bundle which will be used in this fragment
                            consumptionBundle = bundle
                            this.family = equipmentFamily
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Only an ErableException supplies user-facing texts; any other error passes nulls through.
     */
    private fun handleError(throwable: Throwable) {
        if (throwable is ErableException) {
            showErrorView(throwable.userMessage, throwable.userSubMessage)
        } else {
            showErrorView(null, null)
        }
    }

    private fun onConsumptionLoaded(consumption: Consumption) {
        // Data equal to what was already handled is ignored, so a repeated emission does not
        // rebuild the screen.
        if (this.consumption == null || this.consumption != consumption) {
            this.consumption = consumption

            // Select the bundle and family objects from this consumption
            selectBundle()

            // Display the HF list view or a mechanism error if needed
            if (equipmentType != null && consumptionBundle != null && family != null && startDate != null) {
                showContent()
            } else {
                showErrorView(null, null)
            }
        }
    }

    /**
     * Puts the family title on the activity and its date text in the action bar; it does nothing
     * while family is null.
     */
    fun updateTitle() {
        if (family != null) {
            requireActivity().title = family!!.title
            (activity as BottomNavigationActivity).setActionBarTitle(family!!.dateText)
        }
    }

    private val viewModel: ConsumptionViewModel
        get() = viewModelDelegate.value

    /**
     * Replaces the content with the feedback layout; a null message or submessage leaves the
     * choice of text to Ob1FeedbackView.
     */
    private fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning("HFFragment", "buildErrorView")
        setContentLayout(LayoutRes.fragment_forfait_general_mechanism)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(IdRes.feedback_view)
        feedbackView.setTitleOrGenericMessage(message)
        feedbackView.setDescriptionOrGenericMessage(subMessage)
        setLoadingVisible(true)
    }

    companion object
}
