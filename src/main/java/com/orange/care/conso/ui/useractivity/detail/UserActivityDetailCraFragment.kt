/*
 * Shows the detail of one consumption transaction. The arguments supply the transaction id,
 * equipment type and contract id; onResume asks ConsumptionViewModel for the detail and observes
 * transactionDetailData. Each LoadResult goes either to bindDetail, which fills the content layout
 * from the TransactionDetailResponse, or to an error page whose only button closes the activity.
 * Merchant and footer links are drawn as ClickableSpans whose colour follows their TextView's
 * pressed state, and they open through LinkProvider or a dial intent. Analytics events carry a
 * label mapped from the transaction type, plus the contract id taken from the arguments in
 * onCreateView, which must run before onResume.
 */
package com.orange.care.conso.ui.useractivity.detail

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.graphics.Color
import android.graphics.Typeface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.ContractIdUtils
import app.common3.UiUtils
import com.orange.orangeetmoi.R.attr as ColorRes
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import com.orange.orangeetmoi.R.string as StringRes
import com.orange.orangeetmoi.R.drawable as ToggleIcons
import app.ui.details.DetailsBinding
import com.orange.care.conso.model.detailtransaction.TransactionDetailResponse
import com.orange.care.conso.ui.ConsumptionViewModel
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.ob1.ui.Ob1FeedbackView
import java.text.SimpleDateFormat
import java.util.Locale

class UserActivityDetailCraFragment : BaseFragment() {

    /**
     * Scoped to this fragment through viewModels(), so the same instance and its
     * transactionDetailData survive across onResume calls while the fragment lives.
     */
    val viewModel: ConsumptionViewModel by viewModels()

    /**
     * Inflated in onCreateView but only attached to the screen by setContentView in bindDetail;
     * all detail fields are written through it.
     */
    private lateinit var viewBinding: DetailsBinding
    /**
     * Filled from the arguments in onCreateView; onResume dereferences it with !!, so a missing
     * KEY_ID_TRANSACTION argument throws a NullPointerException there.
     */
    private  var idTransaction: String? = null
    /**
     * Same contract as idTransaction: read in onCreateView under KEY_EQUIPMENT_TYPE and required
     * non-null by onResume.
     */
    private var equipmentType: String? = null
    /**
     * Passed as cid to every analytics event this fragment sends; it stays null when the arguments
     * carry no contract id.
     */
    private var contractId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View? {

        AppLogger.verbose(TAG, "onCreateView")

        requireActivity().setTitle(StringRes.detailTitle)

        // Inflate the layout for this fragment
        viewBinding = DetailsBinding.inflate(inflater, parent, false)

        // Arguments are optional here; without them all three fields stay null.
        arguments?.let {
            idTransaction = it.getString(KEY_ID_TRANSACTION, null)
            equipmentType = it.getString(KEY_EQUIPMENT_TYPE, null)
            contractId = ContractIdUtils.getContractIdFromBundle(it)
        }

        // The view returned is the base fragment's, not viewBinding.root; the binding's root is
        // handed to setContentView later, once a successful response arrives.
        return super.onCreateView(inflater, parent, savedInstanceState)
    }

    override fun onResume() {
        AppLogger.verbose(TAG, "onResume")
        super.onResume()

        // The contract id is read again from the arguments on each resume and copied into the view
        // model only when present, so an absent id leaves any earlier clientId in place.
        ContractIdUtils.getContractIdFromBundle(requireArguments())?.let { viewModel.clientId = it }

        // A new request is issued on every resume, so returning to this screen reloads the detail.
        viewModel.getDetailCra(idTransaction!!, equipmentType!!)
        // The observer is registered once per view and is tied to the view lifecycle, so it is
        // dropped when the view is destroyed.
        if (!viewModel.transactionDetailData.hasObservers()) {
            // hasObservers keeps a second resume from adding a duplicate observer, which would
            // otherwise run handleViewState twice per emission.
            viewModel.transactionDetailData.observe(viewLifecycleOwner, ::handleViewState)
        }
    }

    /**
     * Only Loading, Success and Failure are handled; any other LoadResult subtype is ignored.
     */
    private fun handleViewState(loadResponse: LoadResult<TransactionDetailResponse>) {
        if (loadResponse is LoadResult.Loading)
        {
            (activity as? BaseActivity)?.setMenuVisible(true)
            setProgressVisible(false)
        } else if (loadResponse is LoadResult.Success) {
            // Clearing loading on both Success and Failure keeps the view model's flag in step
            // with the last emitted result.
            viewModel.loading = false
            (activity as? BaseActivity)?.setMenuVisible(false)
            showResponse(loadResponse)
        } else if (loadResponse is LoadResult.Failure) {
            handleError(loadResponse.exception)
        }
    }

