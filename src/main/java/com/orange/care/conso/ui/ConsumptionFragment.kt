/*
 * Shows a contract's consumption screen. It reads the contract and equipment ids from the fragment
 * arguments, asks the view model to load data on each resume, and turns every LoadResult into
 * either a rebuilt layout or an error layout. The last rendered Consumption is kept in a field. If
 * a later load fails, that kept data is redrawn in offline mode instead of showing an error. Each
 * render first picks one equipment, then stacks its sections into a single LinearLayout: renewal
 * info, families and bundles, communication, the push banner, the survey and the legal mentions.
 */
package com.orange.care.conso.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.viewModels

import com.google.gson.Gson
import com.orange.care.conso.model.Consumption
import com.orange.care.conso.model.Equipment
import com.orange.care.conso.model.PushRLH
import com.orange.care.conso.ui.synthesis.viewprovider.CarbonFootprintViewProvider
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.model.Survey
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.stat.business.StatManager
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1LinkButton

import app.util.result.Pair2
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import com.orange.orangeetmoi.R.attr as ColorRes
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import com.orange.orangeetmoi.R.string as StringRes
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.ContractIdUtils
import app.common3.UiUtils
import conso.ui.ConsoUiUtils
import conso.viewprovider.BundleViewProvider
import conso.viewprovider.CommunicationViewProvider
import conso.viewprovider.FamilyViewProvider
import conso.viewprovider.HorsForfaitViewProvider

class ConsumptionFragment : BaseFragment() {
    /**
     * Read from the "EquipmentKey" argument; used to find the matching equipment when bypass mode
     * is off.
     */
    private var equipmentId: String? = null
    /**
     * Also handed to the view model as clientId in onCreateView, which runs before onResume
     * triggers the load.
     */
    private var contractId: String? = null
    /**
     * The last Consumption that was rendered. buildView compares against it to skip identical
     * emissions, and onError reuses it to redraw offline.
     */
    private var consumption: Consumption? = null
    /**
     * Copied from the chosen equipment just before its view is built, so the hors-forfait and
     * communication providers receive the current type.
     */
    private var equipmentType: String? = null
    private var bypassId: Boolean = false
    /**
     * Formatted from the first equipment's pageInfo.reinitDate, whichever equipment is later
     * chosen; it stays null when that date is absent.
     */
    private var reinitDate: String? = null
    /**
     * Set false only by onError when kept data exists, and refreshed from NetworkUtils on each
     * success; addRenewalInfo reads it to decide what to show.
     */
    private var isOnline = true

    private val viewModel: ConsumptionViewModel by viewModels()

