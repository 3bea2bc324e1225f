/*
 * Binds one O2ProductAction row of the option list: it shows a title, a newline-joined description
 * and either a link-style or a regular button, and reports a page view to analytics each time it
 * binds. Tapping the visible button asks the contract's offer manager for a partner login link and
 * observes the result against the hosting FragmentActivity. A success goes to onLinkResponse,
 * which opens the returned URL through LinkProvider. A failure goes to onError, which reports an
 * analytics event and shows the error text.
 */
package com.orange.care.o2.ui.o2.option.recycler.holder

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.o2.model.o2.O2PartnerOptionLink
import com.orange.care.o2.model.o2.O2ProductAction
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import app.common3.AppLogger
import app.options.holder.OptionViewHolder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.managers.O2ManagerRegistry
import app.managers.ViewIds
import app.option.recycler.OptionRecyclerAdapter
import java.util.HashMap

/**
 * The adapter is force-unwrapped, so passing null throws at construction; cid and codeOpt are kept
 * for analytics and for the partner-link request.
 */
class ViewHolderProductAction(o2OptionRecyclerAdapter: OptionRecyclerAdapter?, v: View, private val cid: String?, private val codeOpt: String?) :
        OptionViewHolder(o2OptionRecyclerAdapter!!, v) {

    /**
     * These views are looked up once per holder, and bind rewrites their text and visibility on
     * every call because the same holder can be bound to different positions.
     */
    val titleView: Ob1SubtitleBarBigTextView = v.findViewById(ViewIds.productLoginTitle)
    val descriptionView: TextView = v.findViewById(ViewIds.productLoginDesc)
    val actionLinkButton : Ob1LinkButton = v.findViewById(ViewIds.productLoginLinkAction)
    val actionButton : Button = v.findViewById(ViewIds.productLoginButtonAction)

    override fun bind(position: Int) {

        // The cast throws ClassCastException if the item at this position is not an
        // O2ProductAction.
        val element = options[position] as O2ProductAction

        // title
        titleView.setLabel(element.label ?: "")

        // descriptions
        var descriptionText = ""
        // A separator is added only once text exists, so ["A","B"] gives "A\nB", while ["","B"]
        // gives just "B"; a null list leaves the description empty.
        element.descriptions?.apply {
            this.forEach {
                if( descriptionText.length > 0 ) {
                    descriptionText += "\n"
                }
                descriptionText += it
            }
        }
        descriptionView.text = descriptionText

        var buttonView : View? = null

        // Only the exact value "lien" selects the link-style button; any other type, including
        // null, shows the regular button, and buttonView keeps whichever one is visible for the
        // click handler.
        if( element.type == "lien") {
            // If it's a link button
            actionButton.visibility = View.GONE
            actionLinkButton.visibility = View.VISIBLE
            actionLinkButton.text = element.linkLabel
            buttonView = actionLinkButton
        }
        else {
            actionButton.visibility = View.VISIBLE
            actionLinkButton.visibility = View.GONE
            actionButton.text = element.linkLabel
            buttonView = actionButton
        }

        // This runs inside bind, so every rebind of the row sends the view event again.
        val analyticsParams: HashMap<String, String> = HashMap()
        analyticsParams["product_status"] = "actif"
        AnalyticsManager.sendViewItem(
                "page_fiche",
                "oo_ficheoption",
                "offre_options",
                analyticsParams, cid = cid
        )

        // Taps do nothing when cid is null; each tap launches a new main-thread coroutine and
        // starts a new observation of the request.
        buttonView!!.setSafeClickListener {
            cid?.let { cid ->
                MainScope().launch {
                    // get the offer manager of the contract
                    val offerManager = O2ManagerRegistry.getOfferManager(cid)
                    offerManager?.let {
                        // A null codeOpt or partnerName is sent as an empty string; context must
                        // be a FragmentActivity or the cast throws, and result states other than
                        // Success and Failure are ignored.
                        it.getOptionPartner(codeOpt ?: "", element.partnerName ?: "", "login")?.observe(
                                (context as FragmentActivity),
                                Observer { result: LoadResult<*> ->
                                    when (result) {
                                        is LoadResult.Success<*> -> onLinkResponse(result.data as O2PartnerOptionLink)
                                        is LoadResult.Failure -> onError(result.exception)
                                        else -> {}
                                    }
                                })
                    }
                }
            }
        }
    }

    /**
     * Only an ErableException supplies a title and message; any other throwable, or null, leaves
     * both null when showError is called.
     */
    private fun onError(throwable: Throwable?) {
        AppLogger.warning("ViewHolderProduct", "onError")

        var title: String? = null
        var message: String? = null

        if (throwable is ErableException) {
            title = throwable.userMessage
            message = throwable.userSubMessage
        }

        // The analytics event is sent before the error is shown, using the same labels as the
        // link-open path.
        AnalyticsManager.sendSelectContent(
                "url_error",
                "Vos_identifiants",
                "oo_ficheoption",
                "offre_options",
                cid = cid
        )

        showError(title, message)
    }

    private fun onLinkResponse(response: O2PartnerOptionLink) {
        AppLogger.verbose("ViewHolderDetailOption", "Response : $response")
        // When the response carries no URL, nothing is opened and nothing is reported.
        if (response.url != null) {
            LinkProvider(Link(browser = Browser(response.url))).launch(context, response.url!!, "Vos_identifiants", "offre_options",
                    "oo_ficheoption",
                    cid = cid
            )
        }
    }

    companion object
}
