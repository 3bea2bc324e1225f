/*
 * Binds a large promotional push card in the dashboard list. bind casts the row's item to
 * DashboardItemBigPush and hands it to bindPush, which fills the views found once when the holder
 * is built. The same image URI goes into both image views, and the legal notice and action button
 * are shown or cleared according to the push. The button's click opens the push's link through
 * LinkProvider, and every view state is set again on each bind.
 */
package app.dashboard.holder

import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.analytics.LinkProvider
import com.bumptech.glide.Glide
import com.orange.care.core.model.link.Link
import com.orange.care.dashboard.model.DashboardItemBigPush
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import dashboard.DashboardRecyclerAdapter
import com.orange.orangeetmoi.R
import com.bumptech.glide.request.RequestOptions

class BigPushViewHolder(adapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(adapter, v) {

    override fun bind(position: Int) {
        // The cast throws for a null element or any other item type, so bindPush's null path is
        // reached only when it is called directly.
        bindPush(items[position] as DashboardItemBigPush)
    }

    fun bindPush(dashboardPush: DashboardItemBigPush?) {
        dashboardPush?.let {
            // This card never shows the divider or subtitle bar. If either image view was not
            // found, the safe calls skip its steps.
            dividerView.visibility = View.GONE
            subtitleBar.visibility = View.GONE
            primaryImage?.visibility = View.VISIBLE
            secondaryImage?.visibility = View.VISIBLE
            val uri = Uri.parse(it.getImgResParsed(context))
            primaryImage?.let { imageView ->
                Glide.with(context).load(uri).apply(RequestOptions()).error(Glide.with(context).load(0)).into(imageView)
            }
            secondaryImage?.let { imageView ->
                Glide.with(context).load(uri).apply(RequestOptions()).error(Glide.with(context).load(0)).into(imageView)
            }
            descriptionView.text = it.detail
            subtitleView.text = it.label
            // The legal view is shown when the push has a notice and hidden otherwise.
            if (it.legalNotice != null) {
                legalView.text = it.legalNotice
                legalView.visibility = View.VISIBLE
            } else {
                legalView.visibility = View.GONE
            }
            val button = it.button
            // Without a button or display text the action button is left with no listener and no
            // text.
            actionButton.setOnClickListener(null)
            actionButton.text = null
            if (button != null) {
                val displayText = button.displayText
                if (displayText != null) {
                    actionButton.text = displayText
                    actionButton.setOnClickListener { _ ->
                        val link: Link? = it.button?.link
                        if (link != null) {
                            // Bank pushes are opened with their own tracking tags
                            if ("bank" == it.type) {
                                // The fourth argument is the button's current text, which is the
                                // displayText set above.
                                LinkProvider(it.button?.link!!).launch(context, "care_dashboard_orange-bank", actionButton.text.toString(), "dashboard_accueil", "orange_bank")
                            } else {
                                LinkProvider(it.button!!.link!!).launch(context)
                            }
                        }
                    }
                }
            }
        }
    }

    val primaryImage: ImageView? = v.findViewById(R.id.push_image_iv_primary)
    val secondaryImage: ImageView? = v.findViewById(R.id.push_image_iv_secondary)
    val subtitleBar: Ob1SubtitleBarBigTextView = v.findViewById(R.id.push_image_tv_title)
    val subtitleView: TextView = v.findViewById(R.id.push_image_tv_subtitle)
    val descriptionView: TextView = v.findViewById(R.id.push_image_tv_description)
    val actionButton: Button = v.findViewById(R.id.push_image_bt_action)
    val legalView: TextView = v.findViewById(R.id.push_tv_legal_notice)
    val dividerView: View = v.findViewById(R.id.push_image_divider)
}
