/*
 * Shows the bill home screen for one contract, whose id (cid) comes from the fragment arguments.
 * On each resume it asks BillsAndPaymentVM for bills and payment data. On success it redraws at
 * once if contracts are already loaded and not flagged for reload; otherwise it first asks
 * ContractsVM for contracts, so the contract item is known when the screen is built. buildView
 * swaps in the content layout and stacks sections into one LinearLayout in a fixed order, ending
 * with an optional remote-config survey. Failures show a generic error layout, and the last
 * BillsAndPayment received is kept in a field to decide whether later data needs a redraw.
 */
package com.orange.care.bill.ui.pfd

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.gridlayout.widget.GridLayout

import com.google.gson.Gson
import com.orange.care.bill.business.BillsAndPaymentVM
import com.orange.care.bill.model.NavigationLinkId
import com.orange.care.bill.model.PDFInfo
import com.orange.care.bill.model.PaymentStatusId
import com.orange.care.bill.model.PushLinkId
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.bill.ui.BillPDFDialogFragment
import com.orange.care.bill.ui.BillZoomRecapActivity
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.Survey
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.link.InAppRouter
import app.analytics.LinkProvider
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.ContractVertical
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.portfolio.ui.viewmodel.ContractsVM
import com.orange.ob1.ui.Ob1BulletedListItem
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemImageSize
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.utils.Ob1CoreUIUtils

import app.appointment.state.LoadResult
import app.binding2.MessageBinding
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.UiUtils as DateUtils
import app.common3.UiUtils
import app.common3.capitalizeFirst
import app.common3.isNotNull
import app.core.resources.AttrIds
import com.orange.orangeetmoi.R.integer as IntegerIds
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds

import kotlin.math.abs

/**
 * Each buildView call rebuilds the content from scratch. Four of the six section builders return
 * whether they added a view, and buildView uses those results to decide whether the navigation
 * block's large separator is shown.
 */
class BillPFDFragment : BaseFragment() {

    /**
     * Set just before the PDF dialog opens from the detail button. The next onBillsError skips its
     * error screen while this is set, then clears it.
     */
    private var pdfDialogOpened: Boolean = false
    /**
     * Becomes true after the first contracts success. From then on onBillsSuccess can redraw
     * directly, unless the contracts manager asks for a reload.
     */
    private var contractsLoaded: Boolean = false

    private var paused: Boolean = false
    /**
     * Last bills data kept by this fragment. isNewBillsAndPayment compares against it, and the
     * contracts callbacks draw from it, so it must be set before contracts arrive.
     */
    private var billsAndPayment: BillsAndPayment? = null

    /**
     * Contract id for every session lookup, analytics call and in-app link on this screen. It
     * stays empty when the arguments carry no id.
     */
    @JvmField
    var cid: String = ""

    /**
     * Lets the payment promise analytics fire at most once per resume. onResume sets it back to
     * true, and buildPaymentStatusView clears it after sending.
     */
    private var shouldTrackPromise = true

    val billsAndPaymentVm: BillsAndPaymentVM by viewModels()
    val contractsVm: ContractsVM by viewModels()

    /**
     * Enables the options menu and logs whether the bills manager for this cid is flagged for
     * reload.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        AppLogger.warning(TAG, String.format("onActivityCreated isRestartBillRequest = %s", SessionManager.getBillsAndPaymentManager(cid).shouldReload))
    }

    /**
     * readArguments runs before the base class builds the view, so cid, the view model's sessionId
     * and the activity title are set first.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        readArguments()
        return super.onCreateView(layoutInflater, viewGroup, savedInstanceState)
    }

    override fun onResume() {
        AppLogger.verbose(TAG, "onResume")
        paused = false
        super.onResume()
        // Reset on every resume, so a promise still in effect is reported again on the next visit
        // to the screen.
        shouldTrackPromise = true
	    // Screen view analytics are sent on every resume, not only the first one.
	    AnalyticsManager.sendViewItem("hp_rubrique", "accueil_facture", "facture", null, null, null, cid, null, null)

        // The view lifecycle owner removes observers when the view is destroyed, not when the
        // fragment pauses, so the one from an earlier resume is removed before registering again.
        billsAndPaymentVm.getGetBillsAndPayment(true)
        billsAndPaymentVm.billsAndPayment.removeObservers(viewLifecycleOwner)
        billsAndPaymentVm.billsAndPayment.observe(viewLifecycleOwner) { onBillsAndPaymentChanged(it) }
    }

    /**
     * Routes a bills LoadResult to the success or error handler. A Loading result is ignored, so
     * the current content stays as it is while data loads.
     */
    private fun onBillsAndPaymentChanged(result: LoadResult<*>) {
        when (result) {
            is LoadResult.Success -> {
                // The result is untyped here, so the cast relies on this LiveData only ever
                // delivering BillsAndPayment on success.
                val bills = result.data as BillsAndPayment
                onBillsSuccess(bills)
            }
            is LoadResult.Failure -> onBillsError(result.exception)
            else -> { /* Loading state doesn't lead to any change */}
        }
    }