    private fun showResponse(loadResponse: LoadResult.Success<TransactionDetailResponse>) {
        AppLogger.verbose(TAG, "onSuccess : data =${loadResponse.data}")
        bindDetail(loadResponse.data)
        // The view-item event is sent only when the response has a transaction type; a null type
        // still shows the detail but sends nothing.
        loadResponse.data.transactionType?.let {
            trackTransactionView(it)
        }
    }

    /**
     * Example: a "REFUND" transaction sends the label detail_remboursement_wha under the
     * transverse category with suivi_conso.
     */
    private fun trackTransactionView(transactionType: String) {
        AnalyticsManager.sendViewItem(
            "transverse",
            transactionType.toAnalyticsLabel(),
            "suivi_conso",
            cid = contractId,
        )
    }

    /**
     * The page shows fixed title and description strings; the throwable is only logged, so every
     * failure looks the same to the user.
     */
    fun handleError(throwable: Throwable) {
        AppLogger.verbose(TAG, "onError = $throwable")
        viewModel.loading = false
        (activity as? BaseActivity)?.setMenuVisible(false)
        showErrorView(
            getString(StringRes.detailTitle),
            getString(StringRes.errorDescription)
        )
    }

    private fun showErrorView(pageTitle: String?, errorMessage: String?) {
        AppLogger.info(TAG, "buildErrorView")
        // showLayout swaps in the error layout first, so requireView().findViewById can find the
        // feedback view that it contains.
        showLayout(LayoutRes.errorLayout)

        requireView().findViewById<Ob1FeedbackView>(IdRes.genericErrorFeedback).run {
            setTitleOrGenericMessage(pageTitle)
            setDescriptionOrGenericMessage(errorMessage)
            setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
            // Only the main button is shown, and it finishes the host activity rather than
            // retrying the request.
            btMain.visibility = View.VISIBLE
            btDefault.visibility = View.GONE
            btMain.text = getString(StringRes.errorButton)
            btMain.setOnSafeClickListener {
                activity?.finish()
            }
        }

        setProgressVisible(true)
    }