    /**
     * Replaces the content with the equipment layout and appends sections in a fixed order, so the
     * legal mentions always come last.
     */
    private fun buildEquipmentView(equipmentResponse: Equipment, appColor: Int) {
        setLayout(LayoutRes.consumption_equipment)
        val view = contentView
        val layout = view.findViewById<LinearLayout>(IdRes.consumption_root_layout)
        val scrollView = view.findViewById<ScrollView>(IdRes.consumption_scroll_view)
        addRenewalInfo(layout, equipmentResponse)

        val families = equipmentResponse.families
        if (families != null) {
            // The index i counts every family, hors-forfait included. The separator check below
            // therefore compares against the full list size. For example, with 3 families,
            // separators follow indices 0 and 1 only.
            var i = 0
            val size = families.size
            while (i < size) {
                val family = families[i]
                // Hors-forfait families get no family header. Each of their bundles is followed by
                // a separator, including the last one.
                if ("horsForfait" == family.familyCode) {
                    for (bundle in family.consumptionBundles!!) {
                        val bundles = bundle.bundleSummary
                        HorsForfaitViewProvider.addHorsForfaitView(requireContext(), layout, contractId, equipmentType, family, bundle, reinitDate)
                        addFooterSeparator(layout)
                    }
                } else {
                    FamilyViewProvider.addFamilyView(activity, layout, family, appColor)
                    // Spacers go between bundles, not after the last one: 3 bundles yield 2
                    // spacers.
                    var bundleIndex = 0
                    val bundleCount = family.consumptionBundles!!.size
                    while (bundleIndex < bundleCount) {
                        BundleViewProvider.addBundleView(requireActivity(), layout, contractId!!, equipmentResponse, family, family.consumptionBundles!![bundleIndex], scrollView, reinitDate)
                        if (bundleIndex < family.consumptionBundles!!.size - 1) {
                            addSpacer(layout)
                        }
                        bundleIndex++
                    }
                    // The carbon footprint needs both the data and the remote flag. It receives
                    // the raw, unformatted pageInfo reinitDate, and a case-insensitive "internet"
                    // family code check.
                    if (family.carbonFootprint != null && AppRemoteConfig.INSTANCE.getBoolean("is_mecn_entry_enabled")) {
                        family.carbonFootprint?.reinitDate = equipmentResponse.pageInfo?.reinitDate
                        CarbonFootprintViewProvider.addCarbonFootprintView(requireActivity(), layout, contractId, family.carbonFootprint, "internet".equals(family.familyCode, ignoreCase = true), equipmentResponse.usageCode, equipmentResponse.usageLine)
                    }
                    if (i < size - 1) {
                        addSeparator(layout)
                    }
                }
                i++
            }
        }

        // The communication section is added only when userActivityAccess is exactly true; null
        // and false both skip it.
        if (equipmentResponse.pageInfo != null && equipmentResponse.pageInfo?.userActivityAccess != null && equipmentResponse.pageInfo?.userActivityAccess != false) {
            addSeparator(layout)
            CommunicationViewProvider.addCommunicationView(requireContext(), layout, contractId, equipmentType, appColor, reinitDate)
        }
        if (equipmentResponse.pageInfo != null && equipmentResponse.pageInfo?.pushRLH != null) {
            addPushRlhBanner(layout, equipmentResponse.pageInfo?.pushRLH)
        }
        if (AppRemoteConfig.INSTANCE.getBoolean("survey_suivi_conso_enabled")) {
            // The survey JSON comes from remote config. A parse failure is logged and the survey
            // is left out, so the rest of the page still renders.
            try {
                val survey = Gson().fromJson(AppRemoteConfig.INSTANCE.getString("survey_suivi_conso"), Survey::class.java)
                survey?.analyticsItemName = "suivi_conso"
                survey?.analyticsItemCategory = "suivi_conso"
                addSurvey(layout, survey)
            } catch (e: Exception) {
                AppLogger.error("ConsumptionFragment", "Error while building survey", e)
            }
        }


        addLegalMentions(layout)
        // Every finished layout, whether success or error, ends with setLoading(true), while the
        // Loading state passes false.
        setLoading(true)
    }

    /**
     * Ignores null data and data equal to what is already shown, so repeated emissions of the same
     * result do not rebuild the layout.
     */
    private fun buildView(pConsumption: Consumption?) {
        AppLogger.verbose("ConsumptionFragment", "buildView $pConsumption")
        if (pConsumption != null && pConsumption != consumption) {
            consumption = pConsumption
            setConsumption()
        }
    }

    /**
     * With data already shown, marks the screen offline and redraws that data. With no data, it
     * builds an error view instead.
     */
    private fun onError(throwable: Throwable) {
        AppLogger.verbose("ConsumptionFragment", "onError = $throwable")
        if (consumption != null) {
            isOnline = false
            setConsumption()
        } else {
            val contractItem = SessionManager.contractsManager.findContractItem(contractId)
            var title: String? = null
            var message: String? = null
            // A contract still in creation takes priority over the exception's own messages.
            if (contractItem != null && contractItem.status === ContractItemStatus.EN_CREATION) {
                title = resources.getString(StringRes.contract_in_creation_title)
                message = resources.getString(StringRes.contract_in_creation_message)
            } else if (throwable is ErableException) {
                // Prefers the short message from the Erable error body, falling back to the
                // exception's userMessage.
                title = if (throwable.error != null && throwable.error?.messages != null) {
                    throwable.error?.messages?.short
                } else {
                    throwable.userMessage
                }
                message = throwable.userSubMessage

            }
            buildErrorView(title, message)
        }
    }


