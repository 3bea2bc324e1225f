/*
 * Binds an informational section into an expandable message view. The view is first reset to a
 * collapsed state with no title, no icon and an empty label, and then filled. The item at the
 * bound position is cast to ConfidentialitySectionInfo. Its messages become the label text, and
 * its optional link decides whether the action button is shown. When shown, the button launches
 * the link through LinkProvider, with the section title and the button's text as analytics labels.
 */
package com.orange.care.account.ui.confidentiality.viewholder

import com.orange.care.appointment.R.color as ResourceColor
import com.orange.care.appointment.R.id as ViewIds
import app.analytics.LinkProvider
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.orange.care.account.model.ConfidentialitySectionInfo
import com.orange.care.core.tools.setSafeClickListener
import com.orange.ob1.ui.Ob1ComplementaryMessageViewExpandable
import com.orange.ob1.utils.Ob1UIUtils
import confidentiality.ConfidentialityAdapter
import confidentiality2.AccountConfidentialityViewHolder

class ViewHolderInfo(
        accountConfidentialityRecyclerAdapter: ConfidentialityAdapter,
        v: View,
        val context: Context
) : AccountConfidentialityViewHolder(accountConfidentialityRecyclerAdapter, v) {

    private val container : ViewGroup = v as ViewGroup

    override fun bind(position: Int) {
        val info = items[position] as ConfidentialitySectionInfo
        val messageView = container.findViewById<Ob1ComplementaryMessageViewExpandable>(ViewIds.section_info_omve_info)
        // The reset runs before filling because a recycled holder may still hold the previous
        // item's expansion and text.
        messageView.setExpanded(false)
        messageView.setMessageBackgroundColor(Ob1UIUtils.getRessourceColor(context, ResourceColor.message_background))
        messageView.tvTitle.visibility = View.GONE
        messageView.ivIcon.visibility = View.GONE
        messageView.tvLabel.text = ""

        info.messages?.let { msgs ->
            val sb = StringBuilder()
            msgs.forEach {
                // Each message is followed by a newline, so messages "A" and "B" produce "A\nB\n",
                // ending with a trailing newline.
                sb.append(it).append("\n")
            }
            // With null messages the label stays empty.
            messageView.tvLabel.text = sb.toString()
        }

        // Without a link the button is hidden, so a previous item's action does not stay visible
        // on this row.
        info.link?.let { link ->
            messageView.btAction.visibility = View.VISIBLE
            messageView.btAction.setSafeClickListener {
                // The button text is read when the tap happens, so the labels match whatever the
                // button shows at that moment.
                LinkProvider(link).launchWithAnalyticsDefaults(
                        context,
                        info.sectionTitle,
                        messageView.btAction.text.toString(),
                        messageView.btAction.text.toString(),
                        "confidentialite"
                )
            }
        } ?: run {
            messageView.btAction.visibility = View.GONE
        }
    }
}