    /**
     * Each optional part of the response controls its own block: blocks whose data is null keep
     * whatever visibility the layout gives them, and the ones present are made visible and filled.
     */
    private fun bindDetail(craDetail: TransactionDetailResponse) {
        AppLogger.verbose(TAG, "buildView")

        showLayout(LayoutRes.contentLayout)
        // The binding's root becomes the content only here, after showLayout has picked the
        // content layout.
        setContentView(viewBinding.root)


        (craDetail.offerName).let {
            viewBinding.statusText.text = it
        }

        (craDetail.merchant?.name).let {
            viewBinding.dateText.text = it
        }

        // A null price leaves priceStr null, which clears the text.
        val priceStr = craDetail.price?.let {
            UiUtils.formatEuroPrice(requireContext(), it.toInt())
        }
        viewBinding.locationText.text = priceStr
        // The content description is built from the text just set, so the screen reader gets the
        // price with its euro symbols replaced; with no price, null is passed.
        viewBinding.locationText.contentDescription = UiUtils.replaceEuroSymbols(requireContext(), viewBinding.locationText.text?.toString())

        (craDetail.transactionTypeLabel).let {
            viewBinding.websiteText.text = it
        }

        (craDetail.reference).let {
            viewBinding.contactText.text = it
        }

        // The ISO 8601 date is shown in French as day/month/year, the literal à, then hours, the
        // letter h and minutes; a null date clears the field.
        viewBinding.emailText.text = craDetail.date?.let {
            SimpleDateFormat("dd/MM/yyyy 'à' HH'h'mm", Locale.FRENCH).format(
                CommonUtils.parseIso8601Date(it))
        }

        // Only levels 12, 16 and 18 get an icon; any other value, including a null merchant or
        // level, hides the logo.
        when (craDetail.merchant?.restrictionLevel) {
            16 -> viewBinding.logoImage.setImageResource(ToggleIcons.restriction16)
            18 -> viewBinding.logoImage.setImageResource(ToggleIcons.restriction18)
            12 -> viewBinding.logoImage.setImageResource(ToggleIcons.restriction12)
            else -> viewBinding.logoImage.visibility = View.GONE
        }

        // The header replaces the body block only when the merchant has a directory link.
        craDetail.merchant?.annuaireLink?.let { annuaireLink ->
            viewBinding.headerLayout.visibility = View.VISIBLE
            viewBinding.bodyLayout.visibility = View.GONE

            // need to use SpannableString to underline
            val textTitle = (craDetail.merchant?.contactBloc ?: "") + (annuaireLink.text ?: "")
            // The text is contactBloc followed by the link text, and only the trailing link part
            // is clickable. Example: "Contact " (8 chars) + "here" (4) gives length 12 and a span
            // from 8 to 12; a null link text gives an empty span at the end.
            val spannableTitle = SpannableString(textTitle)
            spannableTitle.setSpan(object : ClickableSpan() {
                override fun onClick(textView: View) {
                    LinkProvider(annuaireLink.link).openLinks(requireContext())
                    textView.invalidate()
                }

                // Called on each redraw of the span, so the colour is picked from the title view's
                // pressed state at that moment and the text is always bold.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)

                    // Change the textColor according to the pressed\released state
                    val linkColor = if (viewBinding.titleText.isPressed) {
                        // The user is clicking on the link
                        UiUtils.getColorFromAttr(requireContext(), ColorRes.linkPressedColor)
                    } else {
                        UiUtils.getColorFromAttr(requireContext(), ColorRes.linkColor)
                    }

                    ds.color = linkColor
                    ds.typeface = Typeface.DEFAULT_BOLD
                    viewBinding.titleText.invalidate()
                }
            }, textTitle.length - (annuaireLink.text?.length ?: 0), textTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewBinding.titleText.apply {
                // Assign the SpannableString to the title Text View
                text = spannableTitle
                // Remove the highlighted color from the TextView after the selection
                highlightColor = Color.TRANSPARENT
                // Register a MovementMethod to the TextView to make the link clickable
                movementMethod = LinkMovementMethod.getInstance()
            }


        }

        // Set whether or not a directory link exists, so contactBloc also appears in the
        // description text.
        viewBinding.descriptionText.text = craDetail.merchant?.contactBloc
        craDetail.merchant?.phone?.let { phone ->
            viewBinding.secondBulletItem.visibility = View.VISIBLE
            viewBinding.secondBulletItem.setPadding(0, 0, 0, 0)

            // need to use SpannableString to underline
            val spannableString = SpannableString("${getString(StringRes.phoneLabel)} $phone")
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(textView: View) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to start the call.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:$phone")
                    startActivity(intent)
                    textView.invalidate()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Change the textColor according to the pressed\released state
                    val linkColor = if (viewBinding.secondBulletItem.tvContent.isPressed) {
                        // The user is clicking on the link
                        UiUtils.getColorFromAttr(requireContext(), ColorRes.linkPressedColor)
                    } else {
                        UiUtils.getColorFromAttr(requireContext(), ColorRes.linkColor)
                    }

                    ds.color = linkColor
                    ds.typeface = Typeface.DEFAULT_BOLD
                    viewBinding.secondBulletItem.tvContent.invalidate()
                }
            }, spannableString.length - phone.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            viewBinding.secondBulletItem.tvContent.apply {
                // Assign the SpannableString to the Text View
                text = spannableString
                // Remove the highlighted color from the TextView after the selection
                highlightColor = Color.TRANSPARENT
                // Register a MovementMethod to the TextView to make the link clickable
                movementMethod = LinkMovementMethod.getInstance()

            }
        }

        craDetail.merchant?.supportUrl?.let { supportUrl ->
            viewBinding.firstBulletItem.visibility = View.VISIBLE
            viewBinding.firstBulletItem.setPadding(0, 0, 0, 0)

            // need to use SpannableString to underline
            val spannableTitle = SpannableString("${getString(StringRes.supportLabel)} ${supportUrl.button}")
            spannableTitle.setSpan(object : ClickableSpan() {
                override fun onClick(textView: View) {

                    LinkProvider(supportUrl.link).openLinks(requireContext())
                    textView.invalidate()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Change the textColor according to the pressed\released state
                    val linkColor = if (viewBinding.firstBulletItem.tvContent.isPressed) {
                        // The user is clicking on the link
                        UiUtils.getColorFromAttr(requireContext(), ColorRes.linkPressedColor)
                    } else {
                        UiUtils.getColorFromAttr(requireContext(), ColorRes.linkColor)
                    }

                    ds.color = linkColor
                    ds.typeface = Typeface.DEFAULT_BOLD
                    viewBinding.firstBulletItem.tvContent.invalidate()
                }
            }, spannableTitle.length - (supportUrl.button?.length ?: 0), spannableTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            viewBinding.firstBulletItem.tvContent.apply {
                // Assign the SpannableString to the Text View
                text = spannableTitle
                // Remove the highlighted color from the TextView after the selection
                highlightColor = Color.TRANSPARENT
                // Register a MovementMethod to the TextView to make the link clickable
                movementMethod = LinkMovementMethod.getInstance()
            }
        }


        // Unlike the other links this is a plain click listener on the whole view, and it sends a
        // select-content event as well as opening the link.
        craDetail.merchant?.webSiteLink?.let { webSiteLink ->
            viewBinding.phoneText.visibility = View.VISIBLE

            viewBinding.phoneText.text = webSiteLink.button
            viewBinding.phoneText.setOnClickListener {
                LinkProvider(webSiteLink.link).openLinks(requireContext())
                AnalyticsManager.sendSelectContent(
                    "suivi_conso",
                    "acces_site",
                    craDetail.transactionType.toAnalyticsLabel(),
                    "acces_site",
                    cid = contractId
                )
            }
        }

        // The footer shows the subscription text and a button; tapping it opens the link and logs
        // the manage-subscription event.
        craDetail.subscribeLink?.let { subscribeLink ->
            viewBinding.footerLayout.visibility = View.VISIBLE
            viewBinding.noteText.text = subscribeLink.text
            viewBinding.linkButton.text = subscribeLink.button
            viewBinding.linkButton.setOnClickListener {
                LinkProvider(subscribeLink.link).openLinks(requireContext())
                AnalyticsManager.sendSelectContent(
                    "suivi_conso",
                    "gerer_votre_abonnement",
                    craDetail.transactionType.toAnalyticsLabel(),
                    "gerer_votre_abonnement",
                    cid = contractId
                )
            }
        }

        // Text and button are both checked first, so the string never contains "null" and the span
        // length below comes from a non-null button.
        craDetail.usageControlLink?.let { usageControlLink ->
            if (usageControlLink.text == null || usageControlLink.button == null) return@let

            viewBinding.footerText.visibility = View.VISIBLE
            // need to use SpannableString to underline
            val spannableTitle = SpannableString("${usageControlLink.text} ${usageControlLink.button}")
            spannableTitle.setSpan(object : ClickableSpan() {
                override fun onClick(textView: View) {

                    LinkProvider(usageControlLink.link).openLinks(requireContext())
                    // The click both opens the link and logs the usage-control event, using the
                    // same transaction-type label as the other events.
                    AnalyticsManager.sendSelectContent(
                        "suivi_conso",
                        "maitrisez_vos_usages",
                        craDetail.transactionType.toAnalyticsLabel(),
                        "maitrisez_vos_usages",
                        cid = contractId
                    )

                    textView.invalidate()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Change the textColor according to the pressed\released state
                    val linkColor = if (viewBinding.footerText.isPressed) {
                        // The user is clicking on the link
                        UiUtils.getColorFromAttr(requireContext(), ColorRes.linkPressedColor)
                    } else {
                        UiUtils.getColorFromAttr(requireContext(), ColorRes.linkColor)
                    }

                    ds.color = linkColor
                    ds.typeface = Typeface.DEFAULT_BOLD
                    viewBinding.footerText.invalidate()
                }
            }, spannableTitle.length - usageControlLink.button?.length!!, spannableTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            viewBinding.footerText.apply {
                // Assign the SpannableString to the Text View
                text = spannableTitle
                // Remove the highlighted color from the TextView after the selection
                highlightColor = Color.TRANSPARENT
                // Register a MovementMethod to the TextView to make the link clickable
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
        // Called only after every block is bound, in the same way as at the end of showErrorView.
        setProgressVisible(true)
    }

    /**
     * Any type other than PURCHASE or REFUND, including null, maps to the same label as
     * SUBPURCHASE.
     */
    private fun String?.toAnalyticsLabel(): String {
        return when (this) {
            "PURCHASE" -> "detail_achat_wha"
            "REFUND" -> "detail_remboursement_wha"
            "SUBPURCHASE" -> "detail_abonnement_wha"
            else ->  "detail_abonnement_wha"
        }
    }

    companion object {
        private const val TAG = "UserActivityDetailCraFragment"
        /**
         * Argument keys read in onCreateView; the contract id uses ContractIdUtils' own key
         * instead.
         */
        private const val KEY_ID_TRANSACTION = "idTransaction"
        private const val KEY_EQUIPMENT_TYPE = "equipmentType"

    }
}
