/*
 * Builds the account menu screen, but only for an authenticated user; a signed-out user gets the
 * inflated layout with no title, handlers or survey. The code reads the dashboard and contracts
 * from SessionManager once per view creation. From them it sets the activity title, picks one of
 * three behaviours for the orders item based on the number of displayable contracts, and shows the
 * family members item only to family owners. Most items log a select-content analytics event with
 * the item's title before opening their screen. The logout item asks for confirmation through
 * BaseActivity, and a survey is shown when remote config enables it.
 */
package com.orange.care.app.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import client.app.core.main.DefaultAppsNavigator
import client.app.core.main.RemoteConfig
import client.app.core.main.auth.AuthState
import client.app.core.main.screen.BaseActivity
import client.app.core.main.screen.link.LinkHandler
import com.orange.orangeetmoi.R.id as Ids
import com.orange.orangeetmoi.R.layout as Layouts
import client.app.core.res.Modules
import com.orange.orangeetmoi.R.string as Strings
import com.google.gson.Gson
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.business.SessionManager
import com.orange.care.app.data.common.Survey
import com.orange.care.app.data.common.link.Webview
import com.orange.care.app.data.dashboard.Contracts
import com.orange.care.app.data.dashboard.Dashboard
import com.orange.care.app.ui.about.AboutFragmentActivity
import com.orange.care.app.ui.account.AccountActivity
import com.orange.care.app.ui.contractselect.ContractSelectActivity
import com.orange.care.app.ui.contractselect.ContractSelectedListener
import com.orange.care.app.ui.family.home.FamilyHomeActivity
import com.orange.care.app.ui.rating.RatingActivity
import com.orange.care.app.ui.settings.SettingsFragmentActivity
import com.orange.care.app.util.UIUtils
import com.orange.care.core.common.data.link.Link
import com.orange.ob1.ui.Ob1ListItem
import t.w.p0

