/*
 * Builds usage rows for a destination usage offer. addUsageRows and addInAndOutOffer inflate one
 * card per offer info, using the capsule or list layout, and set its title. They then pass the
 * card's capsule, state and limit views to bindOfferInfo, which sets the text and capsule status
 * from included and value and puts limitation, cost, activation or offer-name text in the limit
 * view. For outgoing and incoming rows, applyInfoStatus runs after bindOfferInfo and replaces the
 * text of included zero-value infos, so that call order matters. Rows are added to parentView in
 * list order, and the object keeps no state between calls.
 */
package app.usage5

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common3.CommonUtils
import app.common3.UiUtils
import com.orange.orangeetmoi.R
import com.orange.care.o2.model.o2.globetrotter.O2DestinationUsage
import com.orange.care.o2.model.o2.globetrotter.O2DestinationUsageOffer
import com.orange.care.o2.model.o2.globetrotter.O2DestinationUsageOfferInfo
import com.orange.care.o2.model.o2.globetrotter.O2DestinationUsageType
import com.orange.ob1.ui.Ob1CapsuleTextView

/**
 * Support for the formatting and usage-offer views.
 */
object UsageOfferRenderer {

    /**
     * Overrides the status and text of an included info whose value is zero
     */
    fun applyInfoStatus(context: Context, info: O2DestinationUsageOfferInfo?, outgoing: Boolean, capsuleView: Ob1CapsuleTextView?, tvState: TextView?) {
        if ((info != null) && (info.included == true)) {
            // A null value counts as -1, so only an explicit 0 is overridden. Other included
            // values keep the text bindOfferInfo wrote, and the SUCCESS status set here matches
            // the one bindOfferInfo already set for included infos.
            if (((info.value ?: -1) == 0)) {
                // Outgoing rows get the same empty label that bindOfferInfo uses. Incoming rows
                // get the included-incoming label instead.
                if (outgoing) {
                    capsuleView?.setStatus(Ob1CapsuleTextView.CapsuleStatus.SUCCESS)
                    capsuleView?.text = context.resources?.getString(R.string.ofw_empty_label)
                    tvState?.text = context.resources?.getString(R.string.ofw_empty_label)
                } else {
                    capsuleView?.setStatus(Ob1CapsuleTextView.CapsuleStatus.SUCCESS)
                    capsuleView?.text = context.resources?.getString(R.string.ofw_included_incoming_label)
                    tvState?.text = context.resources?.getString(R.string.ofw_included_incoming_label)
                }
            }
        }
    }

