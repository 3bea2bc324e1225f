/*
 * Binds the dashboard card that prompts for an app update. Each bind logs a view event, labels the
 * button and shows the update text when there is one. A click logs a select event and opens the
 * store details page for this application's id through a market URI.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.portfolio.model.ApplicationUpdate
import com.orange.care.app.util.setSafeOnClickListener

import common.core.app.config.AppInfo
import app.core.resources.StringIds
import app.core.resources.ViewIds
import common.core.app.feature.dashboard.recycler.DashboardRecyclerAdapter
import common.core.app.feature.dashboard.recycler.holder.BaseViewHolder

class ViewHolderUpdate(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View, private val appUpdate: ApplicationUpdate) :
        BaseViewHolder(dashboardRecyclerAdapter, v) {

    private val rootView: View = v

    override fun bind(position: Int) {
        // Analytics
        AnalyticsManager.sendViewItem(null, "accueil_authentifie", "accueil")

        val button = rootView.findViewById<View>(ViewIds.button) as Button

        button.setText(StringIds.dialog_button_maj)
        button.setSafeOnClickListener {
            // Analytics
            AnalyticsManager.sendSelectContent("accueil_contrat", "mettre à jour", "accueil_authentifie", "accueil")

            // Opens the store page of the application
            val link: String = "market://details?id=" + AppInfo.getApplicationId()
            val intent = Intent(Intent.ACTION_VIEW)
            // Starting an activity from a context that is not an Activity requires this flag.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse(link)
            getContext().startActivity(intent)
        }
        // Built after setText so the spoken description includes the button label, prefixed by the
        // accessibility string.
        button.contentDescription = getContext().getString(StringIds.acc_button) + " " + button.text
        val descr = rootView.findViewById<View>(ViewIds.descr) as TextView
        // A null or empty text leaves whatever the description view already shows.
        if (!TextUtils.isEmpty(appUpdate.text)) {
            descr.text = appUpdate.text
        }
    }
}