    /**
     * Tracks a distinct stat event depending on whether the data came from the cache or not, then
     * refreshes the online flag before rendering.
     */
    private fun onSuccess(response: LoadResult.Success<Consumption>) {
        if (response.source == DataSource.CACHE) {
            AppLogger.verbose("ConsumptionFragment", "onSuccess : response from cache")
            SessionManager.statManager.trackEvent(StatManager.Event.SUIVI_CONSO_CACHE, contractId, StatManager.StateCode.OK, null)
        } else {
            SessionManager.statManager.trackEvent(StatManager.Event.SUIVI_CONSO, contractId, StatManager.StateCode.OK, null)
        }

        setLoading(true)
        isOnline = NetworkUtils.getInstance().isOnline()

        buildView(response.data)


    }

    /**
     * Picks one equipment and chooses among the equipment view, the renewal view and the generic
     * error. Afterwards it sets the toolbar subtitle.
     */
    private fun setConsumption() {
        AppLogger.verbose("ConsumptionFragment", "setConsumption $consumption")
        var equipment: Equipment? = null

        if (consumption == null) {
            setLoading(false)
            return
        }

        // Async code executed and error returned
        if (consumption!!.error != null) {
            val consumptionError = consumption!!.error?.extractMessageFromError()
            // When the extracted pair has no title, both title and message fall back to the
            // generic consumption error strings.
            val finalError = if (consumptionError!!.first == null) {
                Pair2<String?, String?>(resources.getString(StringRes.consumption_error_title), resources.getString(StringRes.consumption_error_message))
            } else {
                consumptionError
            }
            buildErrorView(finalError.first, finalError.second)
            return
        }
        if (consumption!!.equipments != null && !consumption!!.equipments.isNullOrEmpty()) {
            if (consumption!!.equipments!![0].pageInfo != null && consumption!!.equipments!![0].pageInfo?.reinitDate != null) {
                reinitDate = CommonUtils.formatIsoDate(consumption!!.equipments!![0].pageInfo?.reinitDate!!)
            }
            // Bypass mode: use the synthesis equipment instead of looking up the equipment id
            if (bypassId) {
                equipment = ConsoUiUtils.findSynthesisEquipment(consumption)
            } else if (equipmentId != null) {
                // The loop does not stop at the first match, so with duplicate ids the last
                // matching equipment wins.
                for (i in consumption!!.equipments!!.indices) {
                    if (equipmentId == consumption!!.equipments!![i].id) {
                        equipment = consumption!!.equipments!![i]
                    }
                }
            }
        }

        // Check abos
        if (equipment != null && equipment.families != null && !equipment.families.isNullOrEmpty()) {
            equipmentType = equipment.type
            buildEquipmentView(equipment, UiUtils.getColorFromAttr(requireContext(), ColorRes.app_color))
        } else if (equipment != null && equipment.renewal != null) {
            showRenewalView(equipment)
        } else {
            buildErrorView(resources.getString(StringRes.consumption_error_title), resources.getString(StringRes.consumption_error_message))
        }

        // The subtitle uses pageInfo.subtitle when pageInfo exists, otherwise the raw equipment
        // id. It is left unchanged when no equipment was chosen.
        if (consumption!!.equipments != null && !consumption!!.equipments.isNullOrEmpty() && equipment != null) {
            if (equipment.pageInfo != null) {
                (activity as BottomNavigationActivity).getToolbar()?.subtitle = equipment.pageInfo?.subtitle
            } else {
                (activity as BottomNavigationActivity).getToolbar()?.subtitle = equipment.id
            }
        }
    }

