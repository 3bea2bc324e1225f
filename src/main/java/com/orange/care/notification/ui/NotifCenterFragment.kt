/*
 * Shows the notification centre as a filterable list (all, unread, important), opens a pending
 * deep-linked notification instead when one matches, and reports display and click tracking
 * ("capping") events. On each resume the fragment reads the deep-link arguments, looks up the
 * filter buttons in the host activity and asks the view model to fetch. A success goes to
 * showResponse and a failure goes to showError. showResponse either handles the deep link once or
 * builds the list through showNotificationList. The fields dataLoaded, recyclerView, the last
 * shown response and the two filter flags carry state between these callbacks.
 */
package com.orange.care.notification.ui

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import notification.ui.NotifCenterRecyclerAdapter
import app.appointment.state.LoadResult
import app.analytics.LinkProvider
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.notification.model.Notif
import com.orange.care.notification.model.NotifCenterResponse
import com.orange.care.notification.ui.viewmodels.NotifCenterVM
import com.orange.ob1.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageAbstract
import com.orange.ob1.ui.Ob1MessageSelectableText
import notification.NotifCenterModule
import app.common3.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotifCenterFragment : BaseFragment() {
    /**
     * Deep-link identifiers are re-read from the arguments on each resume. Once the link is
     * handled they are removed from the arguments, so later resumes read null for both.
     */
    private var notifCode: String? = null
    private var notifCid: String? = null
    /**
     * Set once when a deep link is opened. The shown code never resets it, so one fragment
     * instance opens at most one deep link.
     */
    private var deepLinkHandled = false
    /**
     * Holds the last response that was rendered. showResponse compares against it to skip
     * re-rendering an equal response.
     */
    private var notifCenterResponse: NotifCenterResponse? = null

    private var adapter: NotifCenterRecyclerAdapter? = null
    /**
     * Null means the list layout is not inflated. The empty and error views reset it to null so
     * the next successful load rebuilds the list.
     */
    private var recyclerView : RecyclerView? = null

    /**
     * Reset to false on every resume, so the first result after a resume sends the display
     * capping. showError also sets it to true, so a success that follows an error sends no display
     * capping until the next resume.
     */
    private var dataLoaded = false

    /**
     * The filter buttons belong to the activity layout, not to this fragment's view.
     */
    var allButton: Ob1MessageSelectableText? = null
    var unreadButton: Ob1MessageSelectableText? = null
    var importantButton: Ob1MessageSelectableText? = null
    /**
     * At most one of the two flags is true, and both false means the "all" filter. They are kept
     * across reloads so the list is rebuilt with the same filter.
     */
    private var unreadOnly: Boolean = false
    private var importantOnly: Boolean = false

    private val viewModel: NotifCenterVM by viewModels()

    override fun onResume() {
        super.onResume()
        dataLoaded = false
        AppLogger.verbose(TAG, "onResume")
        // Store deeplink infos when called, will be processed in onSuccess
        notifCode = requireArguments().getString(NOTIF_CODE_KEY)
        notifCid = requireArguments().getString(NOTIF_CID_KEY)

        // These lookups return null when the activity is gone or lacks these views, and then every
        // later `?.` call on the buttons does nothing.
        allButton = activity?.findViewById(ViewIds.all_notification_button)
        unreadButton = activity?.findViewById(ViewIds.unread_notification_button)
        importantButton = activity?.findViewById(ViewIds.important_notification_button)

        // Runs on every resume: it triggers a new fetch and replaces the observer tied to
        // viewLifecycleOwner.
        observeViewModel()
        attachListeners()

        AnalyticsManager.sendViewItem(null, itemName = "notification_liste", itemCategory = "notification", cid = notifCid)
    }

    private fun observeViewModel() {
        // The fetch is started before the observer is attached. removeObservers ensures that
        // repeated resumes leave a single observer on viewLifecycleOwner.
        viewModel.fetchNotifCenter()
        viewModel.notifCenterResult.removeObservers(viewLifecycleOwner)
        // States other than Success and Failure are ignored. Success data is cast to
        // NotifCenterResponse, so any other payload type throws.
        viewModel.notifCenterResult.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadResult.Success<*> -> showResponse(state.data as NotifCenterResponse)
                is LoadResult.Failure -> showError(state.exception)
                else -> {}
            }
        }
    }

    companion object {
        private const val TAG = "NotifCenterFragment"
        private const val NOTIF_CODE_KEY = "NOTIF_CODE_KEY"
        private const val NOTIF_CID_KEY = "NOTIF_CID_KEY"
    }

    fun showResponse(notifCenterResp: NotifCenterResponse) {
        // Display capping is sent only for the first result after a resume, before dataLoaded
        // blocks it.
        if (!dataLoaded) {
            sendCapping(notifCenterResp)
        }
        dataLoaded = true

        AppLogger.verbose(TAG, "onSuccess")

        // A response equal to the one already shown is skipped unless the list is not built. For
        // example, if an error view cleared recyclerView, the same response is rendered again.
        if (notifCenterResp != notifCenterResponse || recyclerView == null) {
            notifCenterResponse = notifCenterResp

            val manager = NotifCenterModule.getManager()
            // When the manager holds a notification matching the deep-link code and cid, that
            // notification is opened instead of showing the list.
            if (manager.hasNotif(notifCode, notifCid)) {
                AppLogger.verbose(TAG, "needDealDeepLink")

                val notif = manager.findNotif(notifCode, notifCid)
                if (notif != null && !deepLinkHandled) { // Ne gérer q'une fois
                    deepLinkHandled = true
                    // Removing the arguments keeps the next onResume from seeing the same deep
                    // link.
                    requireArguments().remove(NOTIF_CODE_KEY)
                    requireArguments().remove(NOTIF_CID_KEY)
                    // Consulter les notifications en tant que capping
                    manager.getCurrentNotifCenter()?.updateNotif(notif)?.alreadyClicked = true
                    // Wraps the single notification in its own response so that the display event
                    // and then the click event cover only it.
                    val response = NotifCenterResponse(arrayOf(notif))
                    sendCappingEvent("display", response, notif)
                    sendCappingEvent("click", response, notif)

                    // Ouvrir le lien
                    AnalyticsManager.sendSelectContent(
                        contentType = "lire_notification",
                        itemId = "notification",
                        itemName = "notification_liste",
                        itemCategory = "notification",
                        cid = notifCid
                    )
                    // Opens the notification's link and attaches analytics parameters matching the
                    // select-content event just sent.
                    LinkProvider(notif.link)
                        .launchWithAnalyticsDefaults(
                            requireActivity(),
                            "notification",
                            "lire_notification",
                            "notification_liste",
                            "notification",
                            cid = notifCid
                        )
                }
            }
            else {
                showNotificationList()
            }
        }
    }

    fun scrollToTop() {
        AppLogger.verbose(TAG, "scrollUp...")
        // Does nothing when the list is not built.
        recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Sur le chargement de la liste,
     * envoi de l'evenement display sur les notifications (seulement les non lues si ce filtre est actif)
     */
    private fun sendCapping(notifCenterResponse: NotifCenterResponse) {
        // Ne rien tracker si un deeplink est à traiter
        if (!NotifCenterModule.getManager().hasNotif(notifCode, notifCid)) {
            // The copy keeps the response's other data but swaps in the list to report. With
            // unreadOnly, notifs [A clicked=true, B false, C null] become [B], because null
            // alreadyClicked is excluded. The important filter is not checked here, so the full
            // list is sent.
            val notifCappingToSend = notifCenterResponse.copy().also {
                // Envoyer seulement les notifications non lues
                if (unreadOnly) {
                    it.notifs = notifCenterResponse.notifs?.filter { notif -> notif.alreadyClicked == false }?.toTypedArray()
                }
                else {
                    it.notifs = notifCenterResponse.notifs
                }
            }

            AppLogger.verbose(TAG, "send capping -> $unreadOnly -> $notifCappingToSend")
            // Posted on the IO dispatcher in a new scope that is not tied to the fragment
            // lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                NotifCenterModule.getManager().postCappingItem("display", notifCappingToSend, null)
            }

            // Envoyer display pour les notifications masquées
            notifCenterResponse.notifs?.filter { it.toHide == true }
                ?.forEach { notif ->
                    this.context?.also { context ->
                        AnalyticsManager.sendAdvise(
                            type = "display",
                            zid = "care-digital_global-app_tabbar_notif",
                            code = notif.notificationCode,
                            imgUrl = notif.getImgResParsed(context),
                            advTracker = notif.advTracker
                        )
                    }
                }
        }
    }

    /**
     * Envoi du capping et de l'evenement advise
     */
    fun sendCappingEvent(cappingType: String, notifCenterResponse: NotifCenterResponse, notification: Notif) {
        // Unlike sendCapping, this posts synchronously on the calling thread.
        NotifCenterModule.getManager().postCappingItem(cappingType, notifCenterResponse, null)

        // Example: code "N1" with secondary code "S2" gives "N1,S2", and with no secondary code
        // the result is just "N1".
        val contentId = if (notification.secondaryCode != null)
            "${notification.notificationCode},${notification.secondaryCode}"
        else
            notification.notificationCode
        AnalyticsManager.sendAdvise(
            type = cappingType,
            zid = "care-digital_global-app_tabbar_notif",
            code = contentId,
            imgUrl = notification.getImgResParsed(requireContext()),
            advTracker = notification.advTracker
        )
    }

    /**
     *  Marque comme affichées les notifications visibles pas encore affichées
     */
    private fun markAllDisplayed() {
        // Only notifications explicitly flagged not displayed and not hidden are updated. Null
        // flags fail the `== false` checks and are left alone.
        notifCenterResponse?.notifs?.filter { it.alreadyDisplayed == false && it.toHide == false }
            ?.forEach { it.alreadyDisplayed = true }

        // Update status part cappings par le model métier
        NotifCenterModule.getManager().getCurrentNotifCenter()?.also { it.setAllDisplayed() }
        notifCenterResponse?.setAllDisplayed()

        // Clear the badge
        val activity = this.activity as? BottomNavigationActivity
        activity?.hideNotifsBadge()
    }

    /**
     * Selects the "all" filter. buildItems codes are 1 for all, 2 for unread and 3 for important,
     * matching showNotificationList.
     */
    inner class AllClickListener : Ob1MessageAbstract.IOnClickListener {
        override fun onMessageClick() {
            AppLogger.verbose(TAG, "click all")
            AnalyticsManager.sendSelectContent(
                contentType = "toutes",
                itemId = "toutes",
                itemName = "notification_liste",
                itemCategory = "notification",
                cid = notifCid
            )
            allButton?.isSelected = true
            unreadButton?.isSelected = false
            importantButton?.isSelected = false
            // The adapter is rebuilt before the flags change. The capping below runs after the
            // change, so it uses the new filter.
            adapter?.buildItems(1)
            unreadOnly = false
            importantOnly = false
            // Cappings
            NotifCenterModule.getManager().getCurrentNotifCenter()?.apply { sendCapping(this) }
        }
    }

    /**
     * Selects the unread filter. The capping then reports only notifications not yet clicked.
     */
    inner class UnreadClickListener : Ob1MessageAbstract.IOnClickListener {
        override fun onMessageClick() {
            AppLogger.verbose(TAG, "click unread")
            AnalyticsManager.sendSelectContent(
                contentType = "nonlues",
                itemId = "nonlues",
                itemName = "notification_liste",
                itemCategory = "notification",
                cid = notifCid
            )
            unreadButton?.isSelected = true
            allButton?.isSelected = false
            importantButton?.isSelected = false
            adapter?.buildItems(2)
            unreadOnly = true
            importantOnly = false
            // Cappings
            NotifCenterModule.getManager().getCurrentNotifCenter()?.apply { sendCapping(this) }
        }
    }

    /**
     * Selects the important filter. sendCapping does not narrow by importance, so every
     * notification is reported.
     */
    inner class ImportantClickListener : Ob1MessageAbstract.IOnClickListener {
        override fun onMessageClick() {
            AppLogger.verbose(TAG, "click important")
            AnalyticsManager.sendSelectContent(
                contentType = "importantes",
                itemId = "importantes",
                itemName = "notification_liste",
                itemCategory = "notification",
                cid = notifCid
            )
            importantButton?.isSelected = true
            allButton?.isSelected = false
            unreadButton?.isSelected = false
            adapter?.buildItems(3)
            unreadOnly = false
            importantOnly = true
            // Cappings
            NotifCenterModule.getManager().getCurrentNotifCenter()?.apply { sendCapping(this) }
        }
    }

    /**
     * Created once per fragment instance, so each attachListeners call passes the same listener
     * objects.
     */
    private val allListener = AllClickListener()
    private val unreadListener = UnreadClickListener()
    private val importantListener = ImportantClickListener()

    private fun attachListeners() {
        allButton?.addListener(allListener)
        unreadButton?.addListener(unreadListener)
        importantButton?.addListener(importantListener)
    }

    /**
     * Clearing recyclerView before swapping the layout forces the next successful load to inflate
     * the list again.
     */
    private fun showEmptyView() {
        AppLogger.warning(TAG, "buildEmptyView")
        recyclerView = null
        setContentLayout(LayoutIds.feedback_layout)

        // Display data empty
        val ob1FeedbackView = requireView().findViewById<Ob1FeedbackView>(ViewIds.feedback_view)
        ob1FeedbackView.setStatus(null)
        ob1FeedbackView.setTitleOrGenericMessage(getString(StringIds.notif_empty_title))
        ob1FeedbackView.tvTitle.setTextAppearance(R.style.textstyle_oBodyBigBold)
        setContentShown(true)
    }

    /**
     * Replaces the content with the feedback layout and clears recyclerView for the same reason as
     * the empty view.
     */
    private fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        recyclerView = null
        setContentLayout(LayoutIds.feedback_layout)

        // Display error
        val ob1FeedbackView = requireView().findViewById<Ob1FeedbackView>(ViewIds.feedback_view)
        ob1FeedbackView.setStatus(null)
        ob1FeedbackView.setTitleOrGenericMessage(message)
        ob1FeedbackView.setDescriptionOrGenericMessage(subMessage)
        setContentShown(true)
    }

    /**
     * An empty-body error always shows the empty view. Any other error shows an error view only
     * when no response has been shown yet; otherwise the existing list stays.
     */
    fun showError(throwable: Throwable) {
        dataLoaded = true
        AppLogger.error(TAG, "Erreur", throwable)
        when (throwable) {
            is ErableEmptyBodyException -> showEmptyView()
            else -> if (notifCenterResponse == null) {
                (throwable as? ErableException)?.also { erable ->
                    showErrorView(erable.userMessage, erable.userSubMessage)
                } ?: showErrorView(getString(StringIds.generic_error_title), getString(StringIds.generic_error_message)) // Generic
            }
        }
    }

    private fun showNotificationList() {
        AppLogger.verbose(TAG, "buildNotificationView")

        // The first build inflates the list layout and creates the adapter bound to the recycler.
        // Later calls reuse both and only swap the response.
        if (recyclerView == null) {
            // Display RecyclerView
            setContentLayout(LayoutIds.notif_list_layout)
            recyclerView = requireView().findViewById(ViewIds.notif_recycler_view)
            recyclerView?.apply {
                setLayoutManager(LinearLayoutManager(this@NotifCenterFragment.context))
            }

            // Marks notifications displayed before the adapter receives the response, so the
            // adapter starts from the updated flags.
            markAllDisplayed()
            adapter = NotifCenterRecyclerAdapter(requireActivity(), notifCenterResponse, recyclerView!!)
            recyclerView!!.adapter = adapter
        } else {
            markAllDisplayed()
            adapter?.response = notifCenterResponse
        }

        // Every load applies the filter matching unreadOnly and importantOnly.
        adapter?.buildItems(if (unreadOnly) 2 else if (importantOnly) 3 else 1)
        setContentShown(true)

        // Reset listeners
        attachListeners()
    }
}
