/*
 * Binds the home card shown to visitors who are not logged in. It wires the identification button
 * and the shop, help, orders, apps, about and install tiles. In release builds, shop and help open
 * a URL from remote config in the browser. In other builds, shop opens an in-app path and help
 * starts HelpActivity. Tiles are tracked as "care_hp_non_loguee" select-content events, either
 * through the private track helpers or through the labels passed to LinkProvider.launch.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import app.analytics.LinkProvider
import app.common3.PreferencesUtils
import app.contract.LogoutEvent
import app.core.resources.AbstractCoreSettings
import app.core.resources.SpeedTestHolder
import app.dashboard.holder.DashboardViewHolder
import com.orange.orangeetmoi.R
import app.core.resources.StringIds
import bus.BusProvider
import com.orange.care.about.ui.AboutFragmentActivity
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.help.HelpActivity
import dashboard.DashboardRecyclerAdapter

class ViewHolderVisitor(dashboardRecyclerAdapter: DashboardRecyclerAdapter,
                        v: View)
  : DashboardViewHolder(dashboardRecyclerAdapter, v) {

  private val mainView = v

  override fun bind(position: Int) {
    // Looked up as a plain View, since only its click is needed.
    val identificationButton = mainView.findViewById<View>(R.id.button)

    identificationButton.setSafeClickListener {
      trackIdentificationTileSelection(StringIds.visitor_identification)

      // The start-from-splash preference is stored before LogoutEvent is posted, so it is already
      // in place when the event goes out.
      PreferencesUtils.setStartFromSplash(context)
      BusProvider.post(LogoutEvent())
    }

    // The build type alone decides where shop opens: the remote-config URL in the browser for
    // release builds, the in-app path "/boutique" otherwise.
    if (AbstractCoreSettings.isReleaseBuild) {
      // Hide button during remote config
      mainView.findViewById<View>(R.id.item_shop).visibility = View.GONE
      // The URL is read once at bind time and captured by the listener, so a remote-config change
      // takes effect only at the next bind.
      val browserLink = AppRemoteConfig.getString("visitor_boutique")
      // Show button and set click listener
      mainView.findViewById<View>(R.id.item_shop).visibility = View.VISIBLE
      // Tracking here comes only from the labels passed to launch; this branch does not call
      // trackHomeTileSelection.
      mainView.findViewById<View>(R.id.item_shop).setSafeClickListener {
        LinkProvider(Link(browser = Browser(browserLink))).launch(context,
            "care_hp_non_loguee",
            context.resources.getString(StringIds.visitor_shop),
            "zone_hp",
            "hp_non_loguee")
      }
    } else {
      mainView.findViewById<View>(R.id.item_shop).setSafeClickListener {
        val link = Link()
        link.inApp = "/boutique"
        LinkProvider(link).launch(context,
            "care_hp_non_loguee",
            context.resources.getString(StringIds.visitor_shop),
            "zone_hp",
            "hp_non_loguee")
      }
    }

    if (AbstractCoreSettings.isReleaseBuild) {
      // Hide button during remote config
      mainView.findViewById<View>(R.id.item_help).visibility = View.GONE
      // Same pattern as shop, using the remote-config key "assistance" and the help label.
      val browserLink = AppRemoteConfig.getString("assistance")
      // Show button and set click listener
      mainView.findViewById<View>(R.id.item_help).visibility = View.VISIBLE
      mainView.findViewById<View>(R.id.item_help).setSafeClickListener {
        LinkProvider(Link(browser = Browser(browserLink))).launch(context,
            "care_hp_non_loguee",
            context.resources.getString(StringIds.visitor_help),
            "zone_hp",
            "hp_non_loguee")
      }
    } else {
      // Outside release builds, help is tracked explicitly and HelpActivity starts directly,
      // without LinkProvider.
      mainView.findViewById<View>(R.id.item_help).setSafeClickListener {
        trackHomeTileSelection(StringIds.visitor_help)
        context.startActivity(HelpActivity.createIntent(context))
      }
    }

    // Behaves the same in every build type. The URL is read from remote config on each tap, and
    // launch gets no analytics labels.
    mainView.findViewById<View>(R.id.item_orders).setSafeClickListener {
      val link = Link()
      link.webview = Webview(AppRemoteConfig.getString("order_tracking_visitor_url"), context.getString(StringIds.visitor_order_tracking))
      LinkProvider(link).launch(context)
    }

    mainView.findViewById<View>(R.id.item_apps).setSafeClickListener {
      trackHomeTileSelection(StringIds.visitor_apps)
      // SpeedTestHolder.uiContext must be set before this tile, or the install tile below, is
      // tapped.
      context.startActivity(SpeedTestHolder.uiContext!!.intentFaq(context))
    }

    mainView.findViewById<View>(R.id.item_about).setSafeClickListener {
      trackHomeTileSelection(StringIds.visitor_about)
      context.startActivity(AboutFragmentActivity.intentFor(context))
    }

    mainView.findViewById<View>(R.id.item_install_elbedex).setSafeClickListener {
      trackHomeTileSelection(StringIds.visitor_install_elbedex)
      context.startActivity(SpeedTestHolder.uiContext!!.intentMenu(context))
    }

  }

  /**
   * Differs from trackHomeTileSelection only in the item name, "zone_identification" instead of
   * "zone_hp". The item id is the resolved string, so it follows the app's current language.
   */
  private fun trackIdentificationTileSelection(res: Int) {
    AnalyticsManager.sendSelectContent(contentType = "care_hp_non_loguee",
        itemId = context.resources.getString(res),
        itemCategory = "hp_non_loguee",
        itemName = "zone_identification")
  }

  private fun trackHomeTileSelection(res: Int) {
    AnalyticsManager.sendSelectContent(contentType = "care_hp_non_loguee",
        itemId = context.resources.getString(res),
        itemCategory = "hp_non_loguee",
        itemName = "zone_hp")
  }

}