class ProfileFragment : Fragment() {
    /**
     * Read by ProfileActivity.scrollToTop. It stays null when the user is signed out, because it
     * is assigned after the auth check.
     */
    var scrollView: NestedScrollView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivity).onContentReady()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(Layouts.fragment_profile, container, false)
        val isAuth = AuthState.Companion.getInstance().isAuthenticated()
        if (!isAuth) {
            // signed-out users only get the bare layout
            return root
        }
        val dashboard: Dashboard? = SessionManager.dashboardManager.dashboard
        val contracts: Contracts? = SessionManager.contractsManager.contracts
        // A first name with no last name gives the first name plus a trailing space. When both are
        // null the result is a single space, so the account label is used instead. A missing
        // identity gives an empty string.
        val fullName = dashboard?.loggedIdentity?.run {
            val title = "${firstName.orEmpty()} ${lastName.orEmpty()}"
            // neither first nor last name is known
            if (" " == title) getString(Strings.bottom_account)
            else title
        }.orEmpty()
        (activity!! as ProfileActivity).updateTitle(fullName)

        scrollView = root.findViewById(Ids.content_scrollable)

        val itemAccount = root.findViewById<View>(Ids.item_account)
        val itemMembers = root.findViewById<View>(Ids.item_members)
        val itemPreferences = root.findViewById<View>(Ids.item_preferences)
        val itemOrders = root.findViewById<View>(Ids.item_orders)
        val itemSettings = root.findViewById<View>(Ids.item_apps)
        val itemNotifications = root.findViewById<View>(Ids.item_notifications)
        val itemRateApp = root.findViewById<View>(Ids.item_rate_app)
        val itemAbout = root.findViewById<View>(Ids.item_about)
        val itemLogout = root.findViewById<View>(Ids.item_logout)
        // Counts as 0 when the contracts or their displayable list are null.
        val contractNumber = contracts?.displayableContracts?.size ?: 0
        val urlCommande: String = resources.getString(Strings.order_tracking_url)

        when {
            contractNumber == 0 -> {
                // With no displayable contract, the identity's default contract id is appended to
                // the orders URL when it is present.
                val idContrat = dashboard?.loggedIdentity?.defaultContractId
                p0.a(itemOrders) {
                    AnalyticsManager.sendSelectContent("care_compte"
                            , (itemOrders as Ob1ListItem).tvTitle.text.toString(), "gestion contrat", "vos demandes en cours")
                    with(SessionManager.context) {
                        LinkHandler(Link().apply {
                            // If the id is null, the page is opened without a contract id.
                            webview = Webview(if (idContrat != null) "$urlCommande?idContrat=$idContrat" else urlCommande,
                                    getString(Strings.profile_order))
                        }).open(this)
                    }
                }
            }
            contractNumber == 1 -> {
                // With exactly one contract, its cid is appended without asking the user.
                val idContrat = contracts?.displayableContracts?.get(0)?.cid
                p0.a(itemOrders) {
                    AnalyticsManager.sendSelectContent("care_compte"
                            , (itemOrders as Ob1ListItem).tvTitle.text.toString(), "gestion contrat", "vos demandes en cours")
                    with(SessionManager.context) {
                        LinkHandler(Link().apply {
                            webview = Webview("$urlCommande?idContrat=$idContrat",
                                    getString(Strings.profile_order))
                        }).open(this)
                    }
                }
            }
            else -> {
                // Used when there are several contracts. ContractSelectActivity receives this
                // listener and the orders title, and the cid the user picks is appended to the
                // orders URL.
                val listener = object : ContractSelectedListener {
                    override fun onContractSelected(cid: String?) {
                        with(SessionManager.context) {
                            LinkHandler(Link().apply {
                                webview = Webview("$urlCommande?idContrat=$cid",
                                        getString(Strings.profile_order))
                            }).open(this)
                        }
                    }
                }
                // Unlike the other two branches, no analytics event is sent before the selection
                // screen opens.
                p0.a(itemOrders) {
                    startActivity(ContractSelectActivity.createIntent(context,
                            listener,
                            context!!.getString(Strings.profile_order))) }
            }
        }
        p0.a(itemAccount) {
            AnalyticsManager.sendSelectContent("care_compte"
                    , (it as Ob1ListItem).tvTitle.text.toString(), "gestion contrat", "global")
            startActivity(AccountActivity.createIntent(context)) }

        // Check if user is a family contract owner
        val isFamilyContractOwner = dashboard?.loggedIdentity?.isFamily == true
        // The members item is hidden unless the identity is explicitly flagged as family; a null
        // dashboard or flag hides it.
        if (isFamilyContractOwner) {
            itemMembers.visibility = View.VISIBLE
            p0.a(itemMembers) {
                AnalyticsManager.sendSelectContent("care_compte"
                        , (it as Ob1ListItem).tvTitle.text.toString(), "gestion contrat", "global")
                startActivity(FamilyHomeActivity.createIntent(context)) }
        } else {
            itemMembers.visibility = View.GONE
        }
        // Opens a fixed web page in a webview titled with the permissions string, not a native
        // screen.
        p0.a(itemPreferences) {
            AnalyticsManager.sendSelectContent("care_compte"
                    , (it as Ob1ListItem).tvTitle.text.toString(), "gestion contrat", "global")
            LinkHandler(Link().apply {
                webview = Webview(
                        "https://webview.customer-area.example/compte/preferences",
                        getString(Strings.permissions_title))
            }).open(context!!)
        }
        // By the code, the notifications item opens SettingsFragmentActivity and the item_apps
        // view opens the apps navigator.
        p0.a(itemNotifications) {
            AnalyticsManager.sendSelectContent("care_compte"
                    , (it as Ob1ListItem).tvTitle.text.toString(), "gestion contrat", "votre appli")
            startActivity(SettingsFragmentActivity.createIntent(context)) }
        p0.a(itemSettings) {
            AnalyticsManager.sendSelectContent("care_compte"
                    , (it as Ob1ListItem).tvTitle.text.toString(), "gestion contrat", "votre appli")
            // Modules.appsNavigator must be non-null and a DefaultAppsNavigator, or this click
            // throws.
            startActivity((Modules.appsNavigator!! as DefaultAppsNavigator).createIntent(context!!)) }
        p0.a(itemRateApp) {
            AnalyticsManager.sendSelectContent("care_compte"
                    , (it as Ob1ListItem).tvTitle.text.toString(), "gestion contrat", "votre appli")
            startActivity(RatingActivity.createIntent(context)) }
        p0.a(itemAbout) {
            AnalyticsManager.sendSelectContent("care_compte"
                    , (it as Ob1ListItem).tvTitle.text.toString(), "gestion contrat", "votre appli")
            startActivity(AboutFragmentActivity.createIntent(context)) }
        // The logout view is cast to Button for its text rather than to Ob1ListItem. The
        // confirmation message is formatted with fullName, and the dialog is requested with the
        // code -1 and confirm and cancel labels.
        p0.a(itemLogout) {
            AnalyticsManager.sendSelectContent("care_compte"
                    , (itemLogout as Button).text.toString(), "gestion contrat", "global")
            (activity as BaseActivity).showConfirmDialog(-1, resources.getString(Strings.dialog_disconnect, fullName),
                    Strings.dialog_button_confirm, Strings.dialog_button_cancel)
        }

        // The survey definition is a JSON string from remote config, parsed into Survey with Gson
        // and shown inside the layout's survey container.
        if (RemoteConfig.getBoolean("survey_compte_enabled")) {
            UIUtils.showSurvey(context!!, root.findViewById(Ids.common_survey_rl_main), Gson().fromJson(RemoteConfig.getString("survey_compte"), Survey::class.java))
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only on the first display.
        AnalyticsManager.sendViewItem(itemName = "dashboard_compte")
    }
}
