/*
 * Shows, for one contract, what applies when the line is used between an origin and a destination
 * country: usages, suggested passes and options, messages, an advice card, a survey and legal
 * mentions, all fetched through O2OfferVM. onResume, or a country change returned through
 * onActivityResult, calls observeOffer. Its LiveData results go either to handleSuccess, which
 * stores the response in destinationInfos and rebuilds the whole content view, or to showError,
 * which swaps in a feedback layout. buildContentView caches the new layout's sections in fields
 * and uses the response header to decide which tabs, banner and sections are visible. It then
 * fills the roaming section or the mobile and home sections through shared helpers such as
 * displayUsage and handleMessage. The passesSection and optionsSection fields are set while
 * building and read later by the suggestion buttons, which scroll to them.
 */
package com.orange.care.o2.ui.o2.globetrotter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.model.Survey
import app.analytics.LinkProvider
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.onSafeClick
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.o2.model.o2.globetrotter.O2Country
import com.orange.care.o2.model.o2.globetrotter.O2DestinationInfosInternationalItem
import com.orange.care.o2.model.o2.globetrotter.O2DestinationInfosResponse
import com.orange.care.o2.model.o2.globetrotter.O2DestinationInfosRoaming
import com.orange.care.o2.model.o2.globetrotter.O2DestinationOption
import com.orange.care.o2.model.o2.globetrotter.O2DestinationPass
import com.orange.care.o2.model.o2.globetrotter.O2DestinationUsage
import com.orange.care.o2.model.o2.globetrotter.O2DestinationUsageType
import com.orange.care.o2.model.o2.globetrotter.O2FlagInfo
import com.orange.care.o2.model.o2.globetrotter.O2FlagInfoType
import com.orange.care.o2.model.o2.globetrotter.O2OfferType
import com.orange.care.o2.ui.o2.O2OfferVM
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.ob1.ui.Ob1ComplementaryMessageViewExpandable
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1PageMenuTabLayout
import com.orange.ob1.ui.Ob1PassItem
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import com.orange.ob1.utils.Ob1UIUtils

import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.UiUtils
import com.orange.orangeetmoi.R
import androidx.core.graphics.drawable.DrawableCompat
import app.appointment.state.LoadResult
import app.usage5.ErrorDialogFragment
import app.usage5.UsageOfferRenderer
import androidx.core.text.HtmlCompat

/**
 * Every view field below is reassigned each time buildContentView inflates a fresh result layout,
 * so after a rebuild they point into the newest content view only.
 */
class O2GlobeTrotterResultFragment : BaseFragment() {

    /**
     * Read from the arguments in onCreateView and handed to the view model. A null value keeps
     * onResume from loading anything, and the value is sent as cid with every analytics event and
     * link launch.
     */
    var contractId: String? = null
    /**
     * Origin and destination codes of the current search, replaced when the change-countries
     * screen returns. fromDestination also drives pageName and the analytics page chosen in
     * buildContentView.
     */
    private var fromDestination: String? = null
    private var toDestination: String? = null
    /**
     * Last response received through handleSuccess; every display method reads it, so it must be
     * assigned before buildContentView runs.
     */
    private var destinationInfos: O2DestinationInfosResponse? = null
    private var fromItem: Ob1ListItem? = null
    private var toItem: Ob1ListItem? = null
    /**
     * Created only for a convergent offer, or for a null offer type with international home
     * usages. The tab listener compares the selected tab with these by reference to switch between
     * mobileLayout and homeLayout.
     */
    private var firstTab: TabLayout.Tab? = null
    private var secondTab: TabLayout.Tab? = null
    private var callingCodeView: TextView? = null
    private var roamingLayout: LinearLayout? = null
    private var mobileLayout: LinearLayout? = null
    private var homeLayout: LinearLayout? = null
    /**
     * Set by handleSuggestedPasses and handleSuggestedOptions, and stays null until they run. The
     * suggestion buttons scroll only when the matching field is non-null.
     */
    private var passesSection: View? = null
    private var optionsSection: View? = null
    private var scrollView: NestedScrollView? = null

    /**
     * Scoped to this fragment, so the observed destinationInfosLiveData lives as long as the
     * fragment instance.
     */
    private val viewModel: O2OfferVM by viewModels()

    /**
     * Only a result for REQUEST_CODE_CHANGE_COUNTRIES that carries RESULT_COUNTRIES_CHANGED and
     * non-null data reloads; any other result just goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.verbose(TAG, "onActivityResult")
        if (requestCode == REQUEST_CODE_CHANGE_COUNTRIES) {
            if (resultCode == RESULT_COUNTRIES_CHANGED && data != null) {
                // The returned codes replace the current search before the new fetch, so pageName
                // and the country items reflect the new origin once the response is rendered.
                fromDestination = data.getStringExtra(EXTRA_FROM_DEST)
                toDestination = data.getStringExtra(EXTRA_TO_DEST)
                showContent(false)
                observeOffer()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Chosen by origin only, for example origin "FRA" gives etranger_resultat_international, while
     * any other origin code gives etranger_resultat_roaming.
     */
    val pageName: String
        get() = if (fromDestination == DESTINATION_FRA) PAGE_INTERNATIONAL_RESULT else PAGE_ROAMING_RESULT

