/*
 * Shows a contract's usage controls as tabs, one per category, each listing the category's
 * equipment with ceiling alerts, service statuses and buttons to modify them. onCreateView reads
 * the title and contract id from the arguments and gives the id to the view model. Each onResume
 * asks the view model to fetch and re-observes its load state. handleState routes that state to
 * the loading indicator, to displayAster (which builds the tabs through buildCategoryLayout,
 * handleCeilingInfo, applyStatus and bindBanner) or to the error layout. selectedTab and tabViews
 * are kept across redisplays so the chosen tab comes back after a refetch.
 */
package com.orange.care.aster.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.orange.care.aster.model.Aster
import com.orange.care.aster.model.AsterCategory
import com.orange.care.aster.model.AsterEquipment
import com.orange.care.aster.model.AsterStatus
import com.orange.care.aster.model.CeilingMessageType
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.ob1.ui.Ob1CapsuleTextView
import com.orange.ob1.ui.Ob1ExpandableLabel
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1PageMenuTabLayout
import com.orange.ob1.utils.Ob1UIUtils
import app.common3.AppLogger
import app.common3.ContractIdUtils
import java.util.Locale
import app.core.resources.AttrIds
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.appointment.state.LoadResult

/**
 * Fragment of aster
 */
class AsterFragment : BaseFragment() {
    /**
     * Contract id read from the arguments in onCreateView; copied to the view model and attached
     * to every analytics event as cid.
     */
    var asterId: String? = null
    /**
     * Activity title: the "title_aster_key" argument when present, otherwise the default string
     * resource; stays null when the fragment has no arguments.
     */
    var title: String? = null
    /**
     * Last successfully loaded data, assigned in handleSuccess just before it is displayed.
     */
    var aster: Aster? = null
    /**
     * Index of the visible tab; kept across rebuilds so a refetch reopens the tab the user had
     * chosen, as long as that index still exists.
     */
    var selectedTab = 0
    /**
     * Content views in category order, so tabViews[i] belongs to tab i and to categories[i];
     * cleared and refilled by each displayAster call.
     */
    var tabViews: MutableList<View> = ArrayList()
    /**
     * Resolved lazily on first use through getViewModel, so the fragment keeps one view model
     * instance for its lifetime.
     */
    private val viewModelLazy = viewModels<AsterViewModel>()
    /**
     * Passes false to setLoadingVisible while loading, and true only after a success or an error
     * layout has been shown.
     */
    private fun handleState(state: LoadResult<Aster>) {
        when (state) {
            is LoadResult.Loading -> {
                setLoadingVisible(false)
            }

            is LoadResult.Success -> {
                handleSuccess(state)
            }

            is LoadResult.Failure -> {
                displayThrowable(state.exception)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When arguments is null the whole branch is skipped and title keeps its previous value,
        // which is null on first creation.
        if (arguments != null) {
            title = if (requireArguments().containsKey("title_aster_key")) {
                requireArguments().getString("title_aster_key")
            } else {
                getString(StringIds.s_title_aster_fragment)
            }
        }

        // Get contract id from intent parameter
        asterId = ContractIdUtils.getContractIdFromBundle(arguments)
        // Set before onResume calls fetchAster, so the view model has the contract id before the
        // first fetch.
        getViewModel().asterId = asterId

        // Set the title
        requireActivity().title = title
        // The view itself comes from BaseFragment; layouts are swapped into it later through
        // showLayout.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        AppLogger.verbose("AsterFragment", "onPause")
        super.onPause()
    }

    override fun onResume() {
        AppLogger.verbose("AsterFragment", "onResume")
        super.onResume()
        // Data is requested again on every resume, so returning from the modification screen
        // reloads the usages.
        getViewModel().fetchAster()

        // Observation is tied to the view lifecycle, so callbacks stop once the view is destroyed.
        // That view outlives a pause, so the observer from an earlier resume is removed first.
        getViewModel().asterLiveData.removeObservers(viewLifecycleOwner)
        // For a LiveData, a newly added observer is also sent the value it already holds, so
        // re-observing can rebuild the screen from the last state before the new fetch finishes.
        getViewModel().asterLiveData.observe(viewLifecycleOwner) { state -> handleState(state) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hide content until data is loaded
        setContentVisible(false)
    }

    /**
     * Rebuilds the whole main layout from the data; it can run many times, so it relies on
     * tabViews being cleared and on selectedTab to restore the user's place.
     */
    fun displayAster(aster: Aster) {

        AppLogger.warning("AsterFragment", "display aster")
        // Display layout
        showLayout(LayoutIds.fragment_aster_main)
        val cmpTabsContent = contentView.findViewById<LinearLayout>(ViewIds.cmp_tabs_content)
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val pageMenu = contentView.findViewById<Ob1PageMenuTabLayout>(ViewIds.page_menu)
        val btKnowMore = contentView.findViewById<Button>(ViewIds.bt_stay_informed)
        // Sends the "learn more" analytics event and then opens the informational popup activity.
        setSafeClickListener(btKnowMore) {

            // Analytics
            AnalyticsManager.sendSelectContent(
                "infos_plafond_orange",
                "en_savoir_plus",
                "maitriser_vos_usages_appels",
                "en_savoir_plus",
                cid = asterId
            )

            // Display the webview popup
            requireActivity().startActivity(AsterPopupActivity.newIntent(requireContext()))
        }

        // Set tabs color and text color
        pageMenu.setBackgroundColor(
            Ob1UIUtils.getRessourceColor(
                requireContext(),
                AttrIds.menuBackgroundColor
            )
        )
        // The same attribute is used for the normal and the selected state, so text color does not
        // mark the selected tab.
        pageMenu.setTabTextColors(
            Ob1UIUtils.getRessourceColor(
                requireContext(),
                AttrIds.menuTextColorDefaultState
            ),
            Ob1UIUtils.getRessourceColor(
                requireContext(),
                AttrIds.menuTextColorDefaultState
            )
        )
        tabViews.clear()
        val categories = aster.categories

        // Build tabs
        if (categories != null) {
            // Each category adds one tab and one content view in the same loop; this keeps tab
            // positions and tabViews indexes aligned.
            for (category in categories) {

                // Add the tabs
                val tab = pageMenu.newTab()
                // TabLayout selects the first tab added to an empty layout, and the listener is
                // not attached yet, so this selection triggers no callback.
                pageMenu.addTab(tab)
                // Tab label is the category name.
                tab.setText(category.name)

                // Add tab content
                val tabLayout: ViewGroup =
                    inflater.inflate(LayoutIds.layout_cmp_aster_tab, cmpTabsContent, false) as ViewGroup
                // Each tab's content view sits in the shared cmp_tabs_content container; only one
                // is made visible at a time.
                cmpTabsContent.addView(tabLayout)
                tabViews.add(tabLayout)

                // Add utilisations to the tab layout
                buildCategoryLayout(tabLayout, category, inflater, aster)
            }
        }

        // Set tab selection listener
        pageMenu.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reads the category name at the tab position twice, for the selection event and for
            // the view event; a null tab counts as position 0.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                AppLogger.verbose("AsterFragment", "tab selected " + tab?.position)

                val position = tab?.position ?: 0
                val tabName = aster.categories?.get(position)?.name

                // Analytics
                AnalyticsManager.sendSelectContent(
                    "onglet_" + tabName,
                    "choix_onglet_" + tabName,
                    "maitriser_vos_usages_" + tabName,
                    "choix_onglet_" + tabName,
                    cid = asterId
                )

                val eventName = aster.categories?.get(position)?.name

                // Analytics
                AnalyticsManager.sendViewItem(
                    "accueil_acte",
                    "maitriser_vos_usages_" + eventName,
                    "usages",
                    cid = asterId
                )

                // Screen DSP2
                if (aster.warningInfo != null) {
                    // Sent only when the data has a warningInfo, i.e. when the footer alert is
                    // shown.
                    AnalyticsManager.sendViewItem(
                        "alerte_plafond_dsp2",
                        "maitriser_vos_usages_atteinte_plafond_dsp2",
                        "usages",
                        cid = asterId
                    )
                }
                // Guards the tabViews access; for example, with three views and position 2, all
                // three are hidden, the third is shown and selectedTab becomes 2.
                if (position >= 0 && position < tabViews.size) {
                    for (tabLayout in tabViews) {
                        tabLayout.visibility = View.GONE
                    }
                    tabViews[position].visibility = View.VISIBLE
                    selectedTab = position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Applies the initial selection by hand, because selecting tab 0 again counts as a
        // reselection and onTabReselected does nothing; the bound check drops a stale selectedTab
        // when fewer categories come back.
        if (tabViews.size > 0 && selectedTab < tabViews.size) {
            // For a selectedTab above 0 this call also runs onTabSelected.
            pageMenu.selectTab(pageMenu.getTabAt(selectedTab))
            for (tabLayout in tabViews) {
                tabLayout.visibility = View.GONE
            }
            tabViews[selectedTab].visibility = View.VISIBLE


            // Sends the view event for the restored tab, which the listener does not send when tab
            // 0 is reselected.
            val eventName = aster.categories?.get(selectedTab)?.name

            // Analytics
            AnalyticsManager.sendViewItem(
                "accueil_acte",
                "maitriser_vos_usages_" + eventName,
                "usages",
                cid = asterId
            )
        }

        // Alert layout in footer
        val alertInfo = contentView.findViewById<Ob1MessageView>(ViewIds.alert_info)
        // Hidden first so that a refetch without warningInfo clears an alert shown earlier.
        alertInfo.visibility = View.GONE
        val warningInfo = aster.warningInfo
        if (warningInfo != null) {
            alertInfo.visibility = View.VISIBLE
            alertInfo.setTitle(warningInfo)
        }

        // Display content
        setContentVisible(true)
    }

    /**
     * Does nothing unless the fragment is resumed, so an error that arrives while paused is never
     * shown.
     */
    fun displayError(message: String?, subMessage: String?) {
        AppLogger.warning("AsterFragment", "displayError: $message")
        if (isResumed) {
            // Replaces the current layout with the generic error layout, then finds the feedback
            // view inside it.
            showLayout(LayoutIds.cmp_base_error)
            val cmpError = contentView.findViewById<Ob1FeedbackView>(ViewIds.generic_error_fv_feeback)
            // A null message, as sent by displayThrowable for errors that are not ErableException,
            // is passed straight on to the feedback view.
            cmpError.setTitleOrGenericMessage(message)
            cmpError.setDescriptionOrGenericMessage(subMessage)
            setLoadingVisible(true)
        }
    }

    /**
     * Fills one tab's content: either a single category-wide unavailability message or one block
     * per equipment with its alerts, banner, modify button and services.
     */
    private fun buildCategoryLayout(
        tabLayout: ViewGroup,
        cat: AsterCategory,
        inflater: LayoutInflater,
        aster: Aster
    ) {

        //display the unavailable_info message if cat.unavailable_info is true
        val message = AppRemoteConfig.getString("usages_mobile_message")
        // Category-level message view; shown only when the whole category is unavailable.
        val blocageOverview = tabLayout.findViewById<Ob1MessageView>(ViewIds.blocage_overview)
        if (cat.unavailableInfo) {

            //show the unavailable info
            blocageOverview.visibility = View.VISIBLE
            // The remote-config text replaces the generic warning only for the "purchases"
            // category and only when it is not empty; that version is INFO with no button.
            if (message.isNotEmpty() && cat.id == "purchases") {
                //set the message
                blocageOverview.setTitle(message)
                blocageOverview.setStatus(Ob1MessageView.MessageStatus.INFO)
                blocageOverview.setAction(null)
            } else {

                //set the title
                blocageOverview.setTitle(getString(StringIds.s_bloc_title_unavailable_info))

                //set the case
                blocageOverview.setStatus(Ob1MessageView.MessageStatus.WARNING)
                // In this category-level case the reload button finishes the host activity rather
                // than calling reload.
                blocageOverview.setAction(getString(StringIds.s_bt_reload))
                setSafeClickListener(blocageOverview.btAction) { requireActivity().finish() }
            }
        } else {

            //clear the view
            blocageOverview.visibility = View.GONE

            // Add utilisation Tab content
            val equipments = cat.equipments
            if (equipments != null) {
                // Holds the separator of the most recently built equipment block, so the last one
                // can be hidden after the loop.
                var sep: View? = null
                for (equipment in equipments) {
                    val equipLayout: ViewGroup =
                        inflater.inflate(LayoutIds.layout_cmp_aster_utilisation, tabLayout, false) as ViewGroup
                    // Each inflated equipment block has its own separator, which stays in its
                    // layout default until the loop ends.
                    sep = equipLayout.findViewById(ViewIds.sep)
                    val blocageMobile = equipLayout.findViewById<Ob1MessageView>(ViewIds.blocage_mobile)
                    val contentLayout = equipLayout.findViewById<ViewGroup>(ViewIds.content_layout)
                    val title = equipLayout.findViewById<TextView>(ViewIds.title)
                    val subtitle = equipLayout.findViewById<TextView>(ViewIds.subtitle)
                    // Both the title and the subtitle start hidden and are shown only when their
                    // data exists.
                    title.visibility = View.GONE
                    if (equipment.label != null) {
                        title.visibility = View.VISIBLE
                        title.text = equipment.label
                    }
                    subtitle.visibility = View.GONE
                    // The subtitle appears only when ceilingInfo, its customerSpendingLimit and
                    // lastChangeDate are all non-null; the date is appended as a raw string.
                    if (equipment.ceilingInfo != null) {
                        if (equipment.ceilingInfo?.customerSpendingLimit != null) {
                            if (equipment.ceilingInfo?.customerSpendingLimit?.lastChangeDate != null) {
                                subtitle.visibility = View.VISIBLE
                                subtitle.text =
                                    "Dernière modification " + equipment.ceilingInfo?.customerSpendingLimit?.lastChangeDate
                            }
                        }
                    }


                    if (equipment.unavailableInfo) {
                        blocageMobile.visibility = View.VISIBLE
                        // Same remote-config override as the category level, narrowed to the
                        // "mobile" equipment of the "purchases" category.
                        if (message.isNotEmpty() && cat.id == "purchases" && equipment.id == "mobile") {
                            //set the message
                            blocageMobile.setTitle(message)
                            blocageMobile.setStatus(Ob1MessageView.MessageStatus.INFO)
                            blocageMobile.setAction(null)
                        } else {

                            //set the title
                            blocageMobile.setTitle(getString(StringIds.s_bloc_title_unavailable_info))

                            //set the case
                            blocageMobile.setStatus(Ob1MessageView.MessageStatus.WARNING)
                            blocageMobile.setAction(getString(StringIds.s_bt_reload))
                            // The cast requires the host activity to be a BaseActivity; any other
                            // host throws ClassCastException when the button is tapped.
                            setSafeClickListener(blocageMobile.btAction) { (requireActivity() as BaseActivity).reload() }
                        }

                        // An unavailable equipment shows only its message; the modify button, the
                        // ceiling alert and the services stay hidden.
                        contentLayout.visibility = View.GONE
                    } else {

                        //show the info_message_overview
                        blocageMobile.visibility = View.GONE
                        contentLayout.visibility = View.VISIBLE

                        //handle ceiling info
                        handleCeilingInfo(
                            equipLayout.findViewById(ViewIds.info_message_equip),
                            aster,
                            cat,
                            equipment
                        )
                        // Shares the same binding as the static bindBanner used outside this
                        // fragment.
                        val omvAdditionalInfo = equipLayout.findViewById<Ob1InformationBanner>(ViewIds.oibAdditionalInfo)
                        bindBanner(requireContext(), equipment, omvAdditionalInfo)

                        // Modify
                        val btModify = equipLayout.findViewById<Button>(ViewIds.bt_modify)
                        // The button stays in the layout but is disabled when modificationEnabled
                        // is false.
                        btModify.isEnabled = equipment.modificationEnabled
                        setSafeClickListener(btModify) {

                            // Analytics
                            AnalyticsManager.sendSelectContent(
                                "bloc_usages_" + cat.name + "_" + AnalyticsManager.Companion.deviceTypeLabel(
                                    equipment.id
                                ),
                                "modifier_vos_autorisations",
                                "maitriser_vos_usages_" + cat.name,
                                btModify.text.toString(),
                                cid = asterId
                            )

                            // Passes the full data, the category, the equipment and the contract
                            // id to the modification screen.
                            requireActivity().startActivity(
                                AsterModificationActivity.newIntent(
                                    requireContext(), aster, cat, equipment, asterId
                                )
                            )
                        }

                        // Usages content layout
                        val contentUtilisationLayout =
                            equipLayout.findViewById<ViewGroup>(ViewIds.content_utilisation_layout)
                        // The services area is shown only when equipment.usages is not null; an
                        // empty list leaves it visible but empty.
                        contentUtilisationLayout.visibility = View.GONE
                        val usageLayouts = equipment.usages
                        if (usageLayouts != null) {

                            // Add usage layout items
                            contentUtilisationLayout.visibility = View.VISIBLE
                            // Cleared before items are added so the container holds only this
                            // equipment's usages.
                            contentUtilisationLayout.removeAllViews()
                            for (utilisation in usageLayouts) {
                                val tabContentLayout = inflater.inflate(
                                    LayoutIds.layout_cmp_aster_tab_content,
                                    contentUtilisationLayout,
                                    false
                                )
                                val tabContentTitle = tabContentLayout.findViewById<TextView>(ViewIds.tab_content_title)
                                val tabContentUtilisationLayout =
                                    tabContentLayout.findViewById<ViewGroup>(ViewIds.tab_content_utilisation_layout)
                                tabContentTitle.visibility = View.GONE
                                if (utilisation.label != null) {
                                    tabContentTitle.visibility = View.VISIBLE
                                    tabContentTitle.text = utilisation.label
                                }
                                // services holds ids that are resolved against the data's service
                                // list; ids that resolve to null are skipped without any
                                // placeholder.
                                val servicesIds = utilisation.services
                                if (servicesIds != null) {

                                    // Add services layout items
                                    for (serviceId in servicesIds) {
                                        val service = aster.getServiceById(serviceId)
                                        if (service != null) {
                                            val serviceLayout = inflater.inflate(
                                                LayoutIds.layout_cmp_aster_tab_content_utilisation,
                                                tabContentUtilisationLayout,
                                                false
                                            )
                                            val tabContentUtilisationTitle =
                                                serviceLayout.findViewById<TextView>(ViewIds.tab_content_utilisation_title)
                                            val instanceContentUtilisationStatusChip =
                                                serviceLayout.findViewById<Ob1CapsuleTextView>(ViewIds.tab_content_utilisation_status_chip)
                                            val instanceContentUtilisationStatusText =
                                                serviceLayout.findViewById<TextView>(ViewIds.tab_content_utilisation_status_text)
                                            val expandableLabel =
                                                serviceLayout.findViewById<Ob1ExpandableLabel>(ViewIds.orlcExpandableLabel)
                                            tabContentUtilisationTitle.text = service.name
                                            // INVISIBLE rather than GONE keeps the status column's
                                            // space, so rows line up whether or not a status is
                                            // shown.
                                            instanceContentUtilisationStatusChip.visibility =
                                                View.INVISIBLE
                                            instanceContentUtilisationStatusText.visibility =
                                                View.INVISIBLE
                                            // A service without a status shows neither the chip
                                            // nor the text.
                                            if (service.status != null) {
                                                applyStatus(
                                                    service.status!!,
                                                    instanceContentUtilisationStatusChip,
                                                    instanceContentUtilisationStatusText
                                                )
                                            }
                                            // The expandable description is removed from the
                                            // layout when the description is null or empty.
                                            expandableLabel.visibility =
                                                if (service.description.isNullOrEmpty()) View.GONE else View.VISIBLE
                                            expandableLabel.setText(service.description)
                                            tabContentUtilisationLayout.addView(
                                                serviceLayout
                                            )
                                        }
                                    }
                                }
                                contentUtilisationLayout.addView(tabContentLayout)
                            }
                        }
                    }
                    tabLayout.addView(equipLayout)
                }
                // Hides the separator under the last equipment only; for example, with three
                // equipments the first two separators keep their layout default and the third is
                // hidden.
                sep?.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the ceiling alert for one equipment; the view is nullable, and each call on it is a
     * safe call, so a missing view turns the whole method into a no-op.
     */
    private fun handleCeilingInfo(
        omvWarningInfo: Ob1MessageView?,
        aster: Aster,
        cat: AsterCategory,
        equipment: AsterEquipment
    ) {
        omvWarningInfo?.visibility = View.GONE
        if (equipment.ceilingInfo != null) {
            omvWarningInfo?.visibility = View.VISIBLE
            // Maps the ceiling type to a message status (danger becomes ERROR); any other value,
            // including null, leaves the view's current status as it is.
            when (equipment.ceilingInfo?.type) {
                CeilingMessageType.info -> omvWarningInfo?.setStatus(Ob1MessageView.MessageStatus.INFO)

                CeilingMessageType.warning -> omvWarningInfo?.setStatus(Ob1MessageView.MessageStatus.WARNING)

                CeilingMessageType.danger -> omvWarningInfo?.setStatus(Ob1MessageView.MessageStatus.ERROR)

                else -> {}

            }
            omvWarningInfo?.setTitle(equipment.ceilingInfo?.title)
            omvWarningInfo?.setLabel(equipment.ceilingInfo?.message)
            // A null modificationEnabled counts as false and hides the button.
            if (equipment.ceilingInfo?.modificationEnabled == true) {
                omvWarningInfo?.btAction?.visibility = View.VISIBLE
                omvWarningInfo?.setAction("Modifier")
                omvWarningInfo?.btAction?.let { btAction ->
                    setSafeClickListener(btAction) {
                        // Analytics
                        AnalyticsManager.sendSelectContent(
                            "parametrage_montant",
                            "modifier_montant",
                            "maitriser_vos_usages_" + cat.name,
                            btAction.text.toString(),
                            cid = asterId
                        )

                        requireActivity().startActivity(
                            AsterModificationActivity.newIntent(requireContext(), aster, cat, equipment, asterId)
                        )
                    }
                }
            } else {
                omvWarningInfo?.btAction?.visibility = View.GONE
            }
        }
    }

    /**
     * Both views get the label, but at most one is made visible: the colored capsule for
     * authorized (SUCCESS) or blocked (ERROR), and plain text for the in-progress,
     * operator-blocked and unknown states.
     */
    private fun applyStatus(
        status: AsterStatus,
        capsuleTextView: Ob1CapsuleTextView,
        textView: TextView
    ) {
        // Reset here as well as at the call site, so the method alone decides which of the two
        // views shows.
        capsuleTextView.visibility = View.INVISIBLE
        textView.visibility = View.INVISIBLE
        capsuleTextView.setText(status.label)
        textView.setText(status.label)
        when (status) {
            AsterStatus.authorization_in_progress -> textView.visibility = View.VISIBLE
            AsterStatus.blocked_by_operator -> textView.visibility = View.VISIBLE
            AsterStatus.blocking_in_progress -> textView.visibility = View.VISIBLE
            AsterStatus.authorized -> {
                capsuleTextView.visibility = View.VISIBLE
                capsuleTextView.setStatus(Ob1CapsuleTextView.CapsuleStatus.SUCCESS)
            }

            AsterStatus.blocked -> {
                capsuleTextView.visibility = View.VISIBLE
                capsuleTextView.setStatus(Ob1CapsuleTextView.CapsuleStatus.ERROR)
            }

            AsterStatus.unknown -> textView.visibility = View.VISIBLE
        }
    }

    /**
     * Display error to user
     *
     * @param exception
     */
    private fun displayThrowable(exception: Throwable?) {
        // Both messages stay null unless the exception is an ErableException.
        var mainMessage: String? = null
        var detailMessage: String? = null

        // Apply specific filter on a type of exception
        if (exception is ErableException) {

            // Error message to display
            mainMessage = exception.userMessage
            detailMessage = exception.userSubMessage
        }
        // Visible only if the fragment is resumed; see displayError.
        displayError(mainMessage, detailMessage)
    }

    private fun handleSuccess(response: LoadResult.Success<Aster>) {
        // Data served from cache while offline is only logged; it is still stored and displayed
        // like fresh data.
        if (response.source == DataSource.CACHE && !response.isOnline) {
            AppLogger.verbose(
                "AsterFragment",
                "onSuccess : response from cache and no internet connection!!"
            )
        }
        aster = response.data
        displayAster(response.data)
        // Called after displayAster has made the content visible.
        setLoadingVisible(true)
    }

    /**
     * Touching the lazy value creates or retrieves the fragment-scoped AsterViewModel on first
     * access.
     */
    private fun getViewModel(): AsterViewModel {
        return viewModelLazy.value
    }

    companion object {

        /**
         * Shows the additional-info banner only when both the equipment and its additionalInfo are
         * non-null; otherwise it stays hidden.
         */
        @JvmStatic
        fun bindBanner(
            context: Context,
            equipment: AsterEquipment?,
            omv: Ob1InformationBanner?
        ) {
            omv?.visibility = View.GONE
            if (equipment != null) {
                val additionalInfo = equipment.additionalInfo
                if (additionalInfo != null) {
                    omv?.visibility = View.VISIBLE
                    // The id is compared case-insensitively, so "MultiSim" and "multisim" both
                    // select the multisim icon; any other id, or a null id, gets the info icon.
                    if (additionalInfo.id?.lowercase(Locale.getDefault()) == "multisim") {
                        omv?.setIcon(Ob1UIUtils.getRessourceValue(context, AttrIds.today_multisim))
                    } else {
                        omv?.setIcon(Ob1UIUtils.getRessourceValue(context, AttrIds.icon_info))
                    }
                    omv?.tvTitle?.visibility = View.VISIBLE

                    // Title and label both come from additionalInfo, after the title view has been
                    // made visible.
                    omv?.setTitleAndLabel(additionalInfo.label, additionalInfo.message)
                }
            }
        }

        /**
         * Create a new instance of the Fragment
         *
         * @return a new Fragment
         */
        @JvmStatic
        fun newInstance(): Fragment {
            // Sets no arguments, so onCreateView leaves the title unset and reads the contract id
            // from a null bundle.
            return AsterFragment()
        }
    }
}
