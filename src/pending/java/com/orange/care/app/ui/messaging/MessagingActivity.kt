/*
 * Shows a messaging conversation screen for the user's contract and starts it once a messaging
 * token is available. onCreate reads the contract's public number and the intent extras, then
 * either schedules initialisation right away or asks the messaging manager for a token; the token
 * events handled below, and onResume, can also schedule it. Initialisation reuses a conversation
 * fragment found by its tag or builds a new one. In send-SDE mode the new fragment is created only
 * after an engagement lookup and an SDE send both succeed. onStop logs an exit statistic that is
 * classified by the conversation's state.
 */
package com.orange.care.app.ui.messaging

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.evdedex.infra.ConversationViewParams
import com.evdedex.infra.LPConversationsHistoryStateToDisplay
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
import com.orange.care.app.business.SessionManager
import com.orange.care.app.business.helpme.HelpmeContext
import com.orange.care.app.business.stat.StatManager
import com.orange.care.app.event.MessagingGetTokenErrorEvent
import f.i.e.m_2
import g.k.b.d_2
import g.k.d.p0.b.c
import g.k.e.h.b
import g.k.e.h.c.a_2
import org.json.JSONArray
import org.json.JSONObject
import shared.mobile.core.framework.config.messaging.MessagingSettings
import shared.mobile.core.framework.event.MessagingTokenEvent
import shared.mobile.core.framework.ui.BaseActivity
import shared.mobile.core.framework.ui.dialog.NotificationsDialogFragment
import shared.mobile.core.framework.ui.messaging.MessagingPreferences
import shared.mobile.core.framework.util.ContractIntents
import shared.mobile.core.framework.util.PreferencesHelper
import shared.mobile.core.shell.R
import shared.mobile.core.shell.messaging.bus.EventBusRegistry
import shared.mobile.core.shell.messaging.bus.EventSubscriber
import shared.mobile.core.shell.messaging.pane.MessagingPaneFragment
import java.util.ArrayList

class MessagingActivity : BaseActivity() {

    /**
     * Both specialised builders start from createIntent, so every intent carries the contract id
     * extra; the extra keys set here are the ones onCreate reads back.
     */
    companion object {
        fun createIntent(context: Context, contractId: String?): Intent {
            val intent = Intent(context, MessagingActivity::class.java)
            ContractIntents.putExtra(intent, contractId)
            return intent
        }

        /**
         * The skill is later wrapped in brackets and parsed as a JSON array, so it must be JSON
         * element text: a skill of "billing" with its quotes gives ["billing"], and a null skill
         * gives "[null]", an array holding one JSON null.
         */
        fun createSdeIntent(
            context: Context,
            contractId: String?,
            skill: String?,
            motif: String?
        ): Intent {
            val intent = createIntent(context, contractId)
            intent.putExtra("key_skill", skill)
            intent.putExtra("key_motif", motif)
            intent.putExtra("key_send_sde", true)
            return intent
        }

        /**
         * A history intent forces send-SDE off; the flag makes initFragment show closed
         * conversations read-only and makes onResume use the history title.
         */
        fun createHistoryIntent(
            context: Context,
            contractId: String?,
            isHistory: Boolean
        ): Intent {
            val intent = createIntent(context, contractId)
            intent.putExtra("key_is_history", isHistory)
            intent.putExtra("key_send_sde", false)
            return intent
        }
    }

    /**
     * Set by initFragment, either from the tag lookup or by createConversationFragment; the later
     * !! uses rely on one of these having run first.
     */
    private var conversationFragment: ConversationFragment? = null
    /**
     * Written by the connection listener's success callback and read only by onStop to choose the
     * statistic category.
     */
    private var conversationActive: Boolean = false

    private var publicNumber: String? = null
    private var skill: String? = null
    private var motif: String? = null
    private var isHistory: Boolean = false
    private var sendSde: Boolean = false
    /**
     * Stops the notifications dialog from being shown a second time by the same activity instance.
     */
    private var notificationsDialogShown: Boolean = false
    /**
     * Set by scheduleInitFragment; on a first start with a token, onCreate schedules init and
     * onResume then skips it.
     */
    private var initStarted: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The contract is taken from the messaging manager's last contract id, falling back to the
        // default contract when that id is null or empty.
        var contractId = SessionManager.messagingManager.lastContractId()
        if (TextUtils.isEmpty(contractId)) {
            contractId = SessionManager.contractsManager.defaultContractId()
        }
        val contract = SessionManager.contractsManager.findContract(contractId)
        // The fallback string is used when the contract, its telco data or the number itself is
        // missing or empty; the result is later sent as accountName.
        publicNumber =
            if (contract != null && contract.telco != null && !TextUtils.isEmpty(contract.telco.publicNumber))
                contract.telco.publicNumber
            else
                getString(R.string.lp_public_number_not_found)
        skill = intent.getStringExtra("key_skill")
        motif = intent.getStringExtra("key_motif")
        isHistory = intent.getBooleanExtra("key_is_history", false)
        sendSde = intent.getBooleanExtra("key_send_sde", false)

