/*
 * Binds a fixed dashboard card: texts come from string resources and six views each start a
 * navigation. These cover account change, shop, help, orders, other apps and about. Nothing from
 * items or the position is read, so each bind sets the same texts and replaces the same click
 * listeners. The shop and orders entries build a Link and hand it to LinkNavigator, while the rest
 * start intents directly.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.orange.care.core.business.SessionManager
import com.orange.care.app.data.common.link.Webview
import com.orange.care.app.ui.about.AboutFragmentActivity
import com.orange.care.app.ui.help.HelpActivity
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.common.data.link.BasicLink
import com.orange.care.core.common.data.link.Link

import shared.mobile.base.common.event.ChangeAccountEvent
import shared.mobile.base.common.ui.link.LinkNavigator
import shared.mobile.base.common.util.PreferencesHelper
import shared.mobile.base.app.AppRegistry
import app.core.resources.StringIds
import app.core.resources.ViewIds
import shared.mobile.base.app.messaging.bus.EventBusRegistry
import shared.mobile.base.app.navigation.DialogHelper
import shared.mobile.base.dashboard.ui.recycler.DashboardRecyclerAdapter
import shared.mobile.base.dashboard.ui.recycler.holder.BaseViewHolder

class ViewHolderNotOneI internal constructor(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : BaseViewHolder(dashboardRecyclerAdapter, v) {

    private val mainView: View = v

    override fun bind(position: Int) {
        mainView.findViewById<TextView>(ViewIds.descr).setText(StringIds.home_not_onei_descr)
        mainView.findViewById<Button>(ViewIds.button).setText(StringIds.dialog_button_change_account)

        // Account change
        mainView.findViewById<View>(ViewIds.button).setSafeOnClickListener {
            // The account preferences are reset before ChangeAccountEvent is posted, so the reset
            // has already run when the event goes out on the bus.
            PreferencesHelper.resetAccount(context)
            EventBusRegistry.post(ChangeAccountEvent())
        }

        // Shop
        mainView.findViewById<View>(ViewIds.item_shop).setSafeOnClickListener {
            // An in-app link to the /boutique path is routed through LinkNavigator rather than a
            // direct activity start.
            val link: BasicLink = Link().apply { inApp = "/boutique" }
            LinkNavigator(link).navigate(context)
        }

        // Help
        mainView.findViewById<View>(ViewIds.item_help).setSafeOnClickListener {
            // Help opens only when the session's dashboard summary and its contact are both
            // present; otherwise the click does nothing.
            val contact = SessionManager.dashboardManager.getSummary()?.contact
            contact?.let { context.startActivity(HelpActivity.newIntent(context, it)) }
        }
        // Orders
        mainView.findViewById<View>(ViewIds.item_orders).setSafeOnClickListener {
            // Order tracking opens as a web view link titled with the profile_order string.
            val link: BasicLink = Link().apply { webview = Webview("https://links.example/r/order-tracking", context.getString(StringIds.profile_order)) }
            LinkNavigator(link).navigate(context)
        }

        // Apps
        mainView.findViewById<View>(ViewIds.item_apps).setSafeOnClickListener {
            // The apps intent comes from the registry's DialogHelper, which has to be set before
            // this click.
            val dialogHelper: DialogHelper = AppRegistry.dialogHelper!!
            context.startActivity(dialogHelper.newAppsIntent(context))
        }

        // About
        mainView.findViewById<View>(ViewIds.item_about).setSafeOnClickListener {
            this.context.startActivity(AboutFragmentActivity.newIntent(context))
        }
    }

}
