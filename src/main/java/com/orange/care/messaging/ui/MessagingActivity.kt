/*
 * Hosts the messaging conversation screen. On a fresh start, onCreate copies the contract, the
 * public number and the intent's detail extras into the ContractViewModel. It then starts the
 * conversation fragment at once if the messaging manager is initialized; otherwise the start waits
 * for a TokenPair bus event or for onResume. initFragment reattaches a fragment found under its
 * tag, or builds a new one. In send-SDE mode it first runs getEngagement and then sendSde, saves
 * the engagement data in SessionPreferences, and adds the fragment only after both succeed. Once a
 * fragment is in place, checkEvdeDex records whether conversations are open and may show the
 * notification warning; entry and exit are tracked through the stat manager.
 */
package com.orange.care.messaging.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.PreferencesUtils
import app.common3.UiUtils
import app.contract.TokenPair
import app.core.resources.AttrIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.dialog.NotificationWarningDialog
import app.foreground.Callback2
import app.engagement.EngagementCallback as EngagementListener
import app.engagement.SdeCallback as SdeListener
import app.evdedex2.EvdeDexSdk
import app.session.ContractViewModel
import app.session.SessionPreferences
import bus.BusProvider
import bus.Subscribe
import com.evdedex.infra.ConversationViewParams
import com.evdedex.infra.LPConversationsHistoryStateToDisplay
import com.evdedex.infra.LPAuthenticationParams
import conversation2.ConversationFragment
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.bus.event.MessagingGetTokenErrorEvent
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.helpme.business.HelpmeContext
import com.orange.care.stat.business.StatManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import engagement.PageVisit
import engagement.PageVisitWithEngagement
import engagement.keys.MonitoringIdentity as EngagementKey
import messaging.MessagingManager
import app.monitoring.AppContextHolder as MonitoringApi
import monitoring4.MonitoringParams as MonitoringQuery
import org.json.JSONArray
import org.json.JSONObject
import androidx.core.app.NotificationManagerCompat

class MessagingActivity : SinglePaneActivity() {