    /**
     * Shows the error layout, unless there is data to keep and the device is offline, or a PDF
     * dialog was just opened. Example: offline with earlier data loaded, the condition is false
     * and the last built bill screen stays.
     */
    fun onBillsError(throwable: Throwable?) {
        AppLogger.warning(TAG, "onError")
        // A detached fragment cannot inflate or read resources, so nothing is done.
        if (activity == null) {
            AppLogger.debug(TAG, "getActivity() or billAccountResponse is null")
            return
        }

        var userMessage: String? = null
        var userSubMessage: String? = null

        // Only ErableException carries user-facing texts; any other throwable leaves both null, so
        // buildErrorView falls back to default strings.
        if (throwable is ErableException) {
            userMessage = throwable.userMessage
            userSubMessage = throwable.userSubMessage
        }

        if (NetworkUtils.getInstance().isOnline() || billsAndPayment == null) {
            if (!pdfDialogOpened) {
                buildErrorView(userMessage, userSubMessage)
                // buildView ends with the same call, so the error layout is shown the same way as
                // built content.
                setLoadingVisible(true)
            }
        }
        // Cleared whatever the branch, so the dialog only suppresses the first error that follows
        // it.
        pdfDialogOpened = false
    }

    /**
     * Two paths. If contracts are already loaded and current, it draws right away with the
     * contract item cached in SessionManager. Otherwise it stores the new data and waits for
     * contracts, and onContractsSuccess or onContractsError draws the screen.
     */
    fun onBillsSuccess(newBillsAndPayment: BillsAndPayment?) {
        AppLogger.warning(TAG, "onSuccess")
        if (contractsLoaded && !SessionManager.getContractsManager().shouldReload){
            // Identical or null data skips the rebuild and only calls setLoadingVisible(true), so
            // the screen already shown stays.
            if (isNewBillsAndPayment(newBillsAndPayment)) {
                billsAndPayment = newBillsAndPayment
                buildView(newBillsAndPayment!!, SessionManager.getContractsManager().getContractItem(cid))
            } else {
                setLoadingVisible(true)
            }
            return
        }

        if (isNewBillsAndPayment(newBillsAndPayment)) {
            // The manager's cached copy for this cid is cleared once the fragment keeps its own
            // copy in the field.
            SessionManager.getBillsAndPaymentManager(cid).billsAndPayment = null
            billsAndPayment = newBillsAndPayment
        }
        // The observer from an earlier success is removed first, so only one stays on the same
        // owner.
        contractsVm.loadContracts()
        contractsVm.contracts.removeObservers(viewLifecycleOwner)
        contractsVm.contracts.observe(viewLifecycleOwner) { onContractsChanged(it) }
    }

    /**
     * Contracts Loading calls setLoadingVisible(false); success and failure both end in a
     * buildView call, via the handlers below.
     */
    private fun onContractsChanged(result: LoadResult<*>) {
        when (result) {
            is LoadResult.Loading -> setLoadingVisible(false)
            is LoadResult.Success -> {
                // Same unchecked cast as for bills, relying on this LiveData only delivering
                // Contracts on success.
                val contracts = result.data as Contracts
                onContractsSuccess(contracts)
            }
            is LoadResult.Failure -> onContractsError(result.exception)
        }
    }

    /**
     * With no fresh contracts, the screen is still drawn from stored bills, using whatever
     * contract item SessionManager holds for this cid. Nothing is drawn when no bills are stored.
     */
    fun onContractsError(throwable: Throwable?) {
        billsAndPayment?.let { buildView(it, SessionManager.getContractsManager().getContractItem(cid)) }
    }

    /**
     * Requires billsAndPayment to be set already; onBillsSuccess stores it before it starts
     * loading contracts. The contract item comes from the fresh Contracts, not from
     * SessionManager.
     */
    fun onContractsSuccess(contracts: Contracts?) {
        AppLogger.warning(TAG, "onContractsSuccess")
        contractsLoaded = true
        val contractItem = contracts?.getContractItemFromCid(cid)
        buildView(billsAndPayment!!, contractItem)
    }

    /**
     * Replaces the whole content layout, then appends sections in the order they appear on screen.
     * Reordering the calls reorders the screen.
     */
    fun buildView(billsAndPayment: BillsAndPayment, contractItem:ContractItem?) {
        AppLogger.warning(TAG, "buildView")

        setContentLayout(LayoutIds.fragmentBillPfd)
        val viewGroup = getContentView().findViewById<LinearLayout>(ViewIds.billContent)
        val layoutInflater = LayoutInflater.from(activity)

        var isAContentBuilt = buildLastBillView(layoutInflater, viewGroup, billsAndPayment, contractItem)

        // For a single rejected payment the history section shows the rejection message, so the
        // status section is left out.
        if (!isSingleRejectedPayment(billsAndPayment)) {
            // Kotlin's infix or does not short-circuit, so each builder runs and adds its view
            // even when an earlier section was already built.
            isAContentBuilt = isAContentBuilt or buildPaymentStatusView(layoutInflater, viewGroup, billsAndPayment)
        }

        isAContentBuilt = isAContentBuilt or buildPaymentHistoricView(layoutInflater, viewGroup, billsAndPayment)

        val hasPushedLinks = buildPushLinks(layoutInflater, viewGroup, billsAndPayment)

        buildPendingContractView(layoutInflater, viewGroup, billsAndPayment, contractItem)

        // The large separator above the navigation links is hidden when push links already sit
        // above it, or when no bill, status or history section was built.
        val hideBigSep = hasPushedLinks || !isAContentBuilt
        buildNavigationLinks(layoutInflater, viewGroup, billsAndPayment, hideBigSep)

        // The survey only appears when the remote flag is on and its JSON parses into a Survey
        // with a link. Any exception is logged and only the survey is skipped.
        if (AppRemoteConfig.getBoolean("survey_facture_enabled")) {
            try {
                val survey = Gson().fromJson(AppRemoteConfig.getString("survey_facture"), Survey::class.java)
                if (survey != null && survey.link != null) {
                    val view = layoutInflater.inflate(LayoutIds.survey, viewGroup, false)
                    // The analytics names are set on the parsed object before handleSurvey, which
                    // receives this survey.
                    survey.analyticsItemName = "accueil_facture"
                    survey.analyticsItemCategory = "factures"
                    UIUtils.handleSurvey(requireContext(), view, survey)
                    viewGroup.addView(view)
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, "Error while building survey", e)
            }
        }

        setLoadingVisible(true)
    }