    /**
     * Parses arguments and sends the view analytics event before delegating view creation to
     * BaseFragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.verbose("ConsumptionFragment", "onCreateView")
        (activity as BottomNavigationActivity).setupBackAction()
        if (arguments != null) {
            equipmentId = requireArguments().getString("EquipmentKey", null)
            contractId = ContractIdUtils.getContractIdFromBundle(arguments)
            viewModel.clientId = contractId
            // BypassId defaults to false, so the equipment id lookup is the normal path.
            bypassId = requireArguments().getBoolean("BypassId", false)
            AppLogger.warning("ConsumptionFragment", "ContractId : " + contractId + ", EquipmentId : " + equipmentId + ", bypass : " + bypassId)
        }

        requireActivity().setTitle(StringRes.consumption_title)
        AppLogger.warning("ConsumptionFragment", "Calling ComScore event")
        AnalyticsManager.sendViewItem(null, "suivi_conso", "suivi_conso", cid = contractId)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Starts a load on every resume. Removing the observers before observing again prevents
     * stacked observers, and duplicate handling, after repeated resumes.
     */
    override fun onResume() {
        AppLogger.verbose("ConsumptionFragment", "onResume = $consumption")
        super.onResume()

        viewModel.loadConsumption()
        viewModel.consumptionData.removeObservers(viewLifecycleOwner)
        viewModel.consumptionData.observe(viewLifecycleOwner) { response -> handleResponse(response) }
    }

    /**
     * Maps each LoadResult state to one handler.
     */
    private fun handleResponse(response: LoadResult<Consumption>) {
        when (response) {
            is LoadResult.Loading -> setLoading(false)
            is LoadResult.Success -> onSuccess(response)
            is LoadResult.Failure -> onError(response.exception)
        }
    }

    /**
     * Inflated with attachToRoot false so the view can be added explicitly to the parent.
     */
    private fun addSpacer(parent: ViewGroup) {
        val separatorContainer = LayoutInflater.from(context).inflate(LayoutRes.consumption_spacer, parent, false)
        parent.addView(separatorContainer)
    }

    private fun addSeparator(parent: ViewGroup) {
        val separatorContainer = LayoutInflater.from(context).inflate(LayoutRes.consumption_separator, parent, false)
        parent.addView(separatorContainer)
    }

    /**
     * Inflates the same separator layout as addSeparator; it is used after hors-forfait bundles.
     */
    private fun addFooterSeparator(parent: ViewGroup) {
        val separatorContainer = LayoutInflater.from(context).inflate(LayoutRes.consumption_separator, parent, false)
        parent.addView(separatorContainer)
    }

    /**
     * The renewal text takes priority over pageInfo.reinitText, and the text is null when neither
     * object exists. Offline, the title stays visible and an empty text is hidden. Online, the
     * title is hidden. The block is added only when text exists or the screen is offline. For
     * example, online with no text adds nothing.
     */
    private fun addRenewalInfo(parent: ViewGroup, equipment: Equipment) {
        val renewalInfoContainer = LayoutInflater.from(context).inflate(LayoutRes.consumption_renewal_info, parent, false)
        val renewalInfoText = renewalInfoContainer.findViewById<TextView>(IdRes.renewal_info_text)
        val infoTitle = renewalInfoContainer.findViewById<TextView>(IdRes.renewal_info_title)
        var messageText: String? = ""
        if (equipment.renewal != null) {
            if (!TextUtils.isEmpty(equipment.renewal?.text)) {
                messageText = equipment.renewal?.text
            }
        } else if (equipment.pageInfo != null) {
            if (!TextUtils.isEmpty(equipment.pageInfo?.reinitText)) {
                messageText = equipment.pageInfo?.reinitText
            }
        } else {
            messageText = null
        }
        if (!isOnline) {
            if (!TextUtils.isEmpty(messageText)) {
                renewalInfoText.text = messageText
            } else {
                renewalInfoText.visibility = View.GONE
            }
        } else {
            infoTitle.visibility = View.GONE
            if (!TextUtils.isEmpty(messageText)) {
                renewalInfoText.text = messageText
            }
        }
        if (!TextUtils.isEmpty(messageText) || !isOnline) {
            parent.addView(renewalInfoContainer)
        }
    }