    /**
     * Formats an info object
     * @param capsuleView can be null
     * @param forPassOrOption true to use the labels of a pass or option offer
     */
    fun bindOfferInfo(context: Context, info: O2DestinationUsageOfferInfo, capsuleView: Ob1CapsuleTextView?, tvState: TextView?,
                              tvLimit: TextView?, forPassOrOption: Boolean?, offer: O2DestinationUsageOffer?) {
        // The limit view starts hidden on each call. A limitation, a connection cost, an
        // activation message or an offer name makes it visible again; if none applies it stays
        // hidden.
        tvLimit?.visibility = View.GONE
        var text = ""
        when {
            // A null included takes the else branch, as false does, so it is shown as a priced,
            // non-included info with ERROR status.
            info.included == true -> {
                // A value that is null or below -1 matches none of the branches below, so the text
                // stays empty while the capsule shows SUCCESS.
                capsuleView?.setStatus(Ob1CapsuleTextView.CapsuleStatus.SUCCESS)

                // Adaptation to the text: unlimited (-1), empty (0) or a quantity
                when (info.value) {
                    -1 -> {
                        // When forPassOrOption is true, the generic label is replaced by the
                        // offer-relative one. The 0 and positive branches work the same way.
                        text = context.getString(R.string.ofw_unlimited_label)
                        if (forPassOrOption == true)
                            text = context.getString(R.string.ofw_included_in_your_offer)
                    }
                    0 -> {
                        text = context.getString(R.string.ofw_empty_label)
                        if (forPassOrOption == true)
                            text = context.getString(R.string.ofw_not_included_in_your_offer)
                    }
                    in 1..Int.MAX_VALUE -> {
                        // For example, value 30 with unitValue "min" fills the quantity label with
                        // "30" and "min".
                        text = context.getString(R.string.ofw_quantity_label, "" + info.value, info.unitValue)
                        if (forPassOrOption == true)
                            text = context.getString(R.string.ofw_included_xxx_in_your_offer, "" + info.value, info.unitValue)

                        // The match is case-insensitive. Any other non-null limitation still makes
                        // the limit view visible but leaves its text unchanged.
                        val limit = info.limitation
                        if (limit != null) {
                            tvLimit?.visibility = View.VISIBLE
                            if (limit.equals("Fair use", ignoreCase = true)) {
                                tvLimit?.text = context.getString(R.string.ofw_statut_fair_use)
                            }
                            if (limit.equals("Blocked", ignoreCase = true)) {
                                tvLimit?.text = context.getString(R.string.ofw_statut_blocked)
                            }
                        }
                    }
                }
            }
            else -> {
                // When value is positive, the generic price label set here is replaced by the
                // formatted price. For example, value 150 goes through CommonUtils.formatPrice and
                // is shown with info.unitValue.
                capsuleView?.setStatus(Ob1CapsuleTextView.CapsuleStatus.ERROR)
                text = context.getString(R.string.ofw_price_label)
                // A zero, negative or null value keeps the generic price label.
                when (val value = info.value) {
                    in 1..Int.MAX_VALUE -> {
                        val localPrice = CommonUtils.formatPrice(value ?: 0)
                        text = context.getString(R.string.ofw_price_xxx_label, localPrice, info.unitValue)
                    }
                }
                // This cost text can later be replaced by an activation message or the offer name.
                val connectionCost = info.connectionCost
                if (connectionCost != null) {
                    tvLimit?.visibility = View.VISIBLE
                    tvLimit?.text = context.getString(R.string.ofw_not_included_connection_cost_label, connectionCost.let { CommonUtils.formatPrice(it) })
                }
            }
        }

        // Add extra text
        if (offer != null) {
            val activation = offer.activation
            // The activation message replaces any limitation or cost text set above. Its literal
            // $startDate and $endDate placeholders are replaced with UiUtils.formatShortDate
            // results, and a missing date is passed as an empty string. The !! throws if
            // formatShortDate returns null. A null message sets the text to null.
            if ((activation != null) && (tvLimit != null)) {

                //
                // Message of the activation, with its dates filled in
                tvLimit.text = activation.message
                    ?.replace("\$startDate", UiUtils.formatShortDate(activation.startDate ?: "")!!, false)
                    ?.replace("\$endDate", UiUtils.formatShortDate(activation.endDate ?: "")!!, false)
                tvLimit.visibility = View.VISIBLE
            }
        }

        var label = ""
        if (offer != null) {
            val name = offer.name
            if (name != null) {
                if (label.isEmpty()) label = "(" + name + ")" else label = "\n(" + name + ")"
            }
        }

        // When the offer has a name, the limit view shows it in parentheses, for example "(Pass
        // Europe)". This replaces any limitation, cost or activation text written above.
        if (label.isNotEmpty()) {
            tvLimit?.text = label
            tvLimit?.visibility = View.VISIBLE
        }
        // The capsule and the state view always get the same text, and either may be null.
        capsuleView?.text = text
        tvState?.text = text
    }

    /**
     * Add the display of a single entry and exit
     */
    fun addInAndOutOffer(context: Context, inflater: LayoutInflater, parentView: ViewGroup, usageOffer: O2DestinationUsageOffer?,
                         capsuleDisplay: Boolean?, forPassOrOption: Boolean?) {

        // capsuleDisplay true selects the capsule card layout, while false or null selects the
        // list layout. The view is inflated without attaching so it can be added to parentView at
        // the end.
        val view: View = if (capsuleDisplay == true)
            inflater.inflate(R.layout.layout_offer_usage_card_layout, parentView, false)
        else
            inflater.inflate(R.layout.layout_offer_usage_card_layout_list, parentView, false)

        // Update the view
        val title = view.findViewById(R.id.tv_usage_title) as TextView
        title.text = context.getString(R.string.ofw_in_and_out_offer_label)

        // Both layouts must contain these three ids with these view types, or the casts fail.
        val v_cap = view.findViewById(R.id.tv_usage_capsule_state) as Ob1CapsuleTextView
        val v_txt = view.findViewById(R.id.tv_usage_text_state) as TextView
        val v_lim = view.findViewById(R.id.tv_usage_limit_state) as TextView

        // displays only the first value
        val inAndOutComingL: List<O2DestinationUsageOfferInfo>? = usageOffer?.inAndOutComing
        if (!inAndOutComingL.isNullOrEmpty()) {
            // Only the first entry is bound; an empty or null list leaves the card with just its
            // title.
            bindOfferInfo(context, inAndOutComingL!!.get(0), v_cap, v_txt, v_lim, forPassOrOption, usageOffer)
        }

        // Add the line
        parentView.addView(view)
    }