    /**
     * Fills the search state before the base view is created. With no arguments both destinations
     * stay null; with arguments lacking a key, that destination falls back to "FRA".
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.verbose(TAG, "onCreateView")
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)
        if (arguments != null) {
            fromDestination = arguments?.getString(EXTRA_FROM_DEST, DESTINATION_FRA)
            toDestination = arguments?.getString(EXTRA_TO_DEST, DESTINATION_FRA)
        }
        // Must be set before observeOffer calls fetchDestinationInfos, which happens later in
        // onResume.
        viewModel.contractId = contractId
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        AppLogger.verbose(TAG, "onResume")
        super.onResume()
        // Only load once
        if (contractId != null && contentView == null) {
            showContent(false)
            observeOffer()
        }
    }

    /**
     * Requires both destination codes to be set, since they are unwrapped with !!. Observing with
     * viewLifecycleOwner ties updates to the current view's lifecycle.
     */
    private fun observeOffer() {
        viewModel.fetchDestinationInfos(fromDestination!!, toDestination!!)
        viewModel.destinationInfosLiveData.observe(viewLifecycleOwner, { result ->
            when (result) {
                is LoadResult.Loading -> (activity as? BaseActivity)?.setMenuVisible(true)
                is LoadResult.Success -> {
                    // A success from the network, or while offline, hides the menu. A success from
                    // another source while online leaves it as the loading state set it, and still
                    // renders. Each success rebuilds the content, so two successive results render
                    // twice.
                    if (result.source == DataSource.NETWORK || !result.isOnline) {
                        (activity as? BaseActivity)?.setMenuVisible(false)
                    }
                    handleSuccess(result.data)
                }
                is LoadResult.Failure -> {
                    (activity as? BaseActivity)?.setMenuVisible(false)
                    showError(result.exception)
                }
            }
        })
    }

    /**
     * A null response still reaches buildContentView: the layout is inflated with empty country
     * items and no section is filled.
     */
    private fun handleSuccess(response: O2DestinationInfosResponse?) {
        AppLogger.warning(TAG, "onSuccess")
        destinationInfos = response
        buildContentView()
    }

    /**
     * Only an ErableException supplies user-facing text; any other throwable, or null, passes null
     * title and description to buildErrorView.
     */
    private fun showError(throwable: Throwable?) {
        AppLogger.verbose(TAG, "onError")
        var title: String? = null
        var description: String? = null
        if (throwable is ErableException) {
            title = throwable.userMessage
            description = throwable.userSubMessage
        }
        buildErrorView(title, description)
    }

    /**
     * Replaces whatever layout is current with the error layout, so fields set by an earlier
     * buildContentView keep pointing at views that are no longer shown.
     */
    fun buildErrorView(title: String?, description: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        setContentLayout(R.layout.layout_globetrotter_error)

        val errorView = contentView.findViewById<Ob1FeedbackView>(R.id.feedback_error)
        errorView.setTitleOrGenericMessage(title)
        errorView.setDescriptionOrGenericMessage(description)
        showContent(true)
    }

