/*
 * Runs a chat-style help screen in which the user's questions and the service's answers are kept
 * in a HelpusHelpMessages list and pushed into a RecyclerView adapter. A query can come from the
 * launch arguments, from a typed search or from a tapped item. Each query shows a loader, asks
 * HelpmeVM for data and observes its searchResults. A success is turned into answer messages and
 * rubrics by formatMessages, and a failure replaces the screen with a generic error layout.
 * shownMessageCount records how much of the list the adapter already holds, so displayNewMessages
 * adds only the tail. The list starts from SessionManager.helpmeManager, is written back in
 * onStop, and phone links wait for the CALL_PHONE permission when needed.
 */
package com.orange.care.helpme.ui.helpus

import helpus.adapter.HelpusMessagesAdapter
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.orange.care.app.data.common.link.App
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.helpme.business.HelpmeContext
import com.orange.care.helpme.model.response.HelpmeItem
import com.orange.care.helpme.model.response.HelpmeResponseType
import com.orange.care.helpme.model.response.HelpmeRubric
import com.orange.care.helpme.model.response.HelpmeSearchData
import com.orange.care.helpme.ui.HelpmeVM
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.stat.business.StatManager
import com.orange.ob1.ui.Ob1FeedbackView
import androidx.activity.result.contract.ActivityResultContracts
import app.binding2.ContactSearchBinding
import app.analytics.LinkProvider
import androidx.core.content.PermissionChecker
import app.core.resources.AbstractCoreSettings
import com.orange.orangeetmoi.R.integer as IntegerIds
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.isNotNullOrEmpty
import java.net.URLEncoder

/**
 * Lifecycle order matters here: onCreateView reads the arguments, onViewCreated wires the views
 * and adapter, onResume makes the first request or restores the conversation, and onStop stores
 * the conversation.
 */
class HelpusHelpMessagesFragment : BaseFragment() {

    private lateinit var viewBinding: ContactSearchBinding
    /**
     * Holds the displayed rows. A loader is added before each request and removed by
     * showSearchResponse or onLoadError.
     */
    private lateinit var messagesAdapter: HelpusMessagesAdapter

    private val viewModel: HelpmeVM by viewModels()

    /**
     * Starts from the conversation held by SessionManager.helpmeManager, so a new instance
     * continues from where the last one stopped.
     */
    private var helpusMessages: HelpusHelpMessages =
        SessionManager.helpmeManager.helpMessages
    /**
     * Number of messages in helpusMessages already handed to the adapter. It starts at 0, so the
     * first displayNewMessages call shows the whole stored list.
     */
    private var shownMessageCount = 0
    /**
     * Last non-null response. openBrandApp reads its knowledgeName to build the redirect URL.
     */
    private var lastSearchData: HelpmeSearchData? = null
    private var helpmeContext: HelpmeContext? = null
    /**
     * Code or text waiting to be sent with the next request. It is cleared once a request is made,
     * so a later onResume does not send it again.
     */
    private var userInput: String? = null
    /**
     * Contract id scoping the requests. While neither this field nor a passed cid is set,
     * sendQuestion uses navigateFromItem instead of navigateFromContract.
     */
    private var cid: String? = null
    /**
     * Phone link kept while the CALL_PHONE permission request is pending. callPhoneNumber launches
     * it once the permission is granted.
     */
    private var pendingLink: Link? = null
    /**
     * Set by showErrorView, which swaps the content layout. onStart uses it to put the binding's
     * root back.
     */
    private var errorShown = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // cidContext and userInput are removed from the arguments after being read, so they are
        // consumed only once. This applies across fragment recreation. helpmeContext is kept.
        // HelpusActivity puts the context under "helpusContext", as the contact tab reads it.
        if (arguments?.containsKey("helpusContext") == true) {
            helpmeContext =
                arguments?.getSerializable("helpusContext") as HelpmeContext?
        }
        if (arguments?.containsKey("cidContext") == true) {
            cid = arguments?.getString("cidContext")
            arguments?.remove("cidContext")
        }
        if (arguments?.containsKey("userInput") == true) {
            userInput = arguments?.getString("userInput")
            arguments?.remove("userInput")
        }
        // The binding is inflated here, but it becomes the content only in onViewCreated through
        // setRootView.
        viewBinding = ContactSearchBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRootView(viewBinding.root)
        setHomeUpEnabled(true)
        val layoutManager = LinearLayoutManager(requireContext())
        // Rows fill from the top. scrollToBottom brings the newest message into view after each
        // addition.
        layoutManager.stackFromEnd = false
        viewBinding.resultList.layoutManager = layoutManager
        messagesAdapter = HelpusMessagesAdapter(this, requireContext())
        viewBinding.resultList.adapter = messagesAdapter

