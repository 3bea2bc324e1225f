/*
 * Binds a subtitle section made of an optional label and an optional action button, whose tap
 * behavior depends on the section id. The item at the bound position is cast to
 * ConfidentialitySectionSubtitle. A tap on "gestioncookie" logs analytics and opens the
 * TrustBadgeManager preferences, with an error dialog as fallback. A tap on "surcetteapplication"
 * logs analytics and opens AccountConfidentialityDataActivity. Any other id launches the button's
 * link through LinkProvider. View references are found once in the constructor and reused on every
 * bind.
 */
package com.orange.care.account.ui.confidentiality.viewholder

import com.orange.care.account.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.analytics.LinkProvider
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.orange.care.account.model.ConfidentialitySectionSubtitle
import com.orange.care.account.ui.confidentiality.AccountConfidentialityDataActivity
import com.orange.care.core.CoreApplication
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.essentials.otb.manager.TrustBadgeManager
import confidentiality.ConfidentialityAdapter
import confidentiality2.AccountConfidentialityViewHolder

/**
 * ViewHolder for Subtitle section
 */
class ViewHolderSubtitle(
        accountConfidentialityRecyclerAdapter: ConfidentialityAdapter,
        v: View,
        val activity: AppCompatActivity
) : AccountConfidentialityViewHolder(accountConfidentialityRecyclerAdapter, v) {

    private val subtitle : TextView = v.findViewById(ViewIds.section_tv_subtitle)
    private val actionButton : Button = v.findViewById(ViewIds.section_bt_action)

    override fun bind(position: Int) {
        // This local subtitle shadows the TextView field of the same name, which is why the view
        // is reached through this.subtitle below.
        val subtitle = items[position] as ConfidentialitySectionSubtitle

        // TextUtils.isEmpty treats null and "" alike, so either one hides the view, and a recycled
        // holder shows no stale text.
        if (!TextUtils.isEmpty(subtitle.label)) {
            this.subtitle.visibility = View.VISIBLE
            this.subtitle.text = subtitle.label
        } else {
            this.subtitle.visibility = View.GONE
        }

        // The button is hidden by default, so an item without a button shows none even if the
        // holder was last bound to an item that had one.
        actionButton.visibility = View.GONE
        subtitle.button?.let { button ->
            actionButton.visibility = View.VISIBLE
            actionButton.text = button.label

            actionButton.setSafeClickListener {
                // sectionId is compared by exact string. Any other value, null included, falls
                // through to the link branch.
                if(subtitle.sectionId =="gestioncookie"){
                    AnalyticsManager.sendSelectContent(
                        subtitle.sectionTitle,
                        button.label,
                        "confidentialite",
                        button.label
                    )
                    showFallbackDialog()
                }

                else if(subtitle.sectionId =="surcetteapplication") {
                    AnalyticsManager.sendSelectContent(
                        subtitle.sectionTitle,
                        button.label,
                        "confidentialite",
                        button.label
                    )
                    activity.startActivity(
                        AccountConfidentialityDataActivity.newIntent(activity)
                    )
                } else {
                    // When the button has no link, the tap does nothing and no analytics is sent.
                    button.link?.let {
                        LinkProvider(it).launchWithAnalyticsDefaults(
                            activity,
                            subtitle.sectionTitle,
                            button.label,
                            button.label,
                            "confidentialite"
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows a cancelable error dialog only when TrustBadgeManager.showDidomiPreferences, called
     * with true, returns false. A true return leaves nothing more to do here.
     */
    private fun showFallbackDialog() {
        if (!TrustBadgeManager.showDidomiPreferences(activity, true)) {
            val dialog: Dialog = AlertDialog.Builder(activity, CoreApplication.themeDialog)
                    .setCancelable(true)
                    .setTitle(StringIds.preferences_error_title)
                    .setMessage(StringIds.preferences_error_message)
                    .setPositiveButton(StringIds.dialog_positive_button, null)
                    .create()
            // The positive button has a null listener, so pressing it only dismisses the dialog.
            dialog.show()
        }
    }
}