    /**
     * Adds to the card one line per outgoing info and one line per incoming info
     * @param outOffer if true, only the non-included infos with a positive value are shown
     * @param forPassOrOption true to use the labels of a pass or option offer
     */
    fun addUsageRows(context: Context, inflater: LayoutInflater, parentView: ViewGroup, usageOffer: O2DestinationUsageOffer?,
                             usage: O2DestinationUsage, outOffer: Boolean, capsuleDisplay: Boolean?, forPassOrOption: Boolean?) {
        // Define labels
        val labels: Pair<String, String>
        // The usage type picks the (outgoing, incoming) title pair. Any other type gives empty
        // titles, which call rows may still override below.
        when (usage.type) {
            O2DestinationUsageType.call -> { labels = Pair(context.getString(R.string.ofw_call_out_label), context.getString(R.string.ofw_call_in_label)) }
            O2DestinationUsageType.sms -> { labels = Pair(context.getString(R.string.ofw_sms_sent_label), context.getString(R.string.ofw_sms_received_label)) }
            O2DestinationUsageType.mms -> { labels = Pair(context.getString(R.string.ofw_mms_sent_label), context.getString(R.string.ofw_mms_received_label)) }
            else -> { labels = Pair("", "") }
        }


        // Out lines
        val outComing: List<O2DestinationUsageOfferInfo>? = usageOffer?.outGoing
        // A null list adds no outgoing rows.
        if (outComing != null) {
            for (info in outComing) {
                // With outOffer, keep only the non-included infos with a positive value
                if (!outOffer || (outOffer && (info.included == false) && ((info.value ?: 0) > 0))) {
                    val view: View = if (capsuleDisplay == true)
                        inflater.inflate(R.layout.layout_offer_usage_card_layout, parentView, false)
                    else
                        inflater.inflate(R.layout.layout_offer_usage_card_layout_list, parentView, false)

                    // Update the view
                    val title = view.findViewById(R.id.tv_usage_title) as TextView
                    // labels.first is the default title. For calls it can be replaced below
                    // according to the info's target supports.
                    title.text = labels.first

                    // For calls, the title depends on the target supports (names are hardcoded)
                    if (usage.type == O2DestinationUsageType.call) {
                        val targetSupports = info.targetSupports
                        if (targetSupports != null) {
                            // The names match case-insensitively. Both "Fixes" and "Mobiles" give
                            // the other-operator title; only one of them gives the fixed or mobile
                            // title; neither keeps labels.first. For example, ["fixes", "MOBILES"]
                            // gives the other-operator title.
                            var bothFound = false
                            var found = targetSupports.find { e -> e.lowercase() == "Fixes".lowercase() }
                            if (found != null) {
                                found = targetSupports.find { e -> e.lowercase() == "Mobiles".lowercase() }
                                if (found != null) {
                                    title.text = context.getString(R.string.ofw_other_operator_call_out_label)
                                    bothFound = true
                                }
                            }

                            // Other displays
                            if (!bothFound) {
                                // In this branch at most one of the two names is present, so at
                                // most one of the titles below is applied.
                                found = targetSupports.find { e -> e.lowercase() == "Fixes".lowercase() }
                                if (found != null) {
                                    title.text = context.getString(R.string.ofw_fixe_call_out_label)
                                }
                                found = targetSupports.find { e -> e.lowercase() == "Mobiles".lowercase() }
                                if (found != null) {
                                    title.text = context.getString(R.string.ofw_mobile_call_out_label)
                                }
                            }
                        }
                    }

                    val v_cap = view.findViewById(R.id.tv_usage_capsule_state) as Ob1CapsuleTextView
                    val v_txt = view.findViewById(R.id.tv_usage_text_state) as TextView
                    val v_lim = view.findViewById(R.id.tv_usage_limit_state) as TextView

                    // bindOfferInfo must run before the applyInfoStatus call below, which
                    // overwrites the capsule and state text of an included zero value.
                    bindOfferInfo(context, info, v_cap, v_txt, v_lim, forPassOrOption, usageOffer)

                    // Override the status for an included zero value
                    applyInfoStatus(context, info, true, v_cap, v_txt)

                    // Add the line
                    parentView.addView(view)
                }
            }
        }

        // In lines
        val inComing: List<O2DestinationUsageOfferInfo>? = usageOffer?.inComing
        // Incoming rows use the same filter and layout choice as outgoing rows. Their title is
        // labels.second, with no target-support handling.
        if (inComing != null) {
            for (info in inComing) {
                // With outOffer, keep only the non-included infos with a positive value
                if (!outOffer || (outOffer && (info.included == false) && ((info.value ?: 0) > 0))) {
                    val view: View = if (capsuleDisplay == true)
                        inflater.inflate(R.layout.layout_offer_usage_card_layout, parentView, false)
                    else
                        inflater.inflate(R.layout.layout_offer_usage_card_layout_list, parentView, false)

                    // Update the view
                    val title = view.findViewById(R.id.tv_usage_title) as TextView
                    title.text = labels.second

                    val v_cap = view.findViewById(R.id.tv_usage_capsule_state) as Ob1CapsuleTextView
                    val v_txt = view.findViewById(R.id.tv_usage_text_state) as TextView
                    val v_lim = view.findViewById(R.id.tv_usage_limit_state) as TextView
                    // applyInfoStatus is called with outgoing false here, so an included zero
                    // shows the included-incoming label rather than the empty one.
                    bindOfferInfo(context, info, v_cap, v_txt, v_lim, forPassOrOption, usageOffer)

                    // Override the status for an included zero value
                    applyInfoStatus(context, info, false, v_cap, v_txt)

                    // Add the line
                    parentView.addView(view)
                }
            }
        }

    }
}