    /**
     * The container is always added. The button is shown only when the remote flag is on, and its
     * URL is read from remote config at click time.
     */
    private fun addLegalMentions(parent: ViewGroup) {
        val legalMentionsContainer = LayoutInflater.from(context).inflate(LayoutRes.consumption_legal_mentions, parent, false)
        val legalMentionsButton = legalMentionsContainer.findViewById<Ob1LinkButton>(IdRes.legal_mentions_button)

        val isLegalMentionEnabled = AppRemoteConfig.INSTANCE.getBoolean("consumption_legal_mention_enabled")
        legalMentionsButton.visibility = if (isLegalMentionEnabled) View.VISIBLE else View.GONE

        if (isLegalMentionEnabled) {
            legalMentionsButton.setSafeClickListener {
                val link = Link(browser = Browser(AppRemoteConfig.INSTANCE.getString("consumption_legal_mention_url")))
                LinkProvider(link).launchWithAnalyticsDefaults(requireActivity(), cid = contractId)
            }
        }

        parent.addView(legalMentionsContainer)
    }

    /**
     * The caller adds this banner only when pushRLH is non-null, which the forced unwrap relies
     * on.
     */
    private fun addPushRlhBanner(parent: LinearLayout, pushRLH: PushRLH?) {
        val pushRlhContainer = LayoutInflater.from(context).inflate(LayoutRes.consumption_push_rlh, parent, false)
        val descriptionTextView = pushRlhContainer.findViewById<TextView>(IdRes.push_rlh_title)
        descriptionTextView.text = pushRLH!!.title
        val moreButton = pushRlhContainer.findViewById<Button>(IdRes.push_rlh_button)
        moreButton.text = pushRLH.actionLabel
        moreButton.setOnClickListener { rlhButton: View -> onPushRlhClick(pushRLH, rlhButton) }
        parent.addView(pushRlhContainer)
    }


    /**
     * Opens the banner's link with fixed analytics labels and the current contract id.
     */
    private fun onPushRlhClick(rlh: PushRLH, v: View) {
        LinkProvider(rlh.link).launchWithAnalyticsDefaults(requireContext(), "push_rlh", "en_savoir_plus", "suivi_conso", null, cid = contractId)
    }

    /**
     * A survey without a link is dropped silently.
     */
    private fun addSurvey(parent: LinearLayout, survey: Survey?) {
        if (survey != null && survey.link != null) {
            val surveyContainer = LayoutInflater.from(context).inflate(LayoutRes.consumption_survey, parent, false)
            UIUtils.handleSurvey(requireContext(), surveyContainer, survey)
            parent.addView(surveyContainer)
        }
    }

    /**
     * Replaces the whole content with the generic error layout. Either text may be null and is
     * passed to the feedback view as is. requireView means this runs only once the view exists.
     */
    private fun buildErrorView(title: String?, description: String?) {
        AppLogger.warning("ConsumptionFragment", "buildErrorView")
        setLayout(LayoutRes.generic_error)
        val errorView = requireView().findViewById<View>(IdRes.generic_error_fv_feeback) as Ob1FeedbackView
        errorView.setTitleOrGenericMessage(title)
        errorView.setDescriptionOrGenericMessage(description)

        setLoading(true)
    }

    /**
     * Shows an empty string when the renewal text is missing. With a null equipment, the text view
     * is left unchanged.
     */
    private fun showRenewalView(equipment: Equipment?) {
        setLayout(LayoutRes.consumption_renewal)
        val renewalView = contentView.findViewById<TextView>(IdRes.renewal_text)
        if (equipment != null) {
            if (equipment.renewal != null && equipment.renewal?.text != null) {
                renewalView.text = equipment.renewal?.text
            } else {
                renewalView.text = ""
            }
        }
        setLoading(true)
    }

    companion object
}
