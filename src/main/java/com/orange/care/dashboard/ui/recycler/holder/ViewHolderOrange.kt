/*
 * Binds the dashboard row that offers logout and a button for a companion app. A Link built from
 * the app URL scheme string serves two purposes: the button launches it, and it decides the
 * button's label. If the package manager returns a launch intent for that scheme, the button reads
 * as open; otherwise it reads as install. Logout is not handled here: the holder only posts
 * LogoutEvent on the bus for others to handle.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.TextView
import bus.BusProvider
import com.orange.care.app.data.common.link.App
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.setSafeClickListener
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import dashboard.DashboardRecyclerAdapter
import app.contract.LogoutEvent
import app.dashboard.holder.DashboardViewHolder
import app.analytics.LinkProvider
import com.orange.orangeetmoi.R
import app.core.resources.StringIds

internal class ViewHolderOrange(dashboardRecyclerAdapter: DashboardRecyclerAdapter, val v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    /**
     * Built once per holder instance and reused across every rebind; its urlScheme is what the
     * label check below looks up.
     */
    val link = Link(App(context.getString(StringIds.app_url_scheme)))

    override fun bind(position: Int) {
        val labelContainer = v.findViewById<Ob1SubtitleBarBigTextView>(R.id.app_title_bar)
        labelContainer.setLabel(context.getString(StringIds.home_app_title))
        // Set after setLabel so that labelContainer.text already holds the new title, with the
        // prefix added for accessibility.
        labelContainer.contentDescription = context.getString(StringIds.title_prefix) + " " + labelContainer.text

        val tvDeconnexion = v.findViewById<TextView>(R.id.buttonLogout)
        tvDeconnexion.setSafeClickListener {
            // Push notifications are unsubscribed before the logout event is posted, while the session
            // is still present.
            SessionManager.pushNotifManager.onAccountChanged(context)
            BusProvider.post(LogoutEvent())
        }

        val tvInstallApp = v.findViewById<TextView>(R.id.button)
        tvInstallApp.setSafeClickListener {
            LinkProvider(link).launchDefaults(context)
        }

        val appNameView = v.findViewById<TextView>(R.id.app_name_label)
        appNameView.text = context.getString(StringIds.app_display_name)

        // The label is only set when link.app is non-null; otherwise the button keeps the text it
        // already had.
        link.app?.let {
            val packageManager = context.packageManager
            // The scheme string is passed as a package name; a null result means no launchable
            // activity was found for it, so the button offers install.
            val intent = packageManager.getLaunchIntentForPackage(it.urlScheme ?: "")

            if (intent == null) {
                tvInstallApp.text = context.getString(StringIds.install_app)
            } else {
                tvInstallApp.text = context.getString(StringIds.open_app)
            }
        }

    }
}