    /**
     * Picks the texts for the generic error layout. A non-empty title is used as given, with a
     * null message turned into an empty one. Otherwise default texts are used, or the no-network
     * texts when no data connection is available. Example: a null title while offline shows
     * noNetworkTitle and noNetworkMessage.
     */
    fun buildErrorView(messageTitle: String?, customerMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")

        setContentLayout(LayoutIds.genericError)
        // Looked up through requireView rather than getContentView, after setContentLayout has
        // swapped in the error layout.
        val ob1FeedbackView = requireView().findViewById<Ob1FeedbackView>(ViewIds.genericErrorFeedback)
        val defaultTitleMessage = getString(StringIds.defaultErrorTitle)

        var title: String? = messageTitle
        var message: String? = customerMessage

        if (!TextUtils.isEmpty(messageTitle)) {
            if (customerMessage == null) {
                message = ""
            }
        } else {
            title = defaultTitleMessage
            message = getString(StringIds.defaultErrorMessage)
            if (!NetworkUtils.isDataAvailable(activity)) {
                title = getString(StringIds.noNetworkTitle)
                message = getString(StringIds.noNetworkMessage)
            }
        }


        ob1FeedbackView.tvTitle.text = title
        ob1FeedbackView.tvSimpleDescription.text = message
    }

    /**
     * Only runs when a contract item is known. Its view is always added, but is only visible for a
     * contract in creation that has neither a last bill nor a payment yet.
     */
    fun buildPendingContractView(inflater: LayoutInflater, parent: LinearLayout, billsAndPayment: BillsAndPayment, contractItem: ContractItem?) {
        contractItem?.let {
	        val view = MessageBinding.inflate(inflater)
            if (contractItem.status == ContractItemStatus.EN_CREATION && billsAndPayment.lastBill == null && billsAndPayment.payment == null) {
                view.title = contractItem.offerName?.capitalizeFirst()
                view.subtitle = contractItem?.telco?.publicNumber

                // OPEN and INTERNET types each get their own message and analytics event. Any
                // other type keeps the visible header with the layout's default message text.
                if (contractItem?.telco?.type == PortfolioItemType.OPEN) {
                    view.messageView.setTitleAndLabel(getString(StringIds.pendingOpenTitle), getString(StringIds.pendingOpenLabel))
		            AnalyticsManager.sendSelectContent("info_post_commande", "info_premiere_facture_open", "accueil_facture", "info_premiere_facture_open", null, null, cid, null, null)
                }
                if (contractItem?.telco?.type == PortfolioItemType.INTERNET) {
                    view.messageView.setTitleAndLabel(getString(StringIds.pendingInternetTitle), getString(StringIds.pendingInternetLabel))
		            AnalyticsManager.sendSelectContent("info_post_commande", "info_premiere_facture_internet", "accueil_facture", "info_premiere_facture_internet", null, null, cid, null, null)
                }

                view.root.visibility = View.VISIBLE
            }
            else {
                // Added even when hidden, so the container holds the same views whichever branch
                // runs.
                view.root.visibility = View.GONE
            }
	        parent.addView(view.root)
        }
    }

