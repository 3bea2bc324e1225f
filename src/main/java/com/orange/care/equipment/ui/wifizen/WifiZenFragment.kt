/*
 * Shows the WifiZen repeater status for one contract: the repeater count, buttons to order, return
 * or learn about repeaters, a satisfaction prompt or the last answer given, and a full error
 * screen when loading fails. onCreateView passes the contract id and usage code to the ViewModel;
 * onResume calls loadWifiZen, whose LiveData states go through onStateChanged to either
 * renderWifiZen or showError. The cached wifiZen field is shared by all of these: renderWifiZen
 * runs only when fresh data differs from it, and showError clears it. A "yes" answer posts through
 * the ViewModel and reloads on success or a 204 reply.
 */
package com.orange.care.equipment.ui.wifizen

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.model.wifizen.WifiZen
import com.orange.care.equipment.ui.vm.WifiZenViewModel
import com.orange.care.family.model.FamilyMember
import com.orange.ob1.ui.Ob1CapsuleTextView
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageView
import app.analytics.LinkProvider
import app.res.ids.CommercialPushResIds
import app.res.ids.ScreenNames
import app.res.ids.StringIds
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.ContractIdUtils

class WifiZenFragment : BaseFragment() {

    companion object {}

    /**
     * Last data that was rendered. Null means nothing is on screen, so a Loading state shows the
     * loader and the next Success always renders. It is reset in onCreateView and in showError.
     */
    private var wifiZen: WifiZen? = null
    private var contractId: String? = null
    private var usageCode: kotlin.String? = null

    private var repeatersCapsule: Ob1CapsuleTextView? = null

    /**
     * These view references are looked up in renderWifiZen. handlePostError reads feedbackView and
     * errorMessageView, so before the first render its calls reach null and do nothing.
     */
    private var feedbackView: View? = null
    private var satisfiedView: View? = null
    private var unsatisfiedView: View? = null

    private var errorMessageView: Ob1MessageView? = null

    /**
     * The order button's text as the layout defines it, captured on the first render. It is put
     * back when the count drops below the maximum after the text was switched to the buy label.
     */
    private var orderRepeaterLabel: CharSequence? = null

    val viewModel by viewModels<WifiZenViewModel>()