        viewBinding.searchField.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Shows how many characters remain. With a search_max_length of 140 and 25 typed
                // characters, titleText shows "115".
                val size = requireContext().resources.getInteger(IntegerIds.search_max_length)
                val length = size - (s?.length ?: 0)
                viewBinding.titleText.text = "$length"
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // The icon and the keyboard search action both reach sendQuestion with no message, which
        // reads the field and clears it.
        viewBinding.searchIcon.setOnClickListener { v: View -> onSendClick(v) }
        viewBinding.searchField.setOnEditorActionListener {
                v: TextView?, actionId: Int, event: KeyEvent? -> onEditorAction(v, actionId, event)
        }
    }

    override fun onResume() {
        super.onResume()

        SessionManager.statManager.trackEvent(
            StatManager.Event.ACCESS,
            null,
            StatManager.StateCode.OK,
            HelpmeContext.buildParams(HelpmeContext.HelpmeType.AIGUILLEUR, null, null).toMutableList()
        )

        // si pas de messages, prévalence du contexte de navigation
        if (helpusMessages.getMessages().isEmpty()) {
            // When there are no stored messages but the arguments gave a contract id and an input,
            // the input is sent as a code and then cleared so the next resume does not repeat it.
            if (cid.isNotNullOrEmpty() && userInput.isNotNullOrEmpty()) {
                requestByCode(userInput)
                userInput = null
            } else {
                // Otherwise the first page is loaded from helpmeContext, which may be null.
                observeSearch()
            }
        } else {
            AnalyticsManager.sendViewItem(
                SessionManager.helpmeManager.rootPage,
                SessionManager.helpmeManager.rootPage,
                "aide_et_contact",
                cid = cid
            )
            if (cid.isNotNullOrEmpty() && userInput.isNotNullOrEmpty()) {
                // Spaces become '+' before matching. For example, "Suivre une réclamation" becomes
                // "Suivre+une+réclamation" and is shown as "Suivre une réclamation", while
                // "Reclamation" is shown as "Déposer une réclamation". Any other input is shown
                // unchanged, and the raw userInput is still sent as the code.
                var label = userInput?.replace(" ", "+")
                when (label) {
                    "R\u00e9clamation", "Reclamation" -> label = "D\u00e9poser une r\u00e9clamation"
                    "Suivre+une+r\u00e9clamation" -> label = "Suivre une r\u00e9clamation"
                    "Suivre+un+dossier+d\u00e9pannage" -> label = "Suivre un d\u00e9pannage"
                    else -> label = userInput
                }
                if (label != null) {
                    sendQuestion(
                        message = label,
                        code = userInput,
                        cid = cid
                    )
                }
            } else {
                // appel d'aide après avoir navigué au moins une fois
                helpusMessages.getMessages().forEach { item ->
                    item.onItemClick = this::onItemClick
                    item.onItemFooterClick = this::onFooterClick
                    item.onItemPhoneClick = this::onPhoneClick
                }
                // The callbacks above are rebound so that taps on restored messages reach this
                // instance. displayNewMessages then adds every message for a fresh instance, and
                // none on a repeated resume of the same one.
                displayNewMessages()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The error layout stays in place until the next start. At that point the list and search
        // field come back.
        if (errorShown) {
            errorShown = false
            setRootView(viewBinding.root)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        // Messages are saved on every stop so that a later instance reads them back through
        // helpMessages.
        SessionManager.helpmeManager.helpMessages = helpusMessages
        AppLogger.verbose(
            "HelpusHelpMessagesFragment",
            "onStop contextId: ${SessionManager.helpmeManager.contextId}"
        )

        super.onStop()
    }

    private fun observeSearch() {
        // The loader is added before the request, so showSearchResponse or onLoadError always have
        // one to remove.
        messagesAdapter.addLoader()
        viewModel.navigateFromContext(helpmeContext, null)
        // Each request swaps in a new searchResults LiveData, so every observer sees only its own
        // request's result and routes it to showSearchResponse or onLoadError.
        viewModel.searchResults.observe(viewLifecycleOwner) { state -> observeSearchState(state) }
    }

    /**
     * Loading only logs. Success and Failure both remove the loader, then either append the answer
     * or switch to the error view.
     */
    private fun observeSearchState(state: LoadResult<HelpmeSearchData>) {
        when (state) {
            is LoadResult.Loading -> {
                AppLogger.verbose("HelpmeResponseFragment", "loading response")
            }
            is LoadResult.Success -> {
                showSearchResponse(state.data)
            }
            is LoadResult.Failure -> {
                onLoadError(state.exception)
            }
        }
    }

    /**
     * Requires cid to be non-null, because cid!! throws otherwise. onResume checks it first, and
     * sendQuestion assigns it first.
     */
    private fun requestByCode(code: String?) {
        messagesAdapter.addLoader()
        viewModel.navigateFromContract(cid!!, code)
        viewModel.searchResults.observe(viewLifecycleOwner) { state -> observeCodeState(state) }
    }

    /**
     * Same handling as observeSearchState, for requests made by contract and code.
     */
    private fun observeCodeState(state: LoadResult<HelpmeSearchData>) {
        when (state) {
            is LoadResult.Loading -> {
                AppLogger.verbose("HelpmeResponseFragment", "loading response")
            }
            is LoadResult.Success -> {
                showSearchResponse(state.data)
            }
            is LoadResult.Failure -> {
                onLoadError(state.exception)
            }
        }
    }

    /**
     * Used when no contract id is known. The code must be non-null, which sendQuestion ensures by
     * falling back to the sent message.
     */
    private fun requestByInput(code: String?) {
        messagesAdapter.addLoader()
        viewModel.navigateFromItem(code!!)
        viewModel.searchResults.observe(viewLifecycleOwner) { state -> observeInputState(state) }
    }

    /**
     * Same handling as observeSearchState, for free-text requests.
     */
    private fun observeInputState(state: LoadResult<HelpmeSearchData>) {
        when (state) {
            is LoadResult.Loading -> {
                AppLogger.verbose("HelpmeResponseFragment", "loading response")
            }
            is LoadResult.Success -> {
                showSearchResponse(state.data)
            }
            is LoadResult.Failure -> {
                onLoadError(state.exception)
            }
        }
    }

    private fun showSearchResponse(response: HelpmeSearchData?) {
        // A null response removes the loader and adds nothing.
        messagesAdapter.removeLoader()
        if (response != null) {
            lastSearchData = response
            formatMessages(response)
            displayNewMessages()
        }
    }

    /**
     * Only appends to helpusMessages, and displayNewMessages shows the result afterwards. The
     * count is aligned with the list size before appending, so only this response's messages are
     * treated as new.
     */
    private fun formatMessages(response: HelpmeSearchData) {
        if (helpusMessages.getMessages().isNotEmpty()) {
            shownMessageCount = helpusMessages.getMessages().size
        }

        // For CONTRACTLIST the introduction is passed to getHmContracts below instead of becoming
        // its own answer.
        if (!TextUtils.isEmpty(response.introduction) &&
            response.type !== HelpmeResponseType.CONTRACTLIST
        ) {
            helpusMessages.getMessages().add(
                HelpusHelpMessage(
                    HelpusHelpMessageType.ANSWER,
                    response.introduction
                )
            )
        }

        when (response.type) {
            HelpmeResponseType.CONTRACTLIST -> {
                // Any rubrics from the response are discarded and replaced by a single locally
                // built rubric of contract items. Without a context the list stays empty and no
                // rubric is shown.
                response.rubrics = ArrayList()
                context?.let {
                    val rubric = response.rubrics
                    if (rubric != null) {
                        val hmRubric = HelpmeRubric()
                        hmRubric.items = (
                            HelpmeItem.getHmContracts(
                                it,
                                response.introduction
                            )
                        )
                        rubric.add(hmRubric)
                    }
                }
            }
            HelpmeResponseType.REDIRECT -> {
                // May leave the screen by opening another app and finishing the activity. If the
                // contract does not qualify, only the introduction and rubrics are shown.
                openBrandApp()
            }
            HelpmeResponseType.ERROR -> {
                // The response text is shown as an answer, and an analytics view is sent for the
                // non-conforming contract error.
                helpusMessages.getMessages().add(
                    HelpusHelpMessage(HelpusHelpMessageType.ANSWER, response.text)
                )
                AnalyticsManager.sendViewItem(
                    "erreur_contrat_non_conforme",
                    "aide_erreur_contrat_non_conforme",
                    "aide_et_contact",
                    cid = cid
                )
            }
            else -> {
            }
        }

        // Each rubric appends its own messages to helpusMessages. It receives onItemClick as the
        // tap handler, along with the response type, idParcours and cid.
        response.rubrics?.forEach { rubric ->
            rubric.manage(
                helpusMessages,
                this::onItemClick,
                response.type,
                response.idParcours,
                cid
            )
        }
    }

    private fun openBrandApp() {
        val contractsManager = SessionManager.contractsManager
        val contracts = contractsManager.getContracts()
        val contractListDec = contracts?.contractItems
        // Contract whose cid matches the current one. It is null when none matches or the contract
        // list is null, in which case neither brand test below passes and nothing happens.
        val contract = contractListDec?.firstOrNull {
            it.cid == cid
        }
        // The redirect runs for one brand in release builds and for the other brand in non-release
        // builds.
        if ((contract?.brand == PortfolioItemBrand.ORANGE &&
                AbstractCoreSettings.isReleaseBuild())
            ||
            (contract?.brand == PortfolioItemBrand.SOSH &&
                !AbstractCoreSettings.isReleaseBuild())
        ) {
            val link = Link()
            link.app = App()
            // Builds "<scheme>/<cid>". With cid "123" this gives "<scheme>/123", where the scheme
            // string depends on the build type.
            var urlScheme: String = getString(
                if (AbstractCoreSettings.isReleaseBuild())
                    StringIds.release_app_url_scheme
                else
                    StringIds.app_url_scheme
            ) + '/' + cid
            val urlStore =
                getString(
                    if (AbstractCoreSettings.isReleaseBuild())
                        StringIds.release_store_scheme
                    else
                        StringIds.mso_scheme
                )
            // When an earlier response exists, "?userInput=" and the URL-encoded knowledgeName are
            // appended, so "Ma facture" becomes "Ma+facture".
            lastSearchData?.let {
                urlScheme = urlScheme + "?userInput=" +
                    URLEncoder.encode(
                        it.knowledgeName,
                        "utf-8"
                    )
            }

            link.app!!.urlScheme = urlScheme
            link.app!!.urlStore = urlStore

            // After the link launches, the hosting activity is finished. It must be a
            // BaseActivity, or the cast throws.
            context?.let { LinkProvider(link).launchWithAnalyticsDefaults(it) }

            (requireActivity() as BaseActivity).finishForRedirect()
        }
    }

    private fun showErrorView() {
        errorShown = true
        AppLogger.warning("HelpmeResponseFragment", "buildErrorView")
        // Replaces the content with the generic error layout. Its views are looked up from the
        // fragment view, so nothing is wired when the view is gone.
        setContentLayout(LayoutIds.generic_error)
        view?.let {
            val feedbackView: Ob1FeedbackView = requireView().findViewById(ViewIds.generic_error_fv_feeback)
            feedbackView.setTitleOrGenericMessage(getString(StringIds.generic_error_title))
            feedbackView.tvSimpleDescription.text = getString(StringIds.generic_error_description)
            feedbackView.btMain.visibility = View.VISIBLE
            feedbackView.btMain.text = getString(StringIds.generic_error_button)
            // The button opens, in a browser, the URL read from remote config under
            // "assistance_root", and sends the error labels to analytics.
            feedbackView.btMain.setSafeClickListener { btn: View ->
                val key = "assistance_root"
                val url = AppRemoteConfig.getString(key)
                val link = Link(browser = Browser(url))
                context?.let {
                    LinkProvider(link).launchWithAnalyticsDefaults(
                        it,
                        "aec_aide_erreur_service_indisponible",
                        (btn as Button).text.toString(),
                        url,
                        "erreur_service_indisponible"
                    )
                }
            }
            setHomeUpEnabled(true)
        }

        // The error code and category are recorded on helpmeManager alongside the on-screen error.
        SessionManager.helpmeManager.errorCode = "aec_aide_erreur_service_indisponible"
        SessionManager.helpmeManager.errorCategory = "erreur_service_indisponible"

        // The view event uses the messaging conversation id, not this fragment's cid.
        AnalyticsManager.sendViewItem(
            "erreur_service_indisponible",
            "aide_erreur_service_indisponible",
            "aide_et_contact",
            cid = SessionManager.messagingManager.conversationId
        )
    }

    /**
     * Each analytics field uses the item's click-specific value when it is set. Otherwise it falls
     * back to the helpmeManager pages, to "suggestions", or to the item code.
     */
    private fun sendItemAnalytics(helpmeItem: HelpmeItem) {
        val contentType =
            helpmeItem.contentTypeOnClick ?: SessionManager.helpmeManager.aecFallbackPage
        val itemId =
            helpmeItem.itemIdOnClick ?: "suggestions"
        val itemCategory =
            helpmeItem.itemCategoryOnClick ?: helpmeItem.code
        val itemName =
            helpmeItem.itemNameOnClick ?: SessionManager.helpmeManager.helpFallbackPage
        AnalyticsManager.sendSelectContent(
            contentType,
            itemId,
            itemName,
            itemCategory,
            cid = cid
        )
    }

    /**
     * Appends the rubric's contact messages, wired to the item, footer and phone handlers, and
     * then shows them.
     */
    private fun openRubricContact(rubric: HelpmeRubric, label: String) {
        rubric.manageContactOnResponseClick(
            helpusMessages.getMessages(),
            this::onItemClick,
            this::onFooterClick,
            this::onPhoneClick,
            label,
            cid
        )
        displayNewMessages()
    }

    /**
     * Phone links go through the permission check. Other links are launched directly.
     */
    private fun openItemLink(helpmeItem: HelpmeItem) {
        if (helpmeItem.link?.phone != null) {
            callPhone(helpmeItem)
        } else {
            context?.let { ctx ->
                LinkProvider(helpmeItem.link).launchWithAnalyticsDefaults(ctx)
            }
        }
    }

    /**
     * Sends the item's analytics, then has the item show its phone dialog with this fragment as
     * host.
     */
    fun onFooterClick(helpmeItem: HelpmeItem) {
        sendItemAnalytics(helpmeItem)
        helpmeItem.displayDialogPhone(this, helpmeItem)
    }

    private fun scrollToBottom() {
        viewBinding.resultList.scrollToPosition(messagesAdapter.itemCount - 1)
    }

    /**
     * For example, with 3 shown and 5 stored, indices 3 and 4 are added, the list scrolls, and the
     * count becomes 5. When the two are equal, nothing happens.
     */
    private fun displayNewMessages() {
        if (shownMessageCount < helpusMessages.getMessages().size) {
            helpusMessages.getMessages()
                .subList(shownMessageCount, helpusMessages.getMessages().size)
                .forEach {
                    messagesAdapter.addMessage(it)
                }
            scrollToBottom()
            shownMessageCount = helpusMessages.getMessages().size
        }
    }

    /**
     * Marks the item as clicked and passes it to the adapter's resetClickedRubricItems. An exit
     * event is tracked only when the item has a solutionTraceKenobi value.
     */
    private fun onItemClick(helpmeItem: HelpmeItem) {
        helpmeItem.isClicked = true
        messagesAdapter.resetClickedRubricItems(helpmeItem)

        sendItemAnalytics(helpmeItem)

        helpmeItem.solutionTraceKenobi?.let {
            SessionManager.statManager.trackEvent(
                StatManager.Event.EXIT,
                cid,
                StatManager.StateCode.OK,
                HelpmeContext.buildParams(
                    HelpmeContext.HelpmeType.AIGUILLEUR,
                    null,
                    it,
                    helpmeItem.idParcours
                ).toMutableList()
            )
        }

        // The checks run in a fixed priority: a link is opened first, otherwise a contact rubric
        // is expanded, otherwise the label is sent as a question.
        if (helpmeItem.link != null) {
            openItemLink(helpmeItem)
        } else if (helpmeItem.hmRubricToDisplayWhenContactResponseClick != null) {
            val rubric = helpmeItem.hmRubricToDisplayWhenContactResponseClick
            rubric?.let { hmRubric ->
                val codeOrLabel =
                    helpmeItem.label?.let {
                        // A missing label becomes "".
                        it
                    } ?: ""
                openRubricContact(hmRubric, codeOrLabel)
            }
        } else {
            if (!TextUtils.isEmpty(helpmeItem.cid)) {
                // An item carrying a non-empty cid switches this fragment's contract before the
                // question is sent.
                cid = helpmeItem.cid
            }
            sendQuestion(
                helpmeItem.label,
                helpmeItem.code,
                helpmeItem.cid
            )
        }
    }

    /**
     * Sends the same analytics and exit tracking as onItemClick, but acts only on items that have
     * a link.
     */
    private fun onPhoneClick(helpmeItem: HelpmeItem) {
        sendItemAnalytics(helpmeItem)

        helpmeItem.solutionTraceKenobi?.let {
            SessionManager.statManager.trackEvent(
                StatManager.Event.EXIT,
                cid,
                StatManager.StateCode.OK,
                HelpmeContext.buildParams(
                    HelpmeContext.HelpmeType.AIGUILLEUR,
                    null,
                    it,
                    helpmeItem.idParcours
                ).toMutableList()
            )
        }

        if (helpmeItem.link != null) {
            callPhone(helpmeItem)
        }
    }

    private fun onLoadError(throwable: Throwable?) {
        // Removes the loader, then replaces the content with the error view.
        messagesAdapter.removeLoader()
        showErrorView()
    }

    private fun onSendClick(view: View?) {
        // An empty field sends nothing.
        if (!viewBinding.searchField.text.isNullOrEmpty()) {
            sendQuestion()
        }
    }

    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        // Returns true for the search action whether or not the field is empty, so the action is
        // consumed. Other actions return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            handled = viewBinding.searchField.text.isNullOrEmpty()
            if (!handled) {
                sendQuestion()
            }
            handled = true
        }
        return handled
    }

    /**
     * A null message means a typed question: the field is read, cleared and reported as a search.
     * The question is then shown before the request starts.
     */
    private fun sendQuestion(message: String? = null, code: String? = null, cid: String? = null) {
        hideKeyboard()

        var messageSent = message
        if (messageSent == null) {
            messageSent = viewBinding.searchField.text.toString()
            viewBinding.searchField.setText("")
            AnalyticsManager.sendSelectContent(
                SessionManager.helpmeManager.aecFallbackPage,
                "search",
                SessionManager.helpmeManager.helpFallbackPage,
                messageSent,
                cid = cid ?: this.cid
            )
        }

        val question = HelpusHelpMessage(
            HelpusHelpMessageType.QUESTION,
            messageSent
        )
        helpusMessages.getMessages().add(question)
        displayNewMessages()
        scrollToBottom()

        // With no contract anywhere, typing "facture" calls requestByInput("facture"). An item
        // with cid "C1" and code "K" sets this.cid to "C1" and calls requestByCode("K"). With a
        // known this.cid and no cid argument, typing "box" calls requestByCode("box").
        if (this.cid.isNullOrEmpty() && cid.isNullOrEmpty()) {
            userInput = code ?: messageSent
            requestByInput(
                code ?: messageSent
            )
        } else {
            this.cid = cid ?: this.cid
            // avec un cid fourni, seul le code est transmis
            userInput = if (cid.isNullOrEmpty()) code ?: messageSent else code
            requestByCode(userInput)
        }
        // Cleared after the request, so the input is not replayed later.
        userInput = null
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    private fun hideKeyboard() {
        activity?.let {
            val imm =
                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                viewBinding.searchField.windowToken,
                0
            )
        }
    }

    /**
     * Reached after the permission is granted. It checks again before launching pendingLink.
     */
    private fun callPhoneNumber() {
        context?.let {
            if (PermissionChecker.checkSelfPermission(it, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                LinkProvider(pendingLink).launchWithAnalyticsDefaults(it)
            } else {
                callPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
            }
        }
    }

    /**
     * Launches at once when CALL_PHONE is already granted. Otherwise it stores the link as
     * pendingLink and asks for the permission.
     */
    private fun callPhone(helpmeItem: HelpmeItem) {
        context?.let {
            if (PermissionChecker.checkSelfPermission(it, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                LinkProvider(helpmeItem.link).launchWithAnalyticsDefaults(it)
            } else {
                pendingLink = helpmeItem.link
                callPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
            }
        }
    }

    // call permission handling -----------------------------------------------------------------
    private val callPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            onCallPermissionResult(
                isGranted
            )
        }

    /**
     * A denial drops the pending call without any message.
     */
    private fun onCallPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            callPhoneNumber()
        }
    }
}