    /**
     * Returns true only when a last bill exists. Inside run, unqualified names such as synthesis,
     * date, amount, bot, hrefPdf and support are read from lastBill, and return true leaves this
     * whole method because run is inline.
     */
    fun buildLastBillView(inflater: LayoutInflater, parent: LinearLayout, billsAndPayment: BillsAndPayment, contractItem: ContractItem?): Boolean {
        billsAndPayment.lastBill?.run {
            AppLogger.warning(TAG, "buildView getLastBill")
            val view = inflater.inflate(LayoutIds.lastBill, parent, false)

            val emptyPFDView = view.findViewById<View>(ViewIds.lastBillEmptyPfd)
            val aggregationContainer = view.findViewById<LinearLayout>(ViewIds.lastBillAggregationContainer)
            val synthesisContainer = view.findViewById<LinearLayout>(ViewIds.lastBillSynthesisContainer)
            // The aggregation block, synthesis block and synthesis icon start hidden, and are
            // shown only when their data is present below.
            aggregationContainer.visibility = View.GONE
            synthesisContainer.visibility = View.GONE
            view.findViewById<ImageView>(ViewIds.lastBillSynthesisIcon).visibility = View.GONE

            synthesis?.run {
                view.findViewById<ImageView>(ViewIds.lastBillSynthesisIcon).visibility = View.VISIBLE
                synthesisContainer.visibility = View.VISIBLE
                view.findViewById<TextView>(ViewIds.lastBillSynthesisTitle).text = title ?: ""

                val bulletContainer = view.findViewById<LinearLayout>(ViewIds.lastBillSynthesisMessages)
                // Cleared before filling, so each synthesis message appears once as a bullet item.
                bulletContainer.removeAllViews()
                messages?.forEach { message ->
                    val item = Ob1BulletedListItem(requireContext())
                    item.tvBullet.setTextColor(Ob1CoreUIUtils.getRessourceColor(requireContext(), AttrIds.orangeColor))
                    item.setText(message)
                    bulletContainer.addView(item)
                }
                view.findViewById<TextView>(ViewIds.lastBillSynthesisSubMessage).text = subMessage ?: ""

                // Analytics only fire when the synthesis has a code. Codes other than the three
                // handled in sendSynthesisAnalytics send nothing.
                code?.let { sendSynthesisAnalytics(it) }
            }

            // Aggregation
            aggregationLevel2?.let { aggregation ->
                aggregationContainer.removeAllViews()
                // An empty aggregation list still shows the container and header, with no rows.
                aggregationContainer.visibility = View.VISIBLE
                view.findViewById<View>(ViewIds.lastBillAggregationHeader).visibility = View.VISIBLE

                aggregation.forEach { aggregationLevel2 ->
                    val aggregationRow = inflater.inflate(LayoutIds.aggregationRow, aggregationContainer, false)

                    aggregationRow.findViewById<TextView>(ViewIds.aggregationRowTitle).text = aggregationLevel2.title
                    // A null amount is formatted as zero euros rather than leaving the amount
                    // empty.
                    aggregationRow.findViewById<TextView>(ViewIds.aggregationRowAmount).text = UiUtils.formatEuroPrice(requireActivity(), aggregationLevel2.includingTaxesAmount ?: 0)

                    val dateView = aggregationRow.findViewById<TextView>(ViewIds.aggregationRowDate)
                    dateView.visibility = View.GONE

                    // A date line needs both dates non-empty and a flag. Only flags "A" and "E"
                    // set its text, each with its own period wording built from the formatted
                    // start and end dates.
                    if (!aggregationLevel2.startDate.isNullOrEmpty() && !aggregationLevel2.endDate.isNullOrEmpty() && aggregationLevel2.flag != null) {
                        dateView.visibility = View.VISIBLE
                        if (aggregationLevel2.flag == "A") {
                            dateView.text = getString(StringIds.aggregationPeriodA,
                                aggregationLevel2.startDateFormatted(),
                                aggregationLevel2.endDateFormatted()
                            )
                        }
                        if (aggregationLevel2.flag == "E") {
                            dateView.text = getString(StringIds.aggregationPeriodE,
                                aggregationLevel2.startDateFormatted(),
                                aggregationLevel2.endDateFormatted()
                            )
                        }
                    }

                    // Overrides the period text with an end-date-only text for mobile contracts
                    // whose synthesis code is exactly "CG A" or "CG B" and whose row flag is "E".
                    // Unlike sendSynthesisAnalytics, the code is not uppercased here. This branch
                    // does not require a start date.
                    if ((synthesis?.code == "CG A" || synthesis?.code == "CG B") && (aggregationLevel2.flag == "E" && contractItem?.vertical == ContractVertical.MOBILE) )  {
                        aggregationLevel2.endDate?.let {
                            if (!aggregationLevel2.endDate.isNullOrEmpty()) {
                                dateView.visibility = View.VISIBLE
                                dateView.text = getString(StringIds.aggregationEndDate,
                                    aggregationLevel2.endDateFormatted()
                                )
                            }
                        }

                    }

                    aggregationContainer.addView(aggregationRow)
                }
            }

            // The offer name and number come from the contract item cached in SessionManager, not
            // from the contractItem parameter.
            SessionManager.getContractsManager().getContractItem(cid)?.let { item ->
                view.findViewById<TextView>(ViewIds.lastBillOfferName).text = item.offerName?.capitalizeFirst()
                view.findViewById<TextView>(ViewIds.lastBillPublicNumber).text = UiUtils.normalizePhoneNumber(item.telco?.publicNumber)
            }

            view.findViewById<TextView>(ViewIds.lastBillDate).text = UiUtils.formatFrenchDate(date)

            amount?.let {
                view.findViewById<TextView>(ViewIds.lastBillAmount).text = UiUtils.formatEuroPrice(requireActivity(), it)
            }

            // The empty-bill view stays hidden unless a bot block is present below.
            emptyPFDView.visibility = View.GONE

            val understandBillView = view.findViewById<View>(ViewIds.lastBillUnderstandBill)
            with(understandBillView) {
                visibility = View.VISIBLE
            }

            // A bot block swaps the understand-bill row for the empty-bill view, with bot text and
            // a button that launches the bot link when present.
            bot?.let { bot ->
                with (emptyPFDView) {
                    visibility = View.VISIBLE
                }

                understandBillView.visibility = View.GONE

                val botText  = view.findViewById<TextView>(ViewIds.lastBillBotText)
                val botButton = view.findViewById<Button>(ViewIds.lastBillBotButton)
                botText.text = bot.text
                botButton.text = bot.button ?: ""
                botButton.setSafeClickListener {
                    bot.link?.let { LinkProvider(it).launch(requireActivity()) }
                }
            }

            // The button is shown when there is a PDF link or at least one aggregation row. A null
            // aggregation list counts as 2, so it selects the details label and the recap screen.
            // Example: exactly one row gives previousDetail false, the billPdf label and the PDF
            // dialog on click.
            view.findViewById<Button>(ViewIds.lastBillDetailButton)?.let { detailButton ->
                if (hrefPdf.isNotNull() || (aggregationLevel2?.size ?: 0) > 0) {
                    detailButton.visibility = View.VISIBLE
                    val previousDetail = (billsAndPayment.lastBill!!.aggregationLevel2?.size ?: 2) > 1
                    detailButton.text = getString(if (previousDetail) StringIds.billDetails else StringIds.billPdf)
                    detailButton.setSafeClickListener {
	                    AnalyticsManager.sendSelectContent("actes","non_marchands", "accueil_facture", "non_marchands", null, null, cid, null, null)
                        // The same size test is repeated at click time, reading the lastBill held
                        // by the billsAndPayment the listener captured.
                        if ((billsAndPayment.lastBill!!.aggregationLevel2?.size ?: 2) > 1) {
                            BillZoomRecapActivity.start(requireContext(), billsAndPayment)
                        } else {
                            val pdfInfo = PDFInfo.convert(hrefPdf)
                            // The dialog only opens when the PDF link converts to a PDFInfo with a
                            // date. pdfDialogOpened is set first, so the error screen does not
                            // replace the screen in the error handling that follows.
                            if (pdfInfo.date != null) {
                                pdfDialogOpened = true
                                BillPDFDialogFragment.showBill(requireActivity(), pdfInfo, cid)
                            }
                        }
                    }
                } else {
                    detailButton.visibility = View.GONE
                }
            }

            // Without understand-bill support the row is hidden. With it, only the title, icon
            // tint and click are set; visibility stays as chosen above, so a bot block keeps the
            // row hidden.
            support?.understandBill?.let {
                val understandBillItem = view.findViewById<Ob1ListItem>(ViewIds.lastBillUnderstandBill)
                understandBillItem.tvTitle.text = it.title

                understandBillItem.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(requireContext(), AttrIds.colorAccent))

                if (it.appLink != null) {
                    // The click is only attached when an app link exists, so a row without one
                    // does nothing when tapped.
                    understandBillView.setSafeClickListener { _ ->
                        it.appLink?.let { LinkProvider(it).launch(requireActivity()) }
                    }
                }
            } ?: run {
                understandBillView.visibility = View.GONE
            }

            parent.addView(view)
            return true
        }
        return false
    }

    /**
     * Adds nothing for an empty list. Otherwise it inflates the navigation block into parent
     * first, then fills its grid with one list item per recognised link id.
     */
    fun buildNavigationLinks(layoutInflater: LayoutInflater, parent: LinearLayout, billsAndPayment: BillsAndPayment, bHideBigSep: Boolean) {
        if (billsAndPayment.navigationLinks.size > 0) {
            val layoutDisplay = layoutInflater.inflate(LayoutIds.navigationLinks, parent, false)
            if (bHideBigSep) {
                layoutDisplay?.findViewById<View>(ViewIds.navigationBigSeparator)?.visibility = View.GONE
            }
            parent.addView(layoutDisplay)

            val gridLayout: GridLayout = layoutDisplay?.findViewById(ViewIds.navigationItems)!!
            // The column count comes from an integer resource, so it can change with the device
            // configuration and picks the layout branch below.
            val nbColumns = resources.getInteger(IntegerIds.navigationColumns)
            // index starts at 0 and is incremented before each use, so it runs from 1 to size.
            // The last item has index size and equals nbLinks, so its separator is removed.
            // With 3 links, index takes 1, 2, 3.
            var index = 0
            var nbLinks = billsAndPayment.navigationLinks.size
            billsAndPayment.navigationLinks.forEach { item ->
                index++

                val view = layoutInflater.inflate(LayoutIds.listItem, gridLayout, false)
                val itemView = view.findViewById<View>(ViewIds.cliItem)
                val listItem = itemView as Ob1ListItem

                // Ids that map to DEFAULT are skipped and not added to the grid, although index
                // still counts them.
                val idStringLink = NavigationLinkId.fromId(item.id)
                if (NavigationLinkId.DEFAULT != idStringLink) {
                    listItem.setImageSize(Ob1ListItemImageSize.NORMAL)
                    listItem.tvTitle.setText(idStringLink.navLabel)
                    listItem.ivDrawableLeft.visibility = View.VISIBLE
                    listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(requireContext(), idStringLink.navIco))
                    listItem.showChevron(true)
                    listItem.showSeparator(true)
                    listItem.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(requireContext(), AttrIds.colorAccent))

                    // Known ids are matched to navId case-insensitively and get an in-app link
                    // built from a route name and cid. Usage control gets a hand-built in-app
                    // path. Any other id falls back to the link sent by the server.
                    if (NavigationLinkId.HISTORIC.navId.equals(item.id, true)) {
                        item.generatedAppLink = InAppRouter.buildLink("facture-h", cid)
                    } else if (NavigationLinkId.CONSUMPTION.navId.equals(item.id, true)) {
                        item.generatedAppLink = InAppRouter.buildLink("bilan", cid)
                    } else if (NavigationLinkId.PARAMETERS.navId.equals(item.id, true)) {
                        item.generatedAppLink = InAppRouter.buildLink("param-f", cid)
                    } else if (NavigationLinkId.PAYMENT_MEAN.navId.equals(item.id, true)) {
                        item.generatedAppLink = InAppRouter.buildLink("paiement-g", cid)
                    } else if (NavigationLinkId.USAGE_CONTROL.navId.equals(item.id, true)) {
                        val link = Link()
                        link.inApp = "/usage/${cid}?ref=facture"
                        item.generatedAppLink = link
                    } else {
                        item.generatedAppLink = item.link
                    }

                    // No click listener is attached when no link could be found, so the item stays
                    // inert.
                    if (item.generatedAppLink != null) {
                        listItem.setSafeClickListener {
                            item.generatedAppLink?.let { LinkProvider(it).launch(requireActivity()) }
                        }
                    }

                    // With several columns, width 0 and weight 1 on both specs let the cells share
                    // the row width equally, and every separator stays.
                    if (nbColumns > 1) {
                        val params = GridLayout.LayoutParams()
                        params.width = 0
                        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
                        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
                        gridLayout.addView(view, params)
                    }
                    else {
                        // In a single column, only the last link loses its separator, so the list
                        // does not end with a divider.
                        if (index == nbLinks){
                            listItem.showSeparator(false)
                        }
                        gridLayout.addView(view)
                    }
                }


            }
        }
    }

    /**
     * Built when there is a payment or a payment incident, and returns true in both cases, even
     * when no view ends up added.
     */
    fun buildPaymentHistoricView(layoutInflater: LayoutInflater, parent: LinearLayout, billsAndPayment: BillsAndPayment): Boolean {
        if (billsAndPayment.payment != null || billsAndPayment.paymentIncident) {
            val view = layoutInflater.inflate(LayoutIds.paymentHistoric, parent, false)
            val historicContainer = view.findViewById<LinearLayout>(ViewIds.paymentHistoricContainer)
            historicContainer.removeAllViews()

            // A single rejected payment hides the history title and shows a rejection message
            // built from the only history entry. The rejection date is followed by the bank
            // account when the entry has one.
            if (isSingleRejectedPayment(billsAndPayment)) {
                view.findViewById<View>(ViewIds.paymentHistoricTitle).visibility = View.GONE
                val rejectedMessageView = view.findViewById<Ob1MessageView>(ViewIds.paymentHistoricRejection)
                rejectedMessageView.visibility = View.VISIBLE
                val rejection = billsAndPayment.payment!!.history!![0]
                val rejectedDate = DateUtils.formatShortDate(rejection.date)
                val adviceMessage = if (rejection.bankAccountNumber != null) {
                    getString(StringIds.billPaymentDateWithAccount, rejectedDate, rejection.bankAccountNumber)
                } else {
                    getString(StringIds.billPaymentDate, rejectedDate)
                }
                rejectedMessageView.tvTitle.text = "${rejection.label} $adviceMessage"
                // The action button only appears when the rejection has direct debit rejection
                // support; it launches that link when present.
                rejection.support?.directDebitRejection?.let { rejectionInformation ->
                    val button = rejectedMessageView.btAction
                    button.visibility = View.VISIBLE
                    button.text = rejectionInformation.title
                    button.setSafeClickListener {
                        rejectionInformation.link?.let { LinkProvider(it).launch(requireActivity()) }
                    }
                }
            } else {
                view.findViewById<View>(ViewIds.paymentHistoricTitle).visibility = View.VISIBLE
                view.findViewById<View>(ViewIds.paymentHistoricRejection).visibility = View.GONE
            }

            // An incident without payment adds the section with an empty history container.
            if (billsAndPayment.paymentIncident && billsAndPayment.payment == null) {
                parent.addView(view)
            } else {
                billsAndPayment.payment?.history?.let {
                    // The section is only added when there is at least one history entry. In the
                    // single-rejection case that one entry is also listed as a row below the
                    // message.
                    if (it.isNotEmpty()) {
                        parent.addView(view)

                        it.forEach { item ->
                            with (layoutInflater.inflate(LayoutIds.paymentHistoricRow, parent, false)) {
                                findViewById<TextView>(ViewIds.paymentHistoricRowDate).text = UiUtils.formatShortDate(item.date)
                                // A null or zero amount leaves the label alone; otherwise the
                                // formatted amount is appended after a space.
                                findViewById<TextView>(ViewIds.paymentHistoricRowLabel).text =
                                    StringBuilder(item.label.toString()).append(if (item.amount != null && item.amount != 0) " " + UiUtils.formatEuroPrice(
                                        requireActivity(),
                                        item.amount!!
                                    ) else "").toString()

                                item.support?.directDebitRejection?.let { rejectionInformation ->
                                    val button = findViewById<Ob1LinkButton>(ViewIds.paymentHistoricRowRejectionButton)
                                    button.visibility = View.VISIBLE
                                    button.text = rejectionInformation.title
                                    button.setSafeClickListener {
                                        rejectionInformation.link?.let { LinkProvider(it).launch(requireActivity()) }
                                    }
                                }

                                // Each row is inflated with parent as layout params source but
                                // added to the history container.
                                historicContainer.addView(this)
                            }
                        }
                    }
                }
            }


            return true
        }
        return false
    }

    /**
     * True when the payment case number is "01", "04" or "11" and its history has exactly one
     * entry. Elvis binds tighter than ==, so a null history gives -1 and false. With no payment
     * the first part is false and the non-null assertion is never reached.
     */
    fun isSingleRejectedPayment(billsAndPayment: BillsAndPayment) : Boolean {
        return (billsAndPayment.payment?.caseNumber == "01" || billsAndPayment.payment?.caseNumber == "04" || billsAndPayment.payment?.caseNumber == "11") && billsAndPayment.payment!!.history?.size ?: -1 == 1
    }

    /**
     * Built for the same condition as the history section. An incident without payment shows only
     * the incident block; otherwise it sets the status header, label, information, pay button and
     * risk or promise button from the payment.
     */
    fun buildPaymentStatusView(layoutInflater: LayoutInflater, parent: LinearLayout, billsAndPayment: BillsAndPayment): Boolean {

        if (billsAndPayment.payment != null || billsAndPayment.paymentIncident) {
            val view = layoutInflater.inflate(LayoutIds.paymentStatus, parent, false)
	        val payButton = view.findViewById<Button>(ViewIds.paymentStatusPayButton)

            if (billsAndPayment.paymentIncident && billsAndPayment.payment == null) {
                view.findViewById<View>(ViewIds.paymentStatusHeader).visibility = View.GONE
	            view.findViewById<View>(ViewIds.paymentStatusIncident).visibility = View.VISIBLE
                view.findViewById<View>(ViewIds.paymentStatusRisks).visibility = View.GONE
            } else {
	            view.findViewById<View>(ViewIds.paymentStatusIncident).visibility = View.GONE

                val payment = billsAndPayment.payment!!

                // The displayed status is forced to unpaid-error when the account is suspended, or
                // when an active contract has a case number in unpaidCaseNumbers. Otherwise the
                // server status id is used, and a null id leaves the header colour and icon
                // unchanged.
                var paymentStatusId: PaymentStatusId? = if (billsAndPayment.isSuspended == true) {
                    PaymentStatusId.FACTURE_IMPAYEE_ERROR
                } else {
                    val contractItem = SessionManager.getContractsManager().getContractItem(cid)
                    if (contractItem?.status == ContractItemStatus.ACTIF && unpaidCaseNumbers.contains(payment.caseNumber)) {
                        PaymentStatusId.FACTURE_IMPAYEE_ERROR
                    }
                    else payment.paymentStatus?.id
                }

                paymentStatusId?.let {
                    val backgroundColor = UiUtils.getColorFromAttr(requireContext(), it.backgroundColorAttr)
                    view.findViewById<View>(ViewIds.paymentStatusHeader).setBackgroundColor(backgroundColor)
                }

                paymentStatusId?.let {
                    val imageView = view.findViewById<ImageView>(ViewIds.paymentStatusIcon)
                    imageView.setImageResource(UiUtils.getResourceIdFromAttr(requireContext(), it.icoAttr))
                }

                val paymentPromise = billsAndPayment.paymentPromise?.promise?.effective == true
                if (paymentPromise) {
                    view.findViewById<View>(ViewIds.paymentStatusPromise).visibility = View.VISIBLE
                } else {
                    view.findViewById<View>(ViewIds.paymentStatusPromise).visibility = View.GONE
                }

                // The unpaid amount is shown as an absolute value. Example: -12.5 gives the status
                // label followed by the formatted 12.5 euros.
                view.findViewById<TextView>(ViewIds.paymentStatusLabel).text = StringBuilder(payment.paymentStatus?.label.toString())
                    .append(
                        payment.unpaidAmount?.let {
                            " " + UiUtils.formatEuroPrice(requireContext(), abs(it))
                        } ?: ""
                    )
                    .toString()

                // The detail section starts hidden; only the options button below can reveal it.
                view.findViewById<View>(ViewIds.paymentStatusDetail).visibility = View.GONE
                if (payment.paymentStatus?.information != null) {
                    view.findViewById<TextView>(ViewIds.paymentStatusInformation).text = payment.paymentStatus!!.information
                } else {
                    view.findViewById<View>(ViewIds.paymentStatusInformation).visibility = View.GONE
                }

                // The pay button visibility follows the server status id, not the derived one. A
                // suspended account whose server status is FACTURE_IMPAYEE keeps the button.
                if (payment.paymentStatus?.id != PaymentStatusId.FACTURE_IMPAYEE) {
                    payButton.visibility = View.GONE
                }
                val promiseButton = view.findViewById<Button>(ViewIds.paymentStatusRisksButton)

                // When support is present, recovery times take priority over undue payment risks.
                // Either one shows the risks block, titles the button and links it when an app
                // link exists; neither hides both.
                payment.support?.let {
                    val recovery = if (payment.support?.recoveryTimes != null) payment.support?.recoveryTimes
                    else payment.support?.unduePaymentRisks

	                @Suppress("MoveVariableDeclarationIntoWhen")
                    val paymentAppLink = recovery?.appLink
                    when {
                        payment.support?.recoveryTimes != null -> {
		                    view.findViewById<View>(ViewIds.paymentStatusRisks).visibility = View.VISIBLE
                            promiseButton.text = recovery!!.title
                            if (paymentAppLink != null) {
                                promiseButton.setSafeClickListener {
                                    recovery.appLink?.let { LinkProvider(it).launch(requireActivity()) }
                                }
                            }
                        }
                        payment.support?.unduePaymentRisks != null -> {
		                    view.findViewById<View>(ViewIds.paymentStatusRisks).visibility = View.VISIBLE
                            promiseButton.text = recovery!!.title
                            if (paymentAppLink != null) {
                                promiseButton.setSafeClickListener {
                                    recovery.appLink?.let { LinkProvider(it).launch(requireActivity()) }
                                }
                            }
                        }
                        else -> {
		                    view.findViewById<View>(ViewIds.paymentStatusRisks).visibility = View.GONE
		                    promiseButton.visibility = View.GONE
                        }
                    }
                } ?: run {
                    view.findViewById<View>(ViewIds.paymentStatusRisks).visibility = View.GONE
                    promiseButton.visibility = View.GONE
                }

                payment.options?.let {
                    // Exactly one option sets up direct actions. Destructuring takes its fourth
                    // and fifth components as action and link.
                    if (payment.options!!.size == 1) {

                        val (_, _, _, action, link) = payment.options!![0]

                        // When a promise or appointment is eligible, the pay button pays now
                        // through the promise payment link, and the option's link moves to the
                        // promise button.
                        if(billsAndPayment.paymentPromise?.promise?.eligibility == true || billsAndPayment.paymentPromise?.rdv?.eligibility == true) {
                            payButton.text = getString(StringIds.payNow)
                            val paymentLink = billsAndPayment.paymentPromise?.linkPayment
                            paymentLink?.let {
                                payButton.setSafeClickListener {
                                    paymentLink?.let { LinkProvider(it).launch(requireActivity()) }
                                }
                            }

                            promiseButton.text = getString(StringIds.paymentPromise)

                            link?.let {
                                promiseButton.setSafeClickListener {
                                    link?.let { LinkProvider(it).launch(requireActivity()) }
                                }
                            }
                        }
                        else {
                            // The pay button label depends on a case-insensitive match of the
                            // option action; any other action gets the unpaid-amount label.
                            payButton.text = if ("facture-paiement:payTotalBillAmount".equals(action, true)) getString(
                                StringIds.payTotalBill) else getString(StringIds.payUnpaid)

                            link?.let {
                                val promesseActive = billsAndPayment.paymentPromise?.promise?.effective == true
                                // Guarded by shouldTrackPromise, so repeated rebuilds within one
                                // resume send this event once.
                                if (promesseActive && shouldTrackPromise) {
                                    shouldTrackPromise = false
                                    AnalyticsManager.sendViewItem(
                                        "promesse_en_cours", "accueil_facture", "promesse_en_cours", null,
                                        "alerte", null, cid, null, null
                                    )
                                }

                                payButton.setSafeClickListener {
                                    link?.let { LinkProvider(it).launch(requireActivity()) }
                                }
                            }

                        }

                    }
                }

                // More than one option replaces the single-option setup. The pay button becomes an
                // options button that reveals the detail section, and the promise button is
                // hidden.
                if (payment.options?.size ?: 0 > 1) {
                    payButton.text = getString(StringIds.paymentOptions)
                    promiseButton.visibility = View.GONE
                    payButton.setSafeClickListener {
                        view.findViewById<View>(ViewIds.paymentStatusDetail).visibility = View.VISIBLE
                    }
                }
            }
            parent.addView(view)
            return true
        }
        return false
    }

    /**
     * Returns true only when at least one push link id maps to a known PushLinkId. Unknown ids are
     * skipped, so a non-empty list can still return false.
     */
    fun buildPushLinks(inflater: LayoutInflater, viewGroup: LinearLayout, billsAndPayment: BillsAndPayment): Boolean {
        var bDisplay = false

        if (billsAndPayment.pushLinks.size > 0) {
            billsAndPayment.pushLinks.forEach { item ->
                PushLinkId.fromId(item.id)?.let { pushLinkEnum ->
                    val pushItem = inflater.inflate(LayoutIds.pushLink, viewGroup, false)
                    pushItem.findViewById<TextView>(ViewIds.pushLinkLabel1).setText(pushLinkEnum.pushLabel1)
                    pushItem.findViewById<TextView>(ViewIds.pushLinkLabel2).setText(pushLinkEnum.pushLabel2)
                    with (pushItem.findViewById<Button>(ViewIds.pushLinkButton)) {
                        setText(pushLinkEnum.pushButtonLabel)
                        setSafeClickListener {
	                        AnalyticsManager.sendSelectContent("push_page_facture", getString(pushLinkEnum.pushButtonLabel), "accueil_facture", getString(pushLinkEnum.pushButtonLabel), null, null, null, null, null)
                            // The target intent is built by the enum entry itself, with the
                            // current cid.
                            requireContext().startActivity(pushLinkEnum.intent(requireContext(), cid))
                        }
                    }
                    viewGroup.addView(pushItem)
                    bDisplay =  true
                }
            }
        }

        return bDisplay
    }

    /**
     * Uppercases the code first, so "cg a" and "CG A" send the same event. Codes outside the three
     * listed send nothing.
     */
    fun sendSynthesisAnalytics(synthesisMessageCode: String) {
        when (synthesisMessageCode.uppercase()) {
            "CG A" -> {
	            AnalyticsManager.sendSelectContent("synthese_facture", "info_premiere_facture", "accueil_facture", "info_premiere_facture", null, null, cid, null, null)
            }
            "CG B" -> {
	            AnalyticsManager.sendSelectContent("synthese_facture", "info_premiere_facture_frais", "accueil_facture", "info_premiere_facture_frais", null, null, cid, null, null)
            }
            "CG C" -> {
	            AnalyticsManager.sendSelectContent("synthese_facture", "info_prorata_autre", "accueil_facture", "info_prorata_autre", null, null, cid, null, null)
            }
        }
    }

    /**
     * Sets cid and the view model's sessionId, which must be in place before onResume asks for
     * bills. It also sets the title and back action, and casts the host activity to
     * BottomNavigationActivity, which requires that host.
     */
    fun readArguments() {
        // A missing id becomes an empty string rather than null, so cid stays non-null.
        cid = ContractIdUtils.getContractIdFromBundle(arguments) ?: ""
        billsAndPaymentVm.sessionId = cid

        if (activity != null) {
            with (activity as BottomNavigationActivity) {
                setTitle(StringIds.billTitle)
                setupBackAction()
            }
        }
    }

    /**
     * True when the new data is non-null and either nothing is stored yet or it is not equal to
     * the stored data. Example: receiving data equal to the stored copy returns false, and
     * onBillsSuccess does not rebuild.
     */
    fun isNewBillsAndPayment(newBillsAndPayment: BillsAndPayment?): Boolean = newBillsAndPayment != null && (billsAndPayment == null || billsAndPayment != newBillsAndPayment)

    companion object {
        private const val TAG = "BillPFDFragment"
        // Case numbers that mark an active contract's payment as unpaid-error in
        // buildPaymentStatusView.
        private val unpaidCaseNumbers = arrayOf("12", "18", "20", "23", "24", "33", "35")
    }
}