    @Suppress("DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        requireActivity().setTitle(StringIds.wifiZenTitle)
        // Arguments are read on every creation; the ViewModel, which survives configuration
        // changes, is given them only on first creation and keeps the values set earlier.
        contractId = ContractIdUtils.getContractIdFromBundle(this.arguments)
        usageCode = arguments?.getString("USAGE_CODE")
        // A recreated view is empty, so the cache is cleared; otherwise a Success equal to the old
        // data would skip rendering into the new view.
        wifiZen = null
        if (savedInstanceState == null) {
            viewModel.customerId = contractId
            viewModel.userCode = usageCode
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so data changed by a launched link or an unobserved "no" post
        // is shown on return.
        loadWifiZen()
    }

    /**
     * Result of the "yes" post. Any code other than 204 hides the prompt and shows the inline
     * error message, for example 500. A 204 reply reloads the data just like a successful post.
     */
    private fun handlePostError(error: LoadResult.Failure) {
        if (error.code != 204) {
            feedbackView?.visibility = View.GONE
            errorMessageView?.visibility = View.VISIBLE
        } else {
            loadWifiZen()
        }
    }

    private fun onWifiZenLoaded(data: WifiZen) {
        AppLogger.verbose("WifiZenFragment", "onSuccess wifiZen $data")
        // Uses equals, so a reload that returns matching data does not rebuild the screen or send
        // the view-item analytics again.
        if (wifiZen != data) {
            wifiZen = data
            renderWifiZen()
        }
    }

    private fun onStateChanged(state: LoadResult<WifiZen>) {
        when (state) {
            is LoadResult.Loading -> {
                // Show loading only if wifiZen is not cached
                if (wifiZen == null) {
                    showContent(false)
                }
            }

            is LoadResult.Success -> {
                onWifiZenLoaded(state.data)
            }

            is LoadResult.Failure -> {
                // showError also clears the cache, so the next successful load renders again even
                // if its data matches what was shown before.
                showError(state)
            }
        }
    }

    /**
     * Rebuilds the whole content layout from wifiZen and attaches every click listener again each
     * time. Each listener reads wifiZen when tapped, not when rendered.
     */
    private fun renderWifiZen() {
        // The content layout must be shown before the lookups below, which search the current
        // view.
        showLayout(ScreenNames.wifiZen)

        val introIntro = view?.findViewById<TextView>(CommercialPushResIds.wifiZenIntro)
        // The greeting is set only when the contract maps to a carrousel item with a family
        // member; otherwise the layout's own intro text stays.
        SessionManager.getContractsManager().findCarrouselItem(contractId)?.let {
            val member: FamilyMember? = SessionManager.getContractsManager().getMemberForCarrouselItem(it)
            if (member != null && introIntro != null) {
                introIntro.text = getString(StringIds.wifiZenGreeting, member.firstName)
            }
        }

        val maxRepeatersMessage = view?.findViewById<Ob1MessageView>(CommercialPushResIds.wifiZenMaxRepeatersMessage)
        // Hidden first, so that the message reappears only when this render finds the count at the
        // maximum.
        maxRepeatersMessage?.visibility = View.GONE

        repeatersCapsule = view?.findViewById(CommercialPushResIds.wifiZenRepeatersCapsule)
        repeatersCapsule?.apply {
            // The maximum defaults to 3 when the server gives none. For example, 2 subscribed with
            // no maximum gives "2/3".
            text = getString(StringIds.wifiZenRepeaterCount, "${wifiZen?.subscribedRepeaters}/${wifiZen?.maximumNumberRepeaters ?: 3}")
        }
        // A count of 0 marks the capsule inactive and any other count marks it as success. With a
        // null count, no status is set and the max message stays hidden.
        wifiZen?.subscribedRepeaters?.let { repeaters ->
            if (repeaters == 0) {
                repeatersCapsule?.setStatus(Ob1CapsuleTextView.CapsuleStatus.INACTIVE)
            } else {
                repeatersCapsule?.setStatus(Ob1CapsuleTextView.CapsuleStatus.SUCCESS)
            }
            // For example, 3 subscribed with no maximum equals the default of 3, so the message is
            // shown with "3" in its title.
            if (repeaters == (wifiZen?.maximumNumberRepeaters ?: 3)) {

                maxRepeatersMessage?.visibility = View.VISIBLE
                maxRepeatersMessage?.let {
                    it.tvTitle?.text = getString(StringIds.wifiZenMaxRepeatersTitle, "${wifiZen?.subscribedRepeaters}")
                }
            }
        }

        feedbackView = view?.findViewById(CommercialPushResIds.wifiZenFeedback)
        satisfiedView = view?.findViewById(CommercialPushResIds.wifiZenSatisfied)
        unsatisfiedView = view?.findViewById(CommercialPushResIds.wifiZenUnsatisfied)

        errorMessageView = view?.findViewById(CommercialPushResIds.wifiZenFeedbackError)

        // Both past-answer panels are reset on each render; the feedback block below decides which
        // one, if any, is shown again.
        satisfiedView?.visibility = View.GONE
        unsatisfiedView?.visibility = View.GONE

        feedbackView?.visibility = View.VISIBLE

        val ctaInfo = view?.findViewById<Button>(CommercialPushResIds.wifiZenRemoveRepeaterButton)
        val ctaOrder = view?.findViewById<Button>(CommercialPushResIds.wifiZenOrderRepeaterButton)
        if (orderRepeaterLabel == null) orderRepeaterLabel = ctaOrder?.text
        val repeaters = wifiZen?.subscribedRepeaters
        // The return button is hidden at 0 repeaters and shown for any other known count. With a
        // null count its visibility is left unchanged.
        if (repeaters == 0 && ctaInfo != null) {
            ctaInfo.visibility = View.GONE
        } else if (repeaters != null && ctaInfo != null) {
            ctaInfo.visibility = View.VISIBLE
        }
        val isMaxRepeaters =
            repeaters != null && repeaters == (wifiZen?.maximumNumberRepeaters ?: 3)

        // At the maximum, the order button switches to the buy label and the buy link; otherwise
        // it keeps its captured label and opens the ask link. Both branches send the same
        // analytics event.
        if (isMaxRepeaters) {
            ctaOrder?.text = getString(StringIds.wifiZenBuyRepeater)
            ctaOrder?.setSafeClickListener {
                val repeaters = wifiZen?.subscribedRepeaters ?: 0
                AnalyticsManager.sendSelectContent(
                    "wifi_serenite",
                    "commander_un_repeteur",
                    "wifi_serenite_${repeaters}_repeteurs",
                    "commander_un_repeteur"
                )
                // When remote config has no link, the analytics event is still sent but nothing
                // opens.
                AppRemoteConfig.getObject(
                    "wifi_zen_buy_repeater_link",
                    Link::class.java
                )?.let {
                    LinkProvider(it).launch(requireContext())
                }
            }
        } else {
            ctaOrder?.text = orderRepeaterLabel
            ctaOrder?.setSafeClickListener {
                val repeaters = wifiZen?.subscribedRepeaters ?: 0
                AnalyticsManager.sendSelectContent(
                    "wifi_serenite",
                    "commander_un_repeteur",
                    "wifi_serenite_${repeaters}_repeteurs",
                    "commander_un_repeteur"
                )
                AppRemoteConfig.getObject(
                    "wifi_zen_ask_repeater_link",
                    Link::class.java
                )?.let {
                    LinkProvider(it).launch(requireContext())
                }
            }
        }

        ctaInfo?.setSafeClickListener {
            val repeaters = wifiZen?.subscribedRepeaters ?: 0
            AnalyticsManager.sendSelectContent(
                "wifi_serenite",
                "restituer_un_repeteur",
                "wifi_serenite_${repeaters}_repeteurs",
                "restituer_un_repeteur"
            )
            // The placeholders in the remote URL template are filled with the contract id and
            // cancel code, with missing values becoming empty. For example,
            // ".../{cid}/{codeOption}" with "123" and "ABC" gives ".../123/ABC".
            AppRemoteConfig.getString("wifi_zen_remove_repeater_url")
                .replace("{cid}", contractId ?: "")
                .replace("{codeOption}", wifiZen?.cancelCode ?: "").let { url ->
                    LinkProvider(
                        Link(
                            webview = Webview().apply {
                                this.url = url
                                title = "Restituer un Répéteur Wifi6"
                            }
                        )
                    )
                }.launch(requireContext())
        }

        view?.findViewById<View>(CommercialPushResIds.wifiZenKnowMore)?.setSafeClickListener {
            val repeaters = wifiZen?.subscribedRepeaters ?: 0
            AnalyticsManager.sendSelectContent(
                "wifi_serenite",
                "tout_savoir_wifi6",
                "wifi_serenite_${repeaters}_repeteurs",
                "tout_savoir_wifi6"
            )
            AppRemoteConfig.getObject(
                "wifi_zen_know_repeater_link",
                Link::class.java
            )?.let {
                LinkProvider(it).launch(requireContext())
            }
        }

        // A required answer shows the prompt and logs its display on every render. Otherwise a
        // past answer is shown only when lastFeedbackDate is set, in the satisfied or unsatisfied
        // panel; with no date, neither panel is visible.
        if (wifiZen?.feedbackRequired == true) {
            feedbackView?.visibility = View.VISIBLE
            val repeaters = wifiZen?.subscribedRepeaters ?: 0
            AnalyticsManager.sendSelectContent(
                "wifi_serenite",
                "affichage_acquittement",
                "wifi_serenite_${repeaters}_repeteurs",
                "affichage_acquittement"
            )
        } else {
            feedbackView?.visibility = View.GONE
            if (wifiZen?.lastFeedbackDate != null) {
                if (wifiZen?.satisfied == true) {
                    // The message view is cast without a check, so the layout must contain an
                    // Ob1MessageView with this id.
                    satisfiedView?.visibility = View.VISIBLE
                    (view?.findViewById<View>(CommercialPushResIds.wifiZenSatisfiedMessage) as Ob1MessageView).tvTitle.text =
                        getString(StringIds.wifiZenSatisfiedTitle, CommonUtils.formatDate(wifiZen?.lastFeedbackDate))

                    view?.findViewById<TextView>(CommercialPushResIds.wifiZenSatisfiedLink)?.apply {
                        text = Html.fromHtml(
                            getString(StringIds.wifiZenSatisfiedAppointment),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                        setSafeClickListener {
                            val repeaters = wifiZen?.subscribedRepeaters ?: 0
                            AnalyticsManager.sendSelectContent(
                                "wifi_serenite",
                                "acquittement_rendez_vous",
                                "wifi_serenite_${repeaters}_repeteurs",
                                "acquittement_rendez_vous"
                            )
                            // Both past-answer links open the same appointment route, tagged
                            // from=aqt. The appointment button further down uses from=hub.
                            LinkProvider(
                                InAppRouter.buildLink(
                                    "rdv/creation-sc?natureAppointmentType=PHONE_TEAM&idCategory=227&productClassification=Fibre"
                                            + "&onboarding=false&from=aqt&idContract=$contractId"
                                )
                            ).launch(requireContext())
                        }
                    }
                } else {
                    unsatisfiedView?.visibility = View.VISIBLE
                    (view?.findViewById<View>(CommercialPushResIds.wifiZenUnsatisfiedMessage) as Ob1MessageView).tvTitle.text =
                        getString(StringIds.wifiZenUnsatisfiedTitle, CommonUtils.formatDate(wifiZen?.lastFeedbackDate))

                    view?.findViewById<TextView>(CommercialPushResIds.wifiZenUnsatisfiedLink)?.apply {
                        text = Html.fromHtml(
                            getString(StringIds.wifiZenUnsatisfiedAppointment),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                        setSafeClickListener {
                            val repeaters = wifiZen?.subscribedRepeaters ?: 0
                            AnalyticsManager.sendSelectContent(
                                "wifi_serenite",
                                "acquittement_rendez_vous",
                                "wifi_serenite_${repeaters}_repeteurs",
                                "acquittement_rendez_vous"
                            )
                            LinkProvider(
                                InAppRouter.buildLink(
                                    "rdv/creation-sc?natureAppointmentType=PHONE_TEAM&idCategory=227&productClassification=Fibre"
                                            + "&onboarding=false&from=aqt&idContract=$contractId"
                                )
                            ).launch(requireContext())
                        }
                    }
                }
            }
        }


        // "Yes" stays on the screen and waits for the post result, which either reloads the data
        // or goes to handlePostError.
        view?.findViewById<Button>(CommercialPushResIds.wifiZenFeedbackYes)?.setSafeClickListener {
            val repeaters = wifiZen?.subscribedRepeaters ?: 0
            AnalyticsManager.sendSelectContent(
                "wifi_serenite",
                "acquittement_oui",
                "wifi_serenite_${repeaters}_repeteurs",
                "acquittement_oui"
            )
            // The observer of an earlier tap is removed before postSatisfied swaps in a new
            // LiveData; the new one is observed after the call.
            viewModel.satisfiedStatus.removeObservers(viewLifecycleOwner)
            viewModel.postSatisfied(true)
            viewModel.satisfiedStatus.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is LoadResult.Loading -> AppLogger.verbose("WifiZenFragment", "waiting for Post Response")
                    is LoadResult.Success -> loadWifiZen()
                    is LoadResult.Failure -> handlePostError(state)
                }
            }
        }

        view?.findViewById<Button>(CommercialPushResIds.wifiZenFeedbackNo)?.setSafeClickListener {
            val repeaters = wifiZen?.subscribedRepeaters ?: 0
            AnalyticsManager.sendSelectContent(
                "wifi_serenite",
                "acquittement_non",
                "wifi_serenite_${repeaters}_repeteurs",
                "acquittement_non"
            )
            // "No" does not observe the post result; it goes straight to the appointment route,
            // and the post's effect shows on the reload at the next onResume.
            viewModel.postSatisfied(false)
            LinkProvider(
                InAppRouter.buildLink(
                    "rdv/creation-sc?natureAppointmentType=PHONE_TEAM&idCategory=227&productClassification=Fibre"
                            + "&onboarding=false&from=aqt&idContract=$contractId"
                )
            ).launch(requireContext())
        }

        view?.findViewById<Button>(CommercialPushResIds.wifiZenAppointmentButton)?.setSafeClickListener {
            val repeaters = wifiZen?.subscribedRepeaters ?: 0
            AnalyticsManager.sendSelectContent(
                "wifi_serenite",
                "prendre_rendez-vous",
                "wifi_serenite_${repeaters}_repeteurs",
                "prendre_rendez-vous"
            )
            LinkProvider(
                InAppRouter.buildLink(
                    "rdv/creation-sc?natureAppointmentType=PHONE_TEAM&idCategory=227&productClassification=Fibre"
                            + "&onboarding=false&from=hub&idContract=$contractId"
                )
            ).launch(requireContext())
        }

        // The content is revealed only after every view and listener has been set.
        showContent(true)

        // Sent once per actual render, since renders are skipped for unchanged data.
        val plans = wifiZen?.subscribedRepeaters ?: 0
        AnalyticsManager.sendViewItem(
            "hp_parcours",
            "wifi_serenite_${plans}_repeteurs",
            "wifi_serenite"
        )
    }

    private fun loadWifiZen() {
        // getWifiZen swaps in a new LiveData, so the observer of the previous call is removed
        // first; onResume and every 204 or successful post call this again.
        viewModel.wifiZen.removeObservers(viewLifecycleOwner)
        viewModel.getWifiZen()
        viewModel.wifiZen.observe(viewLifecycleOwner) { state ->
            onStateChanged(state)
        }
    }

    /**
     * Switches to the error layout and picks the status by HTTP code: 503 is ERROR, 412 is WARNING
     * and 404 is INFO. Any other code leaves the layout's default status.
     */
    private fun showError(error: LoadResult.Failure) {
        AppLogger.verbose("WifiZenFragment", "onError wifiZen " + error.exception + " with http code error code " + error.code)
        wifiZen = null
        // The lookups below depend on the error layout being the one shown.
        showLayout(ScreenNames.wifiZenError)
        val viewError = view?.findViewById<Ob1FeedbackView>(CommercialPushResIds.wifiZenErrorFeedback)

        if (error.code == 503) {
            viewError?.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        }

        if (error.code == 412) {
            viewError?.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
        }

        // The default back button closes the activity. It is set up before the 404 branch so that
        // branch can override both its text and its listener.
        viewError?.btDefault?.visibility = View.VISIBLE
        viewError?.btDefault?.text = getString(StringIds.errorBackButton)
        viewError?.btDefault?.setSafeClickListener {
            requireActivity().finish()
        }

        if (error.code == 404) {
            viewError?.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
            viewError?.btDefault?.visibility = View.VISIBLE
            viewError?.btDefault?.text = getString(StringIds.wifiZenComparatorButton)
            // For 404, the button opens the remote comparator link if one is configured, then
            // closes the activity either way.
            viewError?.btDefault?.setSafeClickListener {
                AppRemoteConfig.getObject(
                    "wifi_zen_comparator_link",
                    Link::class.java
                )?.let {
                    LinkProvider(it).launch(requireContext())
                }
                requireActivity().finish()
            }
        }

        // Only an ErableException carries user-facing texts; for any other exception, both setters
        // receive null.
        val data = (error.exception as? ErableException)
        viewError?.setTitleOrGenericMessage(data?.userMessage)
        viewError?.setDescriptionOrGenericMessage(data?.userSubMessage)
        showContent(true)
    }

}