    /**
     * The view model is retained across configuration changes by viewModels(). Its fields are
     * filled from extras as mapped in onCreate: lastName from the skill, firstName from the motif,
     * engagementId from the conversation id, dialogVisible from the history flag and canCancel
     * from the send-SDE flag.
     */
    val viewModel: ContractViewModel by viewModels()
    private var conversationFragment: ConversationFragment? = null
    /**
     * Set by initFragmentAsync so that onResume does not start the fragment again after onCreate
     * or a token event already did; nothing here resets it.
     */
    private var initStarted = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on a fresh start; a recreated activity keeps the values already held by the
        // retained view model.
        if (savedInstanceState == null) {
            viewModel.contractId.value = ContractIdUtils.peekContractIdFromIntent(intent)
            // With no contract id in the intent, a user with exactly one contract gets that
            // contract; with zero or several contracts the id stays null.
            if (viewModel.contractId.value == null && SessionManager.contractsManager.contracts?.contractItems?.size == 1) {
                viewModel.contractId.value = SessionManager.contractsManager.contracts?.contractItems?.get(0)?.cid
            }

            SessionManager.statManager.trackEvent(
                StatManager.Event.ACCESS,
                viewModel.contractId.value,
                StatManager.StateCode.OK,
                HelpmeContext.buildParams(HelpmeContext.HelpmeType.MESSAGING, null, null, null).toMutableList()
            )

            // This lookup is separate from the tracked id. The intent's id is kept only if the
            // contracts manager knows it. Otherwise the messaging manager's conversationId is
            // tried, and if that is empty, the current contract id.
            var contractId = ContractIdUtils.getContractIdFromIntent(intent)
            if (contractId.isNullOrEmpty() || SessionManager.contractsManager.getContractItem(contractId) == null) {
                contractId = SessionManager.messagingManager.conversationId
            }
            if (TextUtils.isEmpty(contractId)) {
                contractId = SessionManager.contractsManager.currentContractId()
            }
            val contractItem = SessionManager.contractsManager.getContractItem(contractId)
            // The telco public number is used when it is non-empty. A missing contract, missing
            // telco data or an empty number falls back to the default account name string.
            val publicNumber = contractItem?.telco?.let { if (!TextUtils.isEmpty(contractItem.telco?.publicNumber)) contractItem.telco?.publicNumber else null }
                ?: getString(StringIds.defaultAccountName)!!

            // This public number is later sent as accountName in buildCustomerInfoJson; the
            // conversation's token comes from SessionPreferences instead.
            viewModel.authCode.value = publicNumber
            viewModel.lastName.value = intent.getStringExtra(KEY_SKILL)
            viewModel.firstName.value = intent.getStringExtra(KEY_MOTIF)
            viewModel.engagementId.value = intent.getStringExtra(KEY_CONVERSATION_ID)
            viewModel.interactionId.value = intent.getStringExtra(KEY_SELECTED_SOUS_MOTIF)
            viewModel.visitorId.value = intent.getStringExtra(KEY_DIAGNOSTIQUE_ID)
            viewModel.campaignId.value = intent.getStringExtra(KEY_CODE_RESOLUTION)
            // Both flags default to false when absent, so a plain buildIntent launch neither opens
            // history nor sends engagement data.
            viewModel.dialogVisible.value = intent.getBooleanExtra(KEY_IS_HISTORY, false)
            viewModel.canCancel.value = intent.getBooleanExtra(KEY_SEND_SDE, false)
            val conversationId = viewModel.engagementId.value
            // The helpme context id changes only when a conversation id extra was given.
            if (conversationId != null) {
                SessionManager.helpmeManager.contextId = conversationId
            }
        }
        // Runs on every creation, including recreation. If messaging is ready, the fragment starts
        // now. If it is neither ready nor initializing, forceLogoutEvdedexIfNecessary is called
        // and the start is left to onMessagingGetTokenEvent or onResume. While initializing,
        // nothing is done here.
        if (SessionManager.messagingManager.initialized) {
            initFragmentAsync()
        } else if (!SessionManager.messagingManager.initializing) {
            SessionManager.messagingManager.forceLogoutEvdedexIfNecessary()
        }
    }

    /**
     * The single pane gets a plain BaseFragment; the conversation fragment is added separately
     * into ViewIds.fragment_container under its own tag.
     */
    override fun onCreatePane(): Fragment {
        return BaseFragment()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The resolve item is added only when dialogVisible is exactly false, that is, outside
        // history mode; a null value adds nothing.
        if (viewModel.dialogVisible.value == false) {
            val title = StringIds.resolveConversationTitle
            val item = menu.add(title)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT)
            val titleWithColor: SpannableString
            val res = applicationContext.resources
            val titleStr = res.getString(title)
            titleWithColor = SpannableString(titleStr)
            val context = applicationContext
            val color = UiUtils.getColorFromAttr(context, AttrIds.menuTextColor)
            titleWithColor.setSpan(ForegroundColorSpan(color), 0, titleWithColor.length, 0)
            item.title = titleWithColor
            // Clicking asks for confirmation, and only the positive button calls
            // EvdeDexSdk.resolveConversation. Returning true marks the click as handled.
            item.setOnMenuItemClickListener {
                AlertDialog.Builder(this@MessagingActivity, CoreApplication.themeDialog)
                    .setCancelable(true)
                    .setTitle(getString(StringIds.resolveConversationTitle))
                    .setMessage(getString(StringIds.resolveConversationMessage))
                    .setPositiveButton(StringIds.resolveConversationConfirm) { dialog, _ ->
                        dialog.dismiss()
                        EvdeDexSdk.resolveConversation()
                    }
                    .setNegativeButton(StringIds.resolveConversationCancel) { dialog, _ -> dialog.dismiss() }
                    .show()
                true

            }
        }
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Runs after the conversation fragment is added or reattached. The SDK reports open
     * conversations through a callback, so the result is posted to the main dispatcher before it
     * sets loading; onDestroy reads loading later.
     */
    private fun checkEvdeDex() {
        EvdeDexSdk.checkOpenConversations(object : Callback2<Boolean, Exception> {
            override fun onError(e: Exception?) {
                AppLogger.error(TAG, "onError: ", e)
            }

            override fun onSuccess(aBoolean: Boolean) {
                CoroutineScope(Dispatchers.Main).launch {
                    viewModel.loading.value = aBoolean
                }
            }
        })
        // canValidate records that this view model already showed the warning, and dialogVisible
        // marks history mode. The dialog appears only if both are false, system notifications are
        // disabled and the stored warning preference is false.
        val isNotifWarningShown = viewModel.canValidate.value
        val isNotifWarningVisible = viewModel.dialogVisible.value
        val notificationManager = NotificationManagerCompat.from(this)
        if (isNotifWarningShown == false && isNotifWarningVisible == false && !notificationManager.areNotificationsEnabled() && !PreferencesUtils.getBoolean(this, MESSAGING_NOTIFICATIONS_WARNING2, false)) {
            showNotificationsDialog()
        }
    }


    override fun onDestroy() {
        val isActiveConversation = SessionManager.messagingManager.conversationActive
        AppLogger.info(TAG, "isActiveConversation $isActiveConversation")

        // An open conversation reported by checkEvdeDex wins, then the messaging manager's flag.
        // For example, loading false with conversationActive true gives INIT_TRUE_CONVERSATION. A
        // null loading counts as not open.
        val contact = if (viewModel.loading.value == true) {
            StatManager.MessagingSolutionContact.ACTIVE_CONVERSATION
        } else if (isActiveConversation) StatManager.MessagingSolutionContact.INIT_TRUE_CONVERSATION else StatManager.MessagingSolutionContact.INIT_FALSE_CONVERSATION



        SessionManager.statManager.trackEvent(
            StatManager.Event.EXIT,
            viewModel.contractId.value,
            StatManager.StateCode.OK,
            HelpmeContext.buildParams(HelpmeContext.HelpmeType.MESSAGING, null, contact.value, null).toMutableList()
        )
        super.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        BusProvider.unregister(this)
    }

    public override fun onResume() {
        AppLogger.verbose(TAG, "onResume")
        // Messaging is marked as being in the foreground before the superclass resume runs.
        SessionManager.messagingManager.setForeground(true)
        super.onResume()
        // The bus is registered only between onResume and onPause, so token events that arrive
        // while paused are not delivered here; a start missed that way is made on resume.
        BusProvider.register(this)
        // initStarted stops this path from repeating a start already made by onCreate or by a
        // token event.
        if (!initStarted && SessionManager.messagingManager.initialized) {
            initFragmentAsync()
        }
        val toolbar = this.toolbar
        toolbar?.setTitle(StringIds.messagingTitle)
    }


    /**
     * A token error ends the screen through showStartError.
     */
    @Subscribe
    fun onMessagingGetTokenErrorEvent(event: MessagingGetTokenErrorEvent?) {
        showStartError()
    }

    /**
     * The TokenPair itself is not read; its arrival only triggers the fragment start.
     */
    @Subscribe
    fun onMessagingGetTokenEvent(event: TokenPair?) {
        initFragmentAsync()
    }


    /**
     * initStarted is set before posting. runOnUiThread lets bus events and SDK callbacks call this
     * from any thread.
     */
    private fun initFragmentAsync() {
        initStarted = true
        runOnUiThread { initFragment() }
    }

    private fun initFragment() {
        // A fragment kept by the fragment manager across recreation is found by its tag and
        // reattached instead of being created again.
        conversationFragment = supportFragmentManager.findFragmentByTag(MyCustomFragment) as ConversationFragment?
        AppLogger.verbose(TAG, "initFragment. conversationFragment = $conversationFragment")
        if (conversationFragment == null) {
            val preferences = SessionPreferences.getOrCreate(this)
            val authCode = preferences?.authCode
            AppLogger.verbose(TAG, "initFragment. authCode = $authCode")
            val conversationViewParams = ConversationViewParams()

            // History mode forces the closed view and read-only, whatever the read-only extra
            // says; outside history mode, the extra alone decides.
            var readOnly = isReadOnly
            val showNotificationsDailog = viewModel.dialogVisible.value == true
            if (showNotificationsDailog) {
                conversationViewParams.setStateToDisplay(LPConversationsHistoryStateToDisplay.CLOSE)
                readOnly = true
            } else {
                conversationViewParams.setStateToDisplay(LPConversationsHistoryStateToDisplay.OPEN)
            }

            conversationViewParams.setClosed(readOnly)
            conversationViewParams.setMaxDays(Int.MAX_VALUE)

            val canCancel = viewModel.canCancel.value == true
            // In send-SDE mode the notification-warning preference is reset, so the warning can
            // appear again. The fragment is created only after getEngagement and then sendSde both
            // succeed. On either error the start error is shown and the activity closes.
            if (canCancel) {
                PreferencesUtils.putBoolean(this, MESSAGING_NOTIFICATIONS_WARNING2, false)
                fetchEngagement(authCode, conversationViewParams)
            } else {
                createConversationFragment(authCode, conversationViewParams)
                addFragment()
                checkEvdeDex()
            }
        } else {
            attachFragment()
            checkEvdeDex()
        }
    }

    /**
     * The engagement key is the installation id, and the only entry point comes from the skill
     * value. The conversation fragment is created only inside sendSde's success callback, after
     * the page id from getEngagement has been passed on.
     */
    private fun fetchEngagement(authCode: String?, conversationViewParams: ConversationViewParams) {
        val organizationId = SessionManager.messagingManager.installationId
        val engagementKey = EngagementKey(organizationId, null)
        val engagementKeys = ArrayList<EngagementKey>()
        engagementKeys.add(engagementKey)
        // The skill text is wrapped in brackets and parsed as a JSON array, so a skill of abc
        // becomes the text [abc]. A parse failure throws into the outer catch, which only logs it.
        val value = "[" + viewModel.lastName.value + "]"
        try {
            AppLogger.verbose(TAG, "LP_SDK calling getEngagement() with  MonitoringParams : entryPoints=" + JSONArray(value))
            MonitoringApi.getEngagement(
                this,
                engagementKeys,
                MonitoringQuery(null, JSONArray(value), null),
                object : EngagementListener {
                    override
                    fun onSuccess(response: PageVisitWithEngagement) {
                        AppLogger.verbose(TAG, "LP_SDK onSuccess() called with: response = [$response]")
                        val pageId = response.pageId
                        val fragment = currentFragment
                        // With no context from currentFragment, the callback stops here: nothing
                        // is saved, sendSde is not called and no conversation fragment is created.
                        val context = fragment?.context ?: return
                        var preferences: SessionPreferences? = SessionPreferences.getOrCreate(context)
                        preferences?.setPageId(pageId)
                        // Only the first engagement detail is used. A missing or empty list means
                        // only the page id is saved.
                        if (response.engagementDetailsList != null && response.engagementDetailsList!!.isNotEmpty() && response.engagementDetailsList!![0] != null) {
                            val engagementDetails = response.engagementDetailsList!![0]
                            preferences = SessionPreferences.getOrCreate(context)
                            preferences?.campaignId = engagementDetails.campaignId
                            preferences = SessionPreferences.getOrCreate(context)
                            preferences?.engagementId = engagementDetails.engagementId
                            preferences = SessionPreferences.getOrCreate(context)
                            preferences?.sessionId = response.sessionId
                            preferences = SessionPreferences.getOrCreate(context)
                            preferences?.visitorId = response.visitorId
                            preferences = SessionPreferences.getOrCreate(context)
                            preferences?.interactionId = engagementDetails.interactionId
                        }
                        // sendSde reuses the same engagement keys with the page id from this
                        // response. A throw while building the attributes or making the call is
                        // only logged, and no fragment is then created.
                        try {
                            val engagementAttribute = buildCustomerInfoJson()
                            val message = "calling sendSDE() with  MonitoringParams : pageId=$pageId"

                            AppLogger.verbose(TAG, "LP_SDK $message")
                            AppLogger.verbose(TAG, "LP_SDK calling sendSDE() with  MonitoringParams : engagementAttributes=$engagementAttribute")

                            MonitoringApi.sendSde(
                                SessionManager.context,
                                engagementKeys,
                                MonitoringQuery(pageId, null, engagementAttribute),
                                object : SdeListener {
                                    // Only this success path creates and adds the conversation
                                    // fragment in send-SDE mode.
                                    override fun onSuccess(lpSdeResponse: PageVisit) {
                                        AppLogger.verbose(TAG, "LP_SDK sendSDE() Success $lpSdeResponse")
                                        createConversationFragment(authCode, conversationViewParams)
                                        addFragment()
                                        checkEvdeDex()
                                    }

                                    override fun onError(monitoringErrorType: MonitoringErrorType, e: Exception?) {
                                        AppLogger.verbose(TAG, "LP_SDK sendSDE() Error $e")
                                        // showStartError shows a toast and finishes the activity,
                                        // so it is moved onto the UI thread.
                                        runOnUiThread { showStartError() }
                                    }
                                }
                            )
                        } catch (e: Exception) {
                            AppLogger.error(TAG, "LP_SDK sendSDE() Erreur callibng senSde", e)
                        }
                    }

                    override fun onError(type: MonitoringErrorType, e: Exception?) {
                        AppLogger.wtf(TAG, "LP_SDK onError: $e")
                        runOnUiThread { showStartError() }
                    }
                }
            )
        } catch (e: Exception) {
            val errorMessage = "Erreur calling getEngagement with entry point to retrieve Page id"
            AppLogger.error(TAG, "LP_SDK getEngagement() $errorMessage", e)
        }

    }

    /**
     * Builds the engagement attributes as text, then parses them. The ctmrinfo entry carries the
     * public number, the motif as role and the helpme store number. The service entry carries the
     * KEY_SELECTED_SOUS_MOTIF value as topic, the KEY_DIAGNOSTIQUE_ID value as category and the
     * KEY_CODE_RESOLUTION value as serviceId.
     */
    private fun buildCustomerInfoJson(): JSONArray {
        val json = ("[" +
                "   {" +
                "       \"type\":\"ctmrinfo\"," +
                "       \"info\":{" +
                "           \"accountName\":\"" + jsonEscape(viewModel.authCode.value) + "\"," +
                "           \"role\": \"" + jsonEscape(viewModel.firstName.value) + "\"," +
                "           \"storeNumber\": \"" + jsonEscape(SessionManager.helpmeManager.storeNumber) + "\"" +
                "       }" +
                "   }," +
                "   {" +
                "       \"type\":\"service\"," +
                "           \"service\":{" +
                "           \"topic\":\"" + jsonEscape(viewModel.interactionId.value) + "\"," +
                "           \"category\": \"" + jsonEscape(viewModel.visitorId.value) + "\"," +
                "           \"serviceId\": \"" + jsonEscape(viewModel.campaignId.value) + "\"" +
                "       }" +
                "   }]")
        return JSONArray(json)
    }

    // Escapes a value for use inside a JSON string literal (null stays "null")
    private fun jsonEscape(value: Any?): String {
        // JSONObject.quote wraps and escapes the text, and the substring then cuts off the outer
        // quotes. For example, a"b becomes a\"b, so a value cannot break the surrounding JSON.
        val quoted = JSONObject.quote(value.toString())
        return quoted.substring(1, quoted.length - 1)
    }

    /**
     * Campaign info is attached first. The fragment is authenticated with the authCode from
     * SessionPreferences, which may be null, and a non-ConversationFragment result would throw
     * ClassCastException at the cast.
     */
    private fun createConversationFragment(authCode: String?, conversationViewParams: ConversationViewParams) {
        conversationViewParams.setCampaignInfo(MessagingManager.getCampaignInfo(this))
        val fragment = EvdeDexSdk.getConversationFragment(LPAuthenticationParams().withToken(authCode), conversationViewParams)

        conversationFragment = fragment as ConversationFragment
    }

    /**
     * The extra is read again on every access. None of the companion builders set KEY_READ_ONLY,
     * so their intents give false unless a caller adds it.
     */
    private val isReadOnly: Boolean
        get() {
            return intent.getBooleanExtra(KEY_READ_ONLY, false)
        }

    private fun addFragment() {
        // The add is skipped once the activity is finishing or destroyed, for example when the
        // user leaves before sendSde answers. The non-null assertion relies on
        // createConversationFragment having run first.
        if (isAlive) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(ViewIds.fragment_container, conversationFragment!!, MyCustomFragment).commit()
        }
    }


    private val isAlive: Boolean
        get() = !isFinishing && !isDestroyed

    private fun attachFragment() {
        // Only a detached fragment is reattached; one that is already attached is left as it is.
        if ((conversationFragment as Fragment).isDetached) {
            AppLogger.verbose(TAG, "initFragment. attaching fragment")
            if (isAlive) {
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.attach(conversationFragment!!).commit()
            }
        }
    }


    /**
     * Every start failure ends here: a short toast, then the activity closes.
     */
    private fun showStartError() {
        Toast.makeText(this, "impossible de d\u00E9marrer le messaging", Toast.LENGTH_SHORT).show()
        finish()
    }

    @SuppressLint("CommitTransaction")
    private fun beginReplaceTransaction(): FragmentTransaction? {
        // Returns null once state is saved, because committing a transaction then throws
        // IllegalStateException.
        if (supportFragmentManager.isStateSaved) {
            return null
        }
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment tagged with localClassName is removed, if present. The back stack entry
        // lets Back undo both the removal and the dialog's add.
        val current = supportFragmentManager.findFragmentByTag(localClassName)
        if (current != null) {
            transaction.remove(current)
        }
        transaction.addToBackStack(null)
        return transaction
    }

    private fun showNotificationsDialog() {
        // When no transaction is available, nothing is shown and canValidate stays unchanged, so a
        // later checkEvdeDex call can try again.
        val transaction = beginReplaceTransaction()
        if (transaction != null) {
            val existingNotificationDialog =
                supportFragmentManager.findFragmentByTag(MESSAGING_NOTIFICATIONS_DIALOG_FRAGMENT_TAG)
            if (existingNotificationDialog != null) {
                (existingNotificationDialog as NotificationWarningDialog).dismiss()
            }
            val dialog = NotificationWarningDialog.newInstance()
            // The dialog is not cancelable. Setting canValidate keeps checkEvdeDex from showing it
            // again for this view model.
            dialog.isCancelable = false
            dialog.show(transaction, MESSAGING_NOTIFICATIONS_DIALOG_FRAGMENT_TAG)
            viewModel.canValidate.value = true
        }
    }

    companion object {
        private val TAG = "MessagingActivity"
        private val KEY_READ_ONLY = "read_only"
        private val MyCustomFragment = "MyCustomFragment"
        /**
         * Preference key read by checkEvdeDex and reset to false by initFragment in send-SDE mode,
         * which lets the warning show again.
         */
        private val MESSAGING_NOTIFICATIONS_WARNING2 = "lp_notifications_warning"
        private const val MESSAGING_NOTIFICATIONS_DIALOG_FRAGMENT_TAG = "MessagingNotificationsDialogFragment"
        private const val KEY_IS_HISTORY = "key_is_history"
        private const val KEY_SEND_SDE = "key_send_sde"

        private const val KEY_SKILL = "key_skill"
        private const val KEY_MOTIF = "key_motif"
        private const val KEY_CONVERSATION_ID = "key_conversation_id"
        private const val KEY_SELECTED_SOUS_MOTIF = "key_selected_sous_motif"
        private const val KEY_DIAGNOSTIQUE_ID = "key_diagnostique_id"
        private const val KEY_CODE_RESOLUTION = "key_code_resolution"


        /**
         * Carries only the contract id. With no send-SDE or history extras, the activity opens the
         * live conversation without engagement calls.
         */
        fun buildIntent(context: Context, contractId: String?): Intent {
            val intent = Intent(context, MessagingActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }

        /**
         * Sets send-SDE to true, so initFragment runs getEngagement and then sendSde before it
         * creates the conversation. The skill becomes the entry point, and the other values become
         * customer info attributes.
         */
        fun buildIntentWithDetails(
            context: Context,
            contractId: String?,
            skill: String?,
            motif: String?,
            conversationId: String?,
            selectedSousMotif: String?,
            diagnostiqueId: String?,
            codeResolution: String?
        ): Intent {
            val intent = buildIntent(context, contractId)
            intent.putExtra(KEY_SKILL, skill)
            intent.putExtra(KEY_MOTIF, motif)
            intent.putExtra(KEY_CONVERSATION_ID, conversationId)
            intent.putExtra(KEY_SELECTED_SOUS_MOTIF, selectedSousMotif)
            intent.putExtra(KEY_DIAGNOSTIQUE_ID, diagnostiqueId)
            intent.putExtra(KEY_CODE_RESOLUTION, codeResolution)
            intent.putExtra(KEY_SEND_SDE, true)
            return intent
        }

        fun buildIntentFromQuery(context: Context, contractId: String?, query: Map<String, String>): Intent {
            // A missing key gives a null extra. For example, a map without "motif" sends the role
            // as the text null, through jsonEscape.
            return buildIntentWithDetails(
                context, contractId,
                query["skill"], query["motif"],
                query["conversationId"],
                query["selectedSousMotif"],
                query["diagnostiqueID"],
                query["codeResolution"]
            )
        }

        /**
         * Send-SDE is forced off. With isHistory true, the conversation shows as closed and
         * read-only, and no resolve menu item is added.
         */
        fun buildHistoryIntent(context: Context, contractId: String?, isHistory: Boolean): Intent {
            val intent = buildIntent(context, contractId)
            intent.putExtra(KEY_IS_HISTORY, isHistory)
            intent.putExtra(KEY_SEND_SDE, false)
            return intent
        }
    }
}