        // A token request is sent only when none is already pending, so recreating the activity
        // does not issue duplicate requests; the outcome arrives through the two event
        // subscribers.
        if (SessionManager.messagingManager.hasToken()) {
            scheduleInitFragment()
        } else if (!SessionManager.messagingManager.isTokenRequested()) {
            SessionManager.messagingManager.requestToken()
        }
    }

    override fun onCreatePane(): Fragment {
        return MessagingPaneFragment()
    }

    override fun onResume() {
        super.onResume()
        EventBusRegistry.register(this)
        // Covers a token that became available after onCreate without init having been scheduled.
        if (!initStarted && SessionManager.messagingManager.hasToken()) {
            scheduleInitFragment()
        }
        if (isHistory) {
            toolbar?.setTitle(R.string.lp_history)
        } else {
            toolbar?.setTitle(R.string.brand_name)
        }
    }

    override fun onPause() {
        super.onPause()
        EventBusRegistry.unregister(this)
    }

    /**
     * A repeated token event runs initFragment again; if the conversation fragment was already
     * added, the tag lookup finds it and it is reattached instead of rebuilt.
     */
    @EventSubscriber
    fun onMessagingGetTokenEvent(event: MessagingTokenEvent?) {
        scheduleInitFragment()
    }

    @EventSubscriber
    fun onMessagingGetTokenErrorEvent(event: MessagingGetTokenErrorEvent?) {
        // Without a token the conversation cannot start, so the activity shows an error and
        // closes.
        showStartError()
    }

    override fun onStop() {

        val metaData =
            "SessionManager.INSTANCE.getMessagingManager().isActiveConversation(): ${SessionManager.messagingManager.isActiveConversation()}"

        // Checks are ordered: a ready signal from the connection listener wins, then the manager's
        // active-conversation flag, and otherwise the exit counts as a conversation that did not
        // start.
        val messagingSolutionContact = when {
            conversationActive -> StatManager.MessagingSolutionContact.ACTIVE_CONVERSATION
            SessionManager.messagingManager.isActiveConversation() -> StatManager.MessagingSolutionContact.INIT_TRUE_CONVERSATION
            else -> StatManager.MessagingSolutionContact.INIT_FALSE_CONVERSATION
        }

        val context = SessionManager.helpmeManager.currentContext()
        // The event is logged before super.onStop so the activity state it reads is still current.
        SessionManager.statManager.logEvent(
            StatManager.Event.EXIT,
            HelpmeContext.create(
                HelpmeContext.HelpmeType.MESSAGING,
                context,
                messagingSolutionContact.toString()
            )
        )
        super.onStop()
    }

    private fun showStartError() {
        Toast.makeText(this, "impossible de démarrer le messaging", Toast.LENGTH_SHORT).show()
        // Called from SDK callbacks through runOnUiThread, since it touches UI and finishes the
        // activity.
        finish()
    }

    @MainThread
    private fun addConversationFragment() {
        // This tag must match the lookup in initFragment, which is how an existing fragment is
        // found and reused.
        val tag = "MyCustomFragment"
        // Fragment transactions are skipped once the activity is finishing or destroyed.
        if (isAlive) {
            supportFragmentManager.beginTransaction().apply {
                c(R.id.root_container, conversationFragment!!, tag)
                k()
            }
        }
    }

    /** Returns null once the state is saved; otherwise a transaction that drops this activity's tagged fragment. */
    @MainThread
    private fun beginSafeTransaction(): FragmentTransaction? {
        val fm = supportFragmentManager
        return if (fm.w0()) {
            null
        } else fm.beginTransaction().apply {
            val fragment = fm.Y(localClassName)
            if (fragment != null) {
                q(fragment)
            }
            h(null)
        }
    }

    @MainThread
    private fun reattachConversationFragment() {
        // Nothing happens unless the found fragment is currently detached.
        if (conversationFragment!!.isDetached && isAlive) {
            supportFragmentManager.beginTransaction().apply {
                i(conversationFragment!!)
                k()
            }
        }
    }

    private fun initFragment() {

        // A cast failure would occur if another fragment type held this tag.
        conversationFragment = supportFragmentManager.Y("MyCustomFragment") as ConversationFragment?
        val fragmentMessage = "initFragment. conversationFragment = $conversationFragment"
        if (conversationFragment == null) {
            val prefs = MessagingPreferences.provider.get(this)
            val authCode = prefs?.getAuthCode()
            val authCodeMessage = "initFragment. authCode = $authCode"

            val conversationViewParams = ConversationViewParams()

            // Read-only comes from the read_only extra; history mode overrides it to true.
            var readOnly = isReadOnly

            if (isHistory) {
                conversationViewParams.i(LPConversationsHistoryStateToDisplay.CLOSE)
                readOnly = true
            } else {
                conversationViewParams.i(LPConversationsHistoryStateToDisplay.OPEN)
            }
            conversationViewParams.j(readOnly)

            // With sendSde the conversation fragment is created only after the engagement lookup
            // and the SDE send both succeed; if either reports an error, the start error is shown
            // and the activity finishes.
            if (sendSde) {
                // Clearing this preference lets the notifications dialog check in
                // registerConnectionListener pass its preference condition.
                PreferencesHelper.putBoolean(this, "lp_notifications_warning", false)
                fetchEngagement(authCode, conversationViewParams)
            } else {
                createConversationFragment(authCode, conversationViewParams)
                addConversationFragment()
                registerConnectionListener()
            }
        } else {
            // An existing fragment keeps its earlier parameters; only the connection listener is
            // registered again.
            reattachConversationFragment()
            registerConnectionListener()
        }
    }

    private fun createConversationFragment(
        authCode: String?,
        conversationViewParams: ConversationViewParams
    ) {

        // The messaging settings are applied to the view parameters just before the fragment is
        // built; the auth code may be null if no preferences provider result exists.
        conversationViewParams.h(MessagingSettings.get(this))
        val authenticationParams = LPAuthenticationParams()
        authenticationParams.g(authCode)

        conversationFragment =
            c.e(authenticationParams, conversationViewParams)
                    as ConversationFragment
    }

    private fun registerConnectionListener() {
        c.d(object : d_2<Boolean, Exception> {
            override fun onSuccess(isReady: Boolean) {
                conversationActive = isReady
            }

            override fun onError(e: Exception?) {

            }
        })

        // The dialog requires that it has not been shown yet, that this is not history mode, that
        // the m_2 check returns false and that the warning preference is unset.
        if (!notificationsDialogShown && !isHistory && !m_2.b(this).a()
            && !PreferencesHelper.getBoolean(this, "lp_notifications_warning", false)
        ) {
            showNotificationsDialog()
        }
    }

    @MainThread
    private fun showNotificationsDialog() {
        // When the fragment manager's state is already saved, no dialog is shown and
        // notificationsDialogShown stays false, so a later call can try again.
        val ft = beginSafeTransaction() ?: return
        val tag = "MessagingNotificationsDialogFragment"
        val prev = supportFragmentManager.Y(tag)
        // A previous dialog under the same tag is dismissed first so only one is ever visible; the
        // cast assumes that tag holds a NotificationsDialogFragment.
        prev?.let { (it as NotificationsDialogFragment).dismiss() }

        val dialogFragment = NotificationsDialogFragment.newInstance()
        dialogFragment.setCancelable(false)
        dialogFragment.show(ft, tag)
        notificationsDialogShown = true
    }

    private val isReadOnly: Boolean
        get() = intent.getBooleanExtra("read_only", false)

    private val isAlive: Boolean
        get() = !(isFinishing || isDestroyed)

    /**
     * Carries the auth code and view parameters through to the deferred fragment creation, and
     * reuses the same entry-point list for the SDE send.
     */
    inner class EngagementCallback(
        private val list: ArrayList<g.k.e.f.c>,
        private val authCode: String?,
        private val conversationViewParams: ConversationViewParams
    ) : g.k.e.h.d.a_2 {

        override fun onSuccess(response: g.k.e.h.e.a_2) {
            val message = "LP_SDK onSuccess() called with: response = [$response]"

            val pageId = response.a()
            val fragmentEngagement = paneFragment

            // If the pane fragment or its context is missing, nothing is stored and no SDE is
            // sent, so no conversation fragment is created on this path.
            if (fragmentEngagement != null) {
                val context = fragmentEngagement.context
                if (context != null) {
                    MessagingPreferences.provider.get(context)?.setPageId(pageId)

                    val lpEngagementAttributeList = response.d()
                    if (!lpEngagementAttributeList.isNullOrEmpty()) {
                        // Only the first attribute is stored; an empty list stores nothing.
                        if (lpEngagementAttributeList[0] != null) {
                            val lpEngagementAttribute = lpEngagementAttributeList[0]
                            MessagingPreferences.provider.get(context)?.setAttributeId(lpEngagementAttribute.a())
                            MessagingPreferences.provider.get(context)?.setAttributeValue(lpEngagementAttribute.d())
                            MessagingPreferences.provider.get(context)
                                ?.setEngagementSkill(response.b())
                            MessagingPreferences.provider.get(context)
                                ?.setEngagementMotif(response.c())
                            MessagingPreferences.provider.get(context)
                                ?.setAttributeType(lpEngagementAttribute.c())
                        }
                    }
                    // The payload has the shape
                    // [{"type":"ctmrinfo","info":{"accountName":…,"role":…,"storeNumber":…}}];
                    // toString on a null motif or store number stores the text "null".
                    try {
                        val lpEngagementAttributes = JSONArray().put(
                            JSONObject()
                                .put("type", "ctmrinfo")
                                .put(
                                    "info",
                                    JSONObject()
                                        .put("accountName", publicNumber.toString())
                                        .put("role", motif.toString())
                                        .put("storeNumber", SessionManager.helpmeManager.getStoreNumber().toString())
                                )
                        )
                        val engagementPageIdString =
                            "LP_SDK calling sendSDE() with  MonitoringParams : pageId=$pageId"
                        val engagementAttributesString =
                            "LP_SDK calling sendSDE() with  MonitoringParams : engagementAttributes=$lpEngagementAttributes"

                        // A successful send continues in SdeSendCallback, which is the only place
                        // the send-SDE path creates the conversation fragment.
                        a_2.b(
                            SessionManager.context,
                            list,
                            b(pageId, null, lpEngagementAttributes),
                            SdeSendCallback()
                        )
                    } catch (e: Exception) {
                        // failures while sending the engagement data are ignored
                    }
                }
            }
        }

        // A failed engagement lookup ends the screen; the error is shown on the UI thread.
        override fun d(type: MonitoringErrorType, e: Exception?) {
            val message = "LP_SDK onError: $e"
            runOnUiThread { showStartError() }
        }

        inner class SdeSendCallback : g.k.e.h.d.c {
            /**
             * The same three steps as the non-SDE branch of initFragment, run only after both
             * requests succeed.
             */
            override fun onSuccess(lpSdeResponse: g.k.e.h.e.b) {
                val message = "LP_SDK sendSDE() Success $lpSdeResponse"
                createConversationFragment(authCode, conversationViewParams)
                addConversationFragment()
                registerConnectionListener()
            }

            override fun d(monitoringErrorType: MonitoringErrorType, e: java.lang.Exception?) {
                val message = "LP_SDK sendSDE() Error $e"
                runOnUiThread { showStartError() }
            }
        }
    }

    private fun fetchEngagement(
        authCode: String?,
        conversationViewParams: ConversationViewParams
    ) {

        // One entry point is built from the manager's page id; the list is then cast to a non-null
        // element type for the SDK calls.
        val pageId = SessionManager.messagingManager.pageId()
        val lpEngagementEntryPoint = g.k.e.f.c(pageId, null)
        val engagementEntryPoints = ArrayList<g.k.e.f.c?>()
        engagementEntryPoints.add(lpEngagementEntryPoint)
        try {
            // Wrapping the skill in brackets makes it a one-element JSON array; a skill that is
            // not valid JSON throws here, so no request is sent and the fragment is never created.
            val engagementAttributes = JSONArray("[$skill]")
            val message =
                "LP_SDK calling getEngagement() with  MonitoringParams : entryPoints=${engagementAttributes.toString()}"

            a_2.a(
                this,
                engagementEntryPoints as java.util.ArrayList<g.k.e.f.c>?,
                b(null, engagementAttributes, null),
                EngagementCallback(
                    engagementEntryPoints as java.util.ArrayList<g.k.e.f.c>,
                    authCode,
                    conversationViewParams
                )
            )
        } catch (e: Exception) {
            // an invalid skill or a failing engagement request is ignored
        }
    }

    private fun scheduleInitFragment() {
        // The flag is set before posting so that an onResume running before the posted work does
        // not schedule a second init.
        initStarted = true
        runOnUiThread{ initFragment() }
    }
}
