/*
 * Hosts the shop screen as a bottom-navigation activity. onCreate attaches one ShopFragment under
 * a fixed tag, seeded from the launch intent, and finds it again by tag after recreation. The same
 * intent can request a web shop page, which openPhygitalShop builds from the extras written by
 * createIntent and launches through LinkProvider. Tab 2 is treated as this screen's tab.
 */
package com.orange.care.shop.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings as AppBuild
import app.core.resources.StringIds
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.TabSelectionListener

class ShopActivity : BottomNavigationActivity(),
		TabSelectionListener {
	private var fragment: Fragment? = null
	private var appBarLayout: AppBarLayout? = null
	private val fragmentTag: String = "ShopFragment"

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(LayoutRes.activity_shop)

		appBarLayout = findViewById<View>(IdRes.app_bar_layout) as AppBarLayout
		setupToolbar()

		// A new fragment is added only on first creation; after recreation the fragment manager
		// restores it, so adding it again would duplicate the pane.
		if (savedInstanceState == null) {
			if (fragment == null) {
				fragment = onCreatePane()
			}

			val pane = fragment!!
			// Intent extras become the arguments only when the pane has none or an empty bundle,
			// so arguments already set on the pane are kept.
			if (pane.arguments != null) {
				if (pane.requireArguments().isEmpty) {
					pane.arguments = UiUtils.instance.intentToBundle(intent)
				}
			} else {
				pane.arguments = UiUtils.instance.intentToBundle(intent)
			}

			supportFragmentManager
					.beginTransaction()
					.add(IdRes.pane_container, pane, fragmentTag)
					.commit()
		} else {
			// Finds the restored fragment by tag so that onTabSelected2 can reach it.
			fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
		}

		// This is checked on every onCreate, including recreation, so the web page opens again
		// whenever the activity is rebuilt with this flag.
		if (intent.getBooleanExtra(EXTRA_KEY_OPEN_SHOP_PHYGITAL, false)) {
			openPhygitalShop()
		}
	}

	public override fun onResume() {
		// Marks tab 2 as selected before the base class resumes.
		setSelectedTab(2)
		super.onResume()
	}

	fun onCreatePane(): Fragment {
		return ShopFragment()
	}

	override fun onTabSelected2(tabId: Int): Boolean {
		// Reselecting tab 2 scrolls the shop to the top and reports the event as handled; any
		// other tab returns false.
		if (tabId == 2) {
			(fragment as ShopFragment).scrollToTop()
			return true
		}
		return false
	}

	fun openPhygitalShop() {
		val link = Link()
		link.webview = Webview()

		// The prospect page is chosen in release builds, when IsProspect is true, or when there is
		// no current contract id. Otherwise the cid extra is used, or the current contract id if
		// that extra is empty. Either way, the mobile extra (or "") is appended to a remote-config
		// base URL.
		val context = applicationContext
		// Prospect page unless a customer contract id is available
		if (AppBuild.isReleaseBuild() || intent.getBooleanExtra(EXTRA_KEY_IS_PROSPECT, false) || SessionManager.contractsManager.currentContractId.isNullOrEmpty()) {
			link.webview!!.url = AppRemoteConfig.getString("poc_phygital_prospect_base_url") + intent.getStringExtra(EXTRA_KEY_MOBILE).orEmpty()
			link.webview!!.title = context.getString(StringIds.phygital_shop_prospect_title)
		} else {
			if (intent.getStringExtra(EXTRA_KEY_CID).isNullOrEmpty()){
				link.webview!!.cid = SessionManager.contractsManager.currentContractId
			}
			else{
				link.webview!!.cid = intent.getStringExtra(EXTRA_KEY_CID)
			}
			link.webview!!.url = AppRemoteConfig.getString("poc_phygital_pcm_base_url") + intent.getStringExtra(EXTRA_KEY_MOBILE).orEmpty()
			link.webview!!.title = context.getString(StringIds.phygital_shop_pcm_title)
		}

		// Only the utm extras present in the intent become query parameters. utm_medium gets a
		// build-dependent suffix, so "sms" becomes "sms_msh" in a release build.
		val parameters: MutableMap<String, String> = HashMap()
		intent.getStringExtra(EXTRA_KEY_UTM_SOURCE)?.let { parameters["utm_source"] = it }
		intent.getStringExtra(EXTRA_KEY_UTM_SUPPORT)?.let { parameters["utm_support"] = it }
		intent.getStringExtra(EXTRA_KEY_UTM_CAMPAIGN)?.let { parameters["utm_campaign"] = it }
		intent.getStringExtra(EXTRA_KEY_UTM_MEDIUM)?.let { parameters["utm_medium"] = if (AppBuild.isReleaseBuild()) "${it}_msh" else "${it}_oem" }
        parameters["waml_webview"] = "true"
		link.addWebviewQueryParams(HashMap<String, Any>(parameters))
		LinkProvider(link).launchWithAnalyticsDefaults(applicationContext)
	}



	companion object {
		const val EXTRA_KEY_UTM_SOURCE: String = "utm_source"
		const val EXTRA_KEY_UTM_SUPPORT: String = "utm_support"
		const val EXTRA_KEY_UTM_CAMPAIGN: String = "utm_campaign"
		const val EXTRA_KEY_UTM_MEDIUM: String = "utm_medium"
		const val EXTRA_KEY_MOBILE: String = "mobile"
		const val EXTRA_KEY_IS_PROSPECT: String = "IsProspect"
		const val EXTRA_KEY_OPEN_SHOP_PHYGITAL: String = "openShopPhygital"
		const val EXTRA_KEY_CID: String = "cid"

		/**
		 * Builds the intent read by onCreate and openPhygitalShop. Null arguments leave their
		 * extras out, and isProspect defaults to false, so that extra is written unless null is
		 * passed.
		 */
		@JvmStatic
		fun createIntent(context: Context, openShopPhygital: Boolean, utmSource : String?, utmCampaign : String?, utmMedium : String?, utmSupport : String?, mobile : String?, cid : String? = null, isProspect : Boolean? = false): Intent {
			val intent = Intent(context, ShopActivity::class.java)
			intent.putExtra(EXTRA_KEY_OPEN_SHOP_PHYGITAL, openShopPhygital)
			utmSource?.let {
				intent.putExtra(EXTRA_KEY_UTM_SOURCE, it) }
			utmCampaign?.let {
				intent.putExtra(EXTRA_KEY_UTM_CAMPAIGN, it) }
			utmMedium?.let {
				intent.putExtra(EXTRA_KEY_UTM_MEDIUM, it) }
			utmSupport?.let {
				intent.putExtra(EXTRA_KEY_UTM_SUPPORT, it) }
			mobile?.let {
				intent.putExtra(EXTRA_KEY_MOBILE, it) }
			isProspect?.let{
				intent.putExtra(EXTRA_KEY_IS_PROSPECT,it)
			}
			cid?. let {
				intent.putExtra(EXTRA_KEY_CID,it)
			}
			return intent
		}
	}
}