    /**
     * Steps run in a fixed order: cache the views, render the country items, decide visibility
     * from the header, then fill the roaming and international sections, and only then show the
     * content.
     */
    private fun buildContentView() {
        setContentLayout(R.layout.layout_globetrotter_result)
        val layout = contentView
        val tvNoInfoTopBanner = layout.findViewById<TextView>(R.id.text_globetrotter_notifications_top)
        val pageMenu = layout.findViewById<Ob1PageMenuTabLayout>(R.id.page_menu_offer)
        pageMenu.setBackgroundColor(Ob1UIUtils.getRessourceColor(requireContext(), R.attr.colorPageMenuBackground))
        pageMenu.setTabTextColors(Ob1UIUtils.getRessourceColor(requireContext(), R.attr.colorContent), Ob1UIUtils.getRessourceColor(requireContext(), R.attr.colorContentSelected))
        fromItem = layout.findViewById(R.id.item_choose_from)
        toItem = layout.findViewById(R.id.item_choose_to)

        // Uses the same origin rule as pageName to pick the analytics page name.
        if (fromDestination == DESTINATION_FRA) {
            AnalyticsManager.sendViewItem("etranger", PAGE_INTERNATIONAL_RESULT, "offre_options", cid = contractId)
        } else {
            AnalyticsManager.sendViewItem("etranger", PAGE_ROAMING_RESULT, "offre_options", cid = contractId)
        }
        /* Disable the current destination item if contract is an internet or a landline */
        val contract = SessionManager.getContractsManager().getContractItem(contractId)
        // This must run before displayCountries, which reads fromItem.isEnabled to pick the
        // disabled chevron tint.
        if (contract?.telco?.type == PortfolioItemType.INTERNET || contract?.telco?.type == PortfolioItemType.FIXE || contract?.telco?.type == PortfolioItemType.LANDLINE) {
            fromItem?.isEnabled = false
        }

        callingCodeView = layout.findViewById(R.id.textview_calling_code)
        roamingLayout = layout.findViewById(R.id.layout_content_roaming)
        mobileLayout = layout.findViewById(R.id.layout_content_mobile)
        homeLayout = layout.findViewById(R.id.layout_content_home)
        scrollView = layout.findViewById(R.id.globetrotter_result_scrollview)

        // Relies on callingCodeView, fromItem and toItem having just been found in the new layout.
        displayCountries()

        // With a header, the banner starts visible and the tab menu hidden. The offer type then
        // overrides this: a convergent offer shows tabs instead of the banner, while a mobile or
        // internet offer hides the other section and keeps the banner.
        destinationInfos?.o2DestinationInfosHeader?.let { destinationInfosHeader ->
            tvNoInfoTopBanner.visibility = View.VISIBLE
            pageMenu.visibility = View.GONE
            when (destinationInfosHeader.offerType) {
                // Convergent: both tabs are added, the mobile section is visible and the home
                // section hidden, so the first tab's content is what appears at first.
                O2OfferType.Convergent -> {
                    tvNoInfoTopBanner.visibility = View.GONE
                    pageMenu.visibility = View.VISIBLE
                    homeLayout?.visibility = View.GONE
                    mobileLayout?.visibility = View.VISIBLE

                    // Add tabs
                    firstTab = pageMenu.newTab()
                    secondTab = pageMenu.newTab()
                    pageMenu.addTab(firstTab!!)
                    pageMenu.addTab(secondTab!!)
                    // Tab titles embed the normalized MSISDN and NDIP numbers from the header into
                    // the mobile and home string resources.
                    firstTab?.text = context?.resources?.getString(R.string.globetrotter_result_mobile, UiUtils.normalizePhoneNumber(destinationInfosHeader.msisdn))
                    secondTab?.text = context?.resources?.getString(R.string.globetrotter_result_home, UiUtils.normalizePhoneNumber(destinationInfosHeader.ndip))
                }
                O2OfferType.Mobile -> {
                    homeLayout?.visibility = View.GONE

                    // The mobile-only text is the default, replaced by the contract identifier
                    // string when the header has an MSISDN.
                    tvNoInfoTopBanner.text = context?.resources?.getString(R.string.globetrotter_result_mobile_only)
                    destinationInfosHeader.msisdn?.let {
                        tvNoInfoTopBanner.text = context?.resources?.getString(R.string.globetrotter_result_contract_identifier, UiUtils.normalizePhoneNumber(it))
                    }
                }
                O2OfferType.Internet -> {
                    mobileLayout?.visibility = View.GONE

                    // Uses the same default text as the mobile case, then the identifier string
                    // built from the NDIP when one is present.
                    tvNoInfoTopBanner.text = context?.resources?.getString(R.string.globetrotter_result_mobile_only)
                    destinationInfosHeader.ndip?.let {
                        tvNoInfoTopBanner.text = context?.resources?.getString(R.string.globetrotter_result_contract_identifier, UiUtils.normalizePhoneNumber(it))
                    }
                }
                else -> {}
            }
            // With no offer type, tabs appear only when international home usages exist. The
            // banner stays visible from above, and the home section stays hidden until the second
            // tab is selected.
            if (destinationInfosHeader.offerType == null) {
                // If offerType is not set by the server but the destinationInfosInternational::home is set
                val internationalHome = destinationInfos?.o2DestinationInfosInternational?.home
                if (internationalHome?.usages != null) {
                    destinationInfos?.o2DestinationInfosInternational?.home?.usages?.let {
                        pageMenu.visibility = View.VISIBLE

                        firstTab = pageMenu.newTab()
                        secondTab = pageMenu.newTab()
                        homeLayout?.visibility = View.GONE
                        pageMenu.addTab(firstTab!!)
                        pageMenu.addTab(secondTab!!)
                        firstTab?.text = context?.resources?.getString(R.string.globetrotter_result_mobile, UiUtils.normalizePhoneNumber(destinationInfosHeader.msisdn))
                        secondTab?.text = context?.resources?.getString(R.string.globetrotter_result_home, UiUtils.normalizePhoneNumber(destinationInfosHeader.ndip))
                    } ?: run {
                        // If there is no data for both cases: remove page menu completely
                        pageMenu.visibility = View.GONE
                    }
                } else {
                    // If there is no data for both cases: remove page menu completely
                    pageMenu.visibility = View.GONE
                }
            }

            // Triggered by all tab layout changes (including code changes)
            pageMenu.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Only onTabSelected acts, so reselecting the current tab neither switches
                // sections nor sends analytics.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                // Each switch sends a select-content event named after the tab and toggles the two
                // sections so that exactly one of them is visible.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab == firstTab) {
                        AppLogger.verbose(TAG, "showing mobile view")
                        AnalyticsManager.sendSelectContent(
                            "onglet_mobile",
                            "onglet_mobile",
                            pageName, "nr",
                            cid = contractId)
                        mobileLayout?.visibility = View.VISIBLE
                        homeLayout?.visibility = View.GONE
                    }
                    if (tab == secondTab) {
                        AppLogger.verbose(TAG, "showing fixe view")
                        AnalyticsManager.sendSelectContent(
                            "onglet_fixe",
                            "onglet_fixe",
                            pageName, "nr",
                            cid = contractId)
                        mobileLayout?.visibility = View.GONE
                        homeLayout?.visibility = View.VISIBLE
                    }
                }
            })
            // Select the first tab if there is any tab
            if (pageMenu.tabCount > 0) {
                // Tabs exist only in the convergent or null-offer-type paths above; otherwise
                // nothing is selected and the sections keep the visibility already set.
                pageMenu.selectTab(firstTab)
            }
        }

        // Runs after the header block, so even tabs created for a convergent offer are hidden when
        // the response has no international part.
        if (destinationInfos?.o2DestinationInfosInternational == null) {
            pageMenu.visibility = View.GONE
        }

        // We have usages to show, show the top banner to tell in which offer this can be found
        if (destinationInfos?.o2DestinationInfosRoaming != null) {
            // Overrides any banner decision taken from the offer type, including the convergent
            // case that hid it, because the roaming section always gets the mobile-only or
            // MSISDN-based text.
            tvNoInfoTopBanner.visibility = View.VISIBLE
            tvNoInfoTopBanner.text = context?.resources?.getString(R.string.globetrotter_result_mobile_only)
            destinationInfos?.o2DestinationInfosHeader?.let { destinationInfosHeader ->
                destinationInfosHeader.msisdn?.let {
                    tvNoInfoTopBanner.text = context?.resources?.getString(R.string.globetrotter_result_contract_identifier, UiUtils.normalizePhoneNumber(it))
                }
            }
            // Called only when roaming data exists, after the banner text has been set.
            displayRoamingResult()
        }

        // Both sections are filled regardless of which tab is selected; tab changes only toggle
        // visibility. A null item hides its section.
        destinationInfos?.o2DestinationInfosInternational?.let { destinationInfosInternational ->
            // Mobile
            displayInternationalResult(destinationInfosInternational.mobile, mobileLayout, true)
            // Home
            displayInternationalResult(destinationInfosInternational.home, homeLayout, false)
        }
        // Called last, once every section has been added to the layout.
        showContent(true)
    }

    /**
     * Renders the destination calling code and the two country items. Each O2Country passed on to
     * the change-countries screen combines the server's code and label with the fragment's own
     * search code as the third argument.
     */
    private fun displayCountries() {
        // Display calling code
        val color = Ob1UIUtils.getRessourceColor(requireContext(), R.attr.colorContent)
        // This one drawable instance, tinted with the normal content colour, is shared by the
        // enabled origin item and the destination item.
        val drawableRight = resources.getDrawable(R.drawable.ic_chevron)
        DrawableCompat.setTint(drawableRight, color)
        callingCodeView?.text = context?.resources?.getString(R.string.globetrotter_result_code, destinationInfos?.o2DestinationInfosHeader?.toCountry?.internationalCallingCode)

        val fakeFromCountry = O2Country(destinationInfos?.o2DestinationInfosHeader?.fromCountry?.code,
            destinationInfos?.o2DestinationInfosHeader?.fromCountry?.label,
            fromDestination)
        val fakeToCountry = O2Country(destinationInfos?.o2DestinationInfosHeader?.toCountry?.code,
            destinationInfos?.o2DestinationInfosHeader?.toCountry?.label,
            toDestination)

        // Display from country
        if (fromItem?.isEnabled == false) {
            // Set disabled color
            val drawableRightDisabled = resources.getDrawable(R.drawable.ic_chevron)
            // A separate drawable is loaded for the disabled origin item so that its disabled tint
            // does not recolour the shared chevron.
            DrawableCompat.setTint(drawableRightDisabled, Ob1UIUtils.getRessourceColor(requireContext(), R.attr.colorContentDisabled))
            handleDisplayCountryItem(fromItem,
                destinationInfos?.o2DestinationInfosHeader?.fromCountry,
                drawableRightDisabled,
                fakeFromCountry,
                fakeToCountry,
                true)
        } else {
            // Set activated color
            handleDisplayCountryItem(fromItem,
                destinationInfos?.o2DestinationInfosHeader?.fromCountry,
                drawableRight,
                fakeFromCountry,
                fakeToCountry,
                true)
        }

        // Display to country
        handleDisplayCountryItem(toItem,
            destinationInfos?.o2DestinationInfosHeader?.toCountry,
            drawableRight,
            fakeFromCountry,
            fakeToCountry,
            false)
    }

    /**
     * Sets the flag, title and chevron, then binds a click that sends analytics and opens the
     * change-countries screen for a result. The result comes back to onActivityResult under
     * REQUEST_CODE_CHANGE_COUNTRIES. An isFrom of null is reported as the destination item.
     */
    private fun handleDisplayCountryItem(oliItem: Ob1ListItem?, country: O2Country?, drawableRight: Drawable, fakeFrom: O2Country?, fakeTo: O2Country?, isFrom: Boolean?) {
        // The flag resource is looked up from the country code, so a missing country yields
        // whatever UIUtils.getFlagResourceId returns for that lookup.
        oliItem?.ivDrawableLeft?.setImageResource(UIUtils.getFlagResourceId(country?.code?:"", requireContext()))
        oliItem?.setTitle(country?.label)
        oliItem?.ivChevron?.setImageDrawable(drawableRight)
        oliItem?.onSafeClick {
            AnalyticsManager.sendSelectContent(
                "modification_recherche",
                    if (isFrom == true) "destination_depuis" else "destination_vers",
                pageName, "nr",
                cid = contractId)
            startActivityForResult(O2GlobeTrotterChangeCountriesActivity.createIntent(requireContext(), contractId, fakeFrom, fakeTo),
                REQUEST_CODE_CHANGE_COUNTRIES)
        }
    }

    /**
     * Adds blocks in this order: flag message, usages with a pass suggestion after each data
     * usage, the activated notice, the suggested passes section, then advice, survey and legal
     * mentions. The last three are added only when usages exist.
     */
    private fun displayRoamingResult() {
        if (destinationInfos?.o2DestinationInfosRoaming == null) {
            roamingLayout?.visibility = View.GONE
            return
        }

        roamingLayout?.visibility = View.VISIBLE

        val inflater = LayoutInflater.from(context)
        // Safe to unwrap here because the null case returned above.
        val o2DestinationInfosRoaming: O2DestinationInfosRoaming = destinationInfos?.o2DestinationInfosRoaming!!
        if (o2DestinationInfosRoaming.flagInfo != null) {
            handleMessage(inflater, roamingLayout!!, o2DestinationInfosRoaming.flagInfo!!)
        }

        if (o2DestinationInfosRoaming.usages != null) {
            for (usage in o2DestinationInfosRoaming.usages!!) {
                displayUsage(inflater, roamingLayout!!, usage)
                // Display pass suggestion for data
                if (usage.type == O2DestinationUsageType.data && !o2DestinationInfosRoaming.suggestedPasses.isNullOrEmpty()) {
                    val passesLayout = inflater.inflate(R.layout.layout_globetrotter_result_passes, roamingLayout, false)
                    val tvPassesLabel = passesLayout.findViewById<TextView>(R.id.tv_globetrotter_passes_label)
                    tvPassesLabel.text = context?.getString(R.string.globetrotter_result_passes_label)
                    val tvPassesDescription = passesLayout.findViewById<TextView>(R.id.tv_globetrotter_passes_description)
                    tvPassesDescription.text = context?.getString(R.string.globetrotter_result_passes_description)
                    val button = passesLayout.findViewById<Button>(R.id.bt_globetrotter_passes_action)
                    val btPassesActionString: String? = context?.getString(R.string.globetrotter_result_passes_action)
                    button.text = btPassesActionString
                    button.onSafeClick {
                        AnalyticsManager.sendSelectContent(
                            "bloc_ajouter_un_pass",
                            btPassesActionString,
                            pageName, "nr",
                            cid = contractId)
                        passesSection?.let {
                            // The section is built further down this method, before any click can
                            // happen. Its scroll target is its x and its y plus a third of its
                            // height, for example y 1200 and height 300 scroll to 1300.
                            scrollView?.smoothScrollTo(it.x.toInt(), it.y.toInt() + it.height / 3)
                        }
                    }
                    roamingLayout?.addView(passesLayout)
                }
            }
        }

        // Only an explicit true shows the notice; null and false skip it.
        if (o2DestinationInfosRoaming.activated == true) {
            // The advantage is already activated
            val activatedLayout = inflater.inflate(R.layout.layout_globetrotter_result_info, roamingLayout, false)
            // The label embeds the origin country label. With no context the text becomes null.
            activatedLayout.findViewById<TextView>(R.id.tv_globetrotter_info_label).text = context?.let {
                it.getString(R.string.globetrotter_result_activated_mobile_tooltip,
                    destinationInfos?.o2DestinationInfosHeader?.fromCountry?.label)
            }
            val tooltip = activatedLayout.findViewById<View>(R.id.globetrotter_result_info_tooltip)
            tooltip.onSafeClick {
                AnalyticsManager.sendSelectContent("ouverture_popin",
                    "com_etranger_active", pageName, "nr", cid = contractId)
                // The tooltip's click sends a popup analytics event and shows the dialog from
                // ErrorDialogFragment.newInstance() on the parent fragment manager.
                ErrorDialogFragment.newInstance().show(parentFragmentManager, "O2GlobeTrotterResultFragment")
            }
            roamingLayout?.addView(activatedLayout)
        }

        if (!o2DestinationInfosRoaming.suggestedPasses.isNullOrEmpty()) {
            handleSuggestedPasses(inflater, roamingLayout!!, o2DestinationInfosRoaming.suggestedPasses!!)
        }

        if (o2DestinationInfosRoaming.usages != null) {
            // The advice card is added before the survey and legal mentions.
            handleBigPushAdvise(inflater, roamingLayout!!)

            val surveyView = inflater.inflate(R.layout.layout_globetrotter_result_survey, roamingLayout, false)
            try {
                // The survey definition is JSON read from remote config. Any exception while
                // parsing or binding is logged and the survey is left out, while the legal
                // mentions below are still added.
                val survey = Gson().fromJson(AppRemoteConfig.getString("globetrotter_roaming_survey"), Survey::class.java)
                UIUtils.handleSurvey(requireContext(), surveyView, survey, pageName, survey.buttonLabel, "msurvey", "nr")
                roamingLayout?.addView(surveyView)
            } catch (e: Exception) {
                AppLogger.error(TAG, "Error while building survey for globetrotter", e)
            }

            val legalMentions = inflater.inflate(R.layout.layout_image_expandable, roamingLayout, false) as Ob1ComplementaryMessageViewExpandable
            val txt: String = AppRemoteConfig.getString("globetrotter_roaming_legal_mentions")
            legalMentions.ivIcon.visibility = View.GONE
            // LinkMovementMethod makes links in the HTML text clickable; flag 0 uses HtmlCompat's
            // legacy parsing mode.
            legalMentions.tvLabel.movementMethod = LinkMovementMethod.getInstance()
            legalMentions.tvLabel.text = HtmlCompat.fromHtml(txt, 0)
            // The legal mentions start expanded.
            legalMentions.setExpanded(true)
            roamingLayout?.addView(legalMentions)
        }
    }

    /**
     * Builds up to four blocks for one usage (in offer, passes, options, out of offer), each shown
     * only when its label is non-null. Data usages render through addInAndOutOffer and all other
     * types through addUsageRows. The boolean arguments differ per block as written and are
     * interpreted by UsageOfferRenderer.
     */
    private fun displayUsage(inflater: LayoutInflater, parentView: ViewGroup, usage: O2DestinationUsage) {
        val usageLayout = inflater.inflate(R.layout.layout_globetrotter_result_usage, parentView, false)
        usageLayout.findViewById<ImageView>(R.id.globetrotter_usage_icon).setImageResource(Ob1UIUtils.getRessourceValue(requireContext(), usage.usageTypeIcoAttr))
        usageLayout.findViewById<TextView>(R.id.globetrotter_usage_label).text = usage.usageTypeLabel
        if (usage.labelInOffer != null) {
            usageLayout.findViewById<TextView>(R.id.globetrotter_usage_title_in).visibility = View.VISIBLE
            usageLayout.findViewById<TextView>(R.id.globetrotter_usage_title_in).text = usage.labelInOffer
            val viewGroupIn = usageLayout.findViewById<ViewGroup>(R.id.globetrotter_usage_offer)
            viewGroupIn.visibility = View.VISIBLE
            if (usage.type == O2DestinationUsageType.data) {
                UsageOfferRenderer.addInAndOutOffer(requireContext(), inflater, viewGroupIn, usage.inOffer, true, false)
            } else {
                UsageOfferRenderer.addUsageRows(requireContext(), inflater, viewGroupIn, usage.inOffer, usage, false, true, false)
            }
        }
        // The passes title and container are shown whenever the label exists, even when
        // includedPasses is null and no rows are added.
        if (usage.labelPasses != null) {
            usageLayout.findViewById<TextView>(R.id.globetrotter_usage_title_passes).visibility = View.VISIBLE
            val viewGroupPasses = usageLayout.findViewById<ViewGroup>(R.id.globetrotter_usage_passes)
            val inPassesLabel = usageLayout.findViewById<TextView>(R.id.globetrotter_usage_title_passes)
            inPassesLabel.text = usage.labelPasses
            viewGroupPasses.visibility = View.VISIBLE
            if (usage.includedPasses != null) {
                for (pass in usage.includedPasses!!) {
                    if (usage.type == O2DestinationUsageType.data) {
                        UsageOfferRenderer.addInAndOutOffer(requireContext(), inflater, viewGroupPasses, pass, true, true)
                    } else {
                        UsageOfferRenderer.addUsageRows(requireContext(), inflater, viewGroupPasses, pass, usage, false, true, true)
                    }
                }
            }
        }
        if (usage.labelOptions != null) {
            usageLayout.findViewById<TextView>(R.id.globetrotter_usage_title_options).visibility = View.VISIBLE
            val viewGroupOption = usageLayout.findViewById<ViewGroup>(R.id.globetrotter_usage_options)
            val inOptionsLabel = usageLayout.findViewById<TextView>(R.id.globetrotter_usage_title_options)
            inOptionsLabel.text = usage.labelOptions
            viewGroupOption.visibility = View.VISIBLE

            // Like the passes block, the options header can appear with no rows when
            // includedOptions is null.
            if (usage.includedOptions != null) {
                for (option in usage.includedOptions!!) {
                    if (usage.type == O2DestinationUsageType.data) {
                        UsageOfferRenderer.addInAndOutOffer(requireContext(), inflater, viewGroupOption, option, true, true)
                    } else {
                        UsageOfferRenderer.addUsageRows(requireContext(), inflater, viewGroupOption, option, usage, false, true, true)
                    }
                }
            }
        }
        // The out-of-offer block passes outOffer with its own flag combination, distinct from the
        // in-offer call above.
        if (usage.labelOutOffer != null) {
            usageLayout.findViewById<TextView>(R.id.globetrotter_usage_title_out).visibility = View.VISIBLE
            usageLayout.findViewById<TextView>(R.id.globetrotter_usage_title_out).text = usage.labelOutOffer
            val viewGroupOut = usageLayout.findViewById<ViewGroup>(R.id.globetrotter_usage_offer_out)
            viewGroupOut.visibility = View.VISIBLE
            if (usage.type == O2DestinationUsageType.data) {
                UsageOfferRenderer.addInAndOutOffer(requireContext(), inflater, viewGroupOut, usage.outOffer, false, false)
            } else {
                UsageOfferRenderer.addUsageRows(requireContext(), inflater, viewGroupOut, usage.outOffer, usage, true, false, false)
            }
        }

        // The finished usage block is added once at the end, after all of its rows exist.
        parentView.addView(usageLayout)
    }

    /**
     * Renders a flag info as a message view. Only the info and warning types set a status; other
     * types keep the layout's default.
     */
    private fun handleMessage(inflater: LayoutInflater, parentLayout: ViewGroup, flagInfo: O2FlagInfo) {
        val flagInfoLayout = inflater.inflate(R.layout.layout_ob1_message, parentLayout, false) as Ob1MessageView
        when (flagInfo.type) {
            O2FlagInfoType.info -> flagInfoLayout.setStatus(Ob1MessageView.MessageStatus.INFO)
            O2FlagInfoType.warning -> flagInfoLayout.setStatus(Ob1MessageView.MessageStatus.WARNING)
            else -> {}
        }
        flagInfoLayout.setTitleAndLabel(flagInfo.text, flagInfo.detail)
        // The action label is always set, but the click launches a link only when flagInfo.link is
        // non-null.
        flagInfoLayout.setAction(flagInfo.linkLabel)

        flagInfoLayout.btAction.onSafeClick {
            flagInfo.link?.let {
                LinkProvider(it).launch(requireContext(), cid = contractId)
            }
        }
        parentLayout.addView(flagInfoLayout)
    }

    /**
     * Assigns optionsSection, the field the call-option suggestion buttons scroll to. When both
     * the mobile and home sections have options, it ends up holding the one built last, which is
     * home.
     */
    private fun handleSuggestedOptions(inflater: LayoutInflater, llParent: LinearLayout, options: List<O2DestinationOption>) {
        optionsSection = inflater.inflate(R.layout.layout_globetrotter_result_usage_extra, llParent, false)
        // This subtitle uses the destination country label, while the passes subtitle uses the
        // origin label.
        optionsSection?.findViewById<Ob1SubtitleBarBigTextView>(R.id.text_subtitle)?.setLabel(requireContext().getString(R.string.globetrotter_result_options_in_roaming, destinationInfos?.o2DestinationInfosHeader?.toCountry?.label))
        val itemsLayout = optionsSection?.findViewById<ViewGroup>(R.id.globetrotter_extra_usage_items)
        for (option in options) {
            val item = inflater.inflate(R.layout.layout_globetrotter_result_usage_extra_item, itemsLayout, false) as Ob1PassItem
            item.setTitle(option.name)
            // Only an explicit false adds the no-commitment description; null or true leave it
            // empty.
            if (option.engagement == false) {
                item.setDescription(requireContext().getString(R.string.globetrotter_result_no_engagement))
            }
            // Each option must carry a non-null price because it is unwrapped here.
            item.setAmount(option.price!!)
            // Options are marked recurring, while suggested passes are marked as not recurring.
            item.setReccurent(true)
            option.link?.let { link ->
                item.onSafeClick {
                    LinkProvider(link).launch(requireContext(), cid = contractId)
                }
            }

            itemsLayout?.addView(item)
        }
        llParent.addView(optionsSection)
    }

    /**
     * Reuses the Survey model for an advice card read from its own remote config key, taking its
     * title, description, button label and link. Any exception is logged, and the card is left out
     * because addView is the last step inside the try.
     */
    private fun handleBigPushAdvise(inflater: LayoutInflater, llRoaming: LinearLayout) {
        val surveyLayout = inflater.inflate(R.layout.layout_bigpush_advise, llRoaming, false)
        try {
            val survey = Gson().fromJson(AppRemoteConfig.getString("globetrotter_roaming_advise"), Survey::class.java)

            surveyLayout.findViewById<ImageView>(R.id.advise_icon).setImageResource(
                Ob1UIUtils.getRessourceValue(requireContext(), R.attr.iconAdvise))
            surveyLayout.findViewById<TextView>(R.id.advise_title).text = survey.title
            surveyLayout.findViewById<TextView>(R.id.advise_description).text = survey.description
            val button = surveyLayout.findViewById<Button>(R.id.advise_button)
            button.text = survey.buttonLabel
            survey.link?.let { link ->
                button.onSafeClick {
                    LinkProvider(link).launch(requireContext(), cid = contractId)
                }
            }
            llRoaming.addView(surveyLayout)
        } catch (e: Exception) {
            AppLogger.error(TAG, "Error while building advise for globetrotter", e)
        }
    }

    /**
     * Assigns passesSection, the target of the data pass suggestion buttons in
     * displayRoamingResult. The subtitle embeds the origin country label.
     */
    private fun handleSuggestedPasses(inflater: LayoutInflater, llParent: LinearLayout, passes: List<O2DestinationPass>) {
        passesSection = inflater.inflate(R.layout.layout_globetrotter_result_usage_extra, llParent, false)
        passesSection?.findViewById<Ob1SubtitleBarBigTextView>(R.id.text_subtitle)?.setLabel(requireContext().getString(R.string.globetrotter_result_passes_label_for, destinationInfos?.o2DestinationInfosHeader?.fromCountry?.label))
        val itemsLayout = passesSection?.findViewById<ViewGroup>(R.id.globetrotter_extra_usage_items)
        for (pass in passes) {
            val item = inflater.inflate(R.layout.layout_globetrotter_result_usage_extra_item, itemsLayout, false) as Ob1PassItem
            item.setTitle(pass.name)
            // The duration is inserted via toString, for example a duration of 7 gives "7" in the
            // description string.
            item.setDescription(requireContext().getString(R.string.globetrotter_result_pass_description, pass.duration.toString()))
            // Each pass must carry a non-null price because it is unwrapped here.
            item.setAmount(pass.price!!)
            item.setReccurent(false)
            pass.link?.let { link ->
                item.onSafeClick {
                    LinkProvider(link).launch(requireContext(), cid = contractId)
                }
            }
            itemsLayout?.addView(item)
        }
        llParent.addView(passesSection)
    }

    /**
     * Follows the roaming order without the activated notice or the advice card. It adds the flag
     * message, the usages with an option suggestion after call usages, the suggested options
     * section, then the survey and legal mentions when usages exist. An isMobile of null counts as
     * not mobile.
     */
    private fun displayInternationalResult(international: O2DestinationInfosInternationalItem?, llParent: LinearLayout?, isMobile: Boolean?) {
        if (international == null) {
            llParent?.visibility = View.GONE
            return
        }
        val inflater = LayoutInflater.from(context)
        if (international.flagInfo != null) {
            handleMessage(inflater, llParent!!, international.flagInfo!!)
        }

        if (international.usages != null) {
            for (usage in international.usages!!) {
                displayUsage(inflater, llParent!!, usage)
                // Display option suggestion for calls
                if (usage.type == O2DestinationUsageType.call && isMobile == true && !international.suggestedOptions.isNullOrEmpty()) {
                    val optionsLayout = inflater.inflate(R.layout.layout_globetrotter_result_passes, llParent, false)
                    val tvOptionsLabel = optionsLayout.findViewById<TextView>(R.id.tv_globetrotter_passes_label)
                    tvOptionsLabel.text = context?.getString(R.string.globetrotter_result_option_roaming_label)
                    val tvOptionsDescription = optionsLayout.findViewById<TextView>(R.id.tv_globetrotter_passes_description)
                    // Unlike the pass suggestion, this block hides its description and shows only
                    // a label and a button.
                    tvOptionsDescription.visibility = View.GONE
                    val button = optionsLayout.findViewById<Button>(R.id.bt_globetrotter_passes_action)
                    val btOptionsActionString: String? = context?.getString(R.string.globetrotter_result_option_roaming_action)
                    button.text = btOptionsActionString
                    button.onSafeClick {
                        AnalyticsManager.sendSelectContent(
                            "bloc_ajouter_une_option",
                            btOptionsActionString,
                            pageName, "nr",
                            cid = contractId)
                        optionsSection?.let {
                            // optionsSection is built just below by handleSuggestedOptions, before
                            // any click can reach this handler.
                            scrollView?.smoothScrollTo(it.x.toInt(), it.y.toInt() + it.height / 3)
                        }
                    }
                    llParent.addView(optionsLayout)
                }
            }
        }

        if (!international.suggestedOptions.isNullOrEmpty()) {
            handleSuggestedOptions(inflater, llParent!!, international.suggestedOptions!!)
        }

        if (international.usages != null) {
            val surveyView = inflater.inflate(R.layout.layout_globetrotter_result_survey, roamingLayout, false)
            try {
                // Reads the same survey and legal-mention config keys as the roaming section, with
                // the same rule that a failure only drops the survey.
                val survey = Gson().fromJson(AppRemoteConfig.getString("globetrotter_roaming_survey"), Survey::class.java)
                UIUtils.handleSurvey(requireContext(), surveyView, survey, pageName, survey.buttonLabel, "msurvey", "nr")
                llParent?.addView(surveyView)
            } catch (e: Exception) {
                AppLogger.error(TAG, "Error while building survey for globetrotter", e)
            }

            val legalMentions = inflater.inflate(R.layout.layout_image_expandable, roamingLayout, false) as Ob1ComplementaryMessageViewExpandable
            val txt: String = AppRemoteConfig.getString("globetrotter_roaming_legal_mentions")
            legalMentions.ivIcon.visibility = View.GONE
            legalMentions.tvLabel.movementMethod = LinkMovementMethod.getInstance()
            legalMentions.tvLabel.text = HtmlCompat.fromHtml(txt, 0)
            legalMentions.setExpanded(true)
            llParent?.addView(legalMentions)
        }
    }

    /**
     * REQUEST_CODE_CHANGE_COUNTRIES tags the change-countries launch, and only a returned result
     * code equal to RESULT_COUNTRIES_CHANGED triggers a reload. The two extra keys are shared by
     * the arguments and the returned intent.
     */
    companion object {
        private const val TAG = "O2GlobeTrotterResultFragment"
        private const val DESTINATION_FRA = "FRA"
        private const val EXTRA_FROM_DEST = "from_dest"
        private const val EXTRA_TO_DEST = "to_dest"
        private const val REQUEST_CODE_CHANGE_COUNTRIES = 100
        private const val RESULT_COUNTRIES_CHANGED = 1000
        private const val PAGE_INTERNATIONAL_RESULT = "etranger_resultat_international"
        private const val PAGE_ROAMING_RESULT = "etranger_resultat_roaming"
    }
}
