/*
 * Shows the instant-partner consent dialog and turns the view model's UI state into which buttons,
 * message and progress indicator are visible. onCreate makes sure a consent status exists, sends a
 * view event, inflates the layout, binds the views, and then observes InstantPartnerVM.state. The
 * allow, forbid and retry handlers track the click and hand the decision to the view model. Both
 * the close link and a REQUEST_SUCCESS state clear the manager's instantPartnerShown flag and
 * finish the activity. The accordion's expanded flag is kept in viewModel.active, so it outlives
 * the activity and is put back after creation.
 */
package com.orange.care.compref.ui.consent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import app.analytics.LinkProvider
import app.common3.AppLogger
import app.common3.hide
import app.common3.show
import app.resources.ElneTraProvider
import com.orange.orangeetmoi.R
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.DialogStyleActivity
import com.orange.ob1.ui.Ob1ExpandableAccordion
import com.orange.ob1.ui.Ob1MessageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConsentInstantPartnerActivity : DialogStyleActivity(), Ob1ExpandableAccordion.OnExpandCallback {

    private val viewModel: InstantPartnerVM by viewModels()
    private var expandableAccordion: Ob1ExpandableAccordion? = null
    private var messageView: Ob1MessageView? = null
    private var retryButton: Button? = null
    private var allowButton: Button? = null
    private var closeLink: TextView? = null
    private var forbidButton: Button? = null
    private var continueButton: Button? = null
    private var progressView: View? = null

    companion object {

        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return Intent(context, ConsentInstantPartnerActivity::class.java)
        }
    }

    /**
     * Fits the partner image once its view has been measured. The drawable is read now, so the
     * listener keeps scaling this drawable even if the image is replaced before the first draw.
     */
    private fun scaleImageOnPreDraw() {
        val view = findViewById<ImageView>(R.id.optional_partners_image)
        val drawable = view?.drawable
        if (view != null) {
            view.viewTreeObserver?.addOnPreDrawListener(ImageFitPreDrawListener(view, drawable))
        }
    }

    /**
     * The same value is sent as the screen name in every view, click and link event.
     */
    private val screenName: String
        get() = "instants_partenaires"

    fun checkRedirect() {
        // No redirect from this screen
    }

    override fun redirectOnStartup() {
        // No redirect from this screen
    }

    private fun trackClick(itemId: String) {
        AnalyticsManager.sendSelectContent("consentement", itemId, screenName, "instants_partenaires")
    }

    fun onAllow(view: View) {
        // The tracked label is the button's text; for a view that is not a Button, the nullable
        // text becomes the string "null".
        trackClick((view as? Button)?.text.toString())
        viewModel.accept()
    }

    fun onForbid(view: View) {
        trackClick((view as? Button)?.text.toString())
        viewModel.decline()
    }

    fun onClose(view: View) {
        trackClick((view as? Button)?.text.toString())
        // The flag is cleared before finishing, as the REQUEST_SUCCESS branch also does.
        ElneTraProvider.getManager().instantPartnerShown = false
        finish()
    }

    fun onRetry(view: View) {
        trackClick((view as? Button)?.text.toString())
        viewModel.retry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.verbose("ConsentInstantPartnerActivity", "onCreate")
        super.onCreate(savedInstanceState)

        // The status is initialised only when none exists yet, so an existing status is not
        // overwritten.
        if (ElneTraProvider.getManager().consentStatus == null) {
            ElneTraProvider.getManager().initConsentStatus()
        }

        AnalyticsManager.sendViewItem("parcours", screenName, "instants_partenaires")

        setContentView(R.layout.activity_consent_instant_partner)

        scaleImageOnPreDraw()

        findViewById<TextView>(R.id.terms_of_services)?.setSafeClickListener { v ->
            val termsOfServiceUrl = AppRemoteConfig.getString("confidentiality_url")
            val termsOfServiceLink = Link(browser = Browser(termsOfServiceUrl))
            LinkProvider(termsOfServiceLink).launchWithAnalyticsDefaults(this, "consentement", "lien_protection_des_donnees", "instants_partenaires", screenName)
        }

        expandableAccordion = findViewById(R.id.consent_accept)
        messageView = findViewById(R.id.message)
        retryButton = findViewById(R.id.btn_try_again)
        allowButton = findViewById(R.id.btn_allow)
        closeLink = findViewById(R.id.btn_close)
        forbidButton = findViewById(R.id.btn_forbid)
        continueButton = findViewById(R.id.btn_continue)
        progressView = findViewById(R.id.progress)

        closeLink?.setSafeClickListener(::onClose)
        expandableAccordion?.addOnExpandListener(this)

        // Each branch sets the visibility of every view it uses, so the screen does not depend on
        // the previous state. LOADING shows only progress, FIRST_ERROR shows message, retry and
        // close, and SECOND_ERROR shows message and allow.
        viewModel.state.observe(this) { it ->
            when (it) {
                InstantPartnerVM.UiState.LOADING -> {
                    messageView?.hide()
                    retryButton?.hide()
                    allowButton?.hide()
                    closeLink?.hide()
                    forbidButton?.hide()
                    continueButton?.hide()
                    progressView?.show()
                }
                InstantPartnerVM.UiState.FIRST_ERROR -> {
                    messageView?.setTitle(R.string.compref_consent_first_error_title)
                    messageView?.show()
                    retryButton?.show()
                    allowButton?.hide()
                    closeLink?.show()
                    forbidButton?.hide()
                    continueButton?.hide()
                    progressView?.hide()
                }
                InstantPartnerVM.UiState.SECOND_ERROR -> {
                    messageView?.setTitle(R.string.compref_consent_second_error_title)
                    messageView?.show()
                    retryButton?.hide()
                    allowButton?.show()
                    closeLink?.hide()
                    forbidButton?.hide()
                    continueButton?.hide()
                    progressView?.hide()
                }
                InstantPartnerVM.UiState.REQUEST_SUCCESS -> {
                    ElneTraProvider.getManager().instantPartnerShown = false
                    finish()
                }
                else -> {
                    messageView?.hide()
                    retryButton?.hide()
                    allowButton?.hide()
                    closeLink?.hide()
                    forbidButton?.show()
                    continueButton?.show()
                    progressView?.hide()
                }
            }
        }

        // Runs as a posted task on the main thread after onCreate returns. It re-expands the
        // accordion if the view model recorded it as expanded, for example after a rotation.
        CoroutineScope(Dispatchers.Main).launch {
            if (viewModel.active) {
                expandableAccordion?.setExpanded(true)
            }
        }
    }

    /**
     * Stores the state in the view model so it survives recreation, and tracks the accordion label
     * with a suffix, such as the label followed by "_on" when opened.
     */
    override fun onExpand(expanded: Boolean) {
        viewModel.active = expanded
        trackClick(getString(R.string.compref_consent_btn_accord) + "_" + if(expanded) "on" else "off")
    }
}
