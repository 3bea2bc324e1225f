/*
 * Hosts one WebviewFragment in a single pane and decides what leaving it does. createIntent packs
 * the flags as extras, and onCreate reads them back into fields. Those fields later steer back
 * presses, the toolbar home button and a portfolio refresh on stop. Back first lets the web view
 * go back through its history, while home first checks the fragment's close request; both then
 * choose a Cartolan confirm dialog, an exit dialog or the default. Confirm dialogs send their
 * positive button to onClick, which finishes the activity.
 */
package com.orange.care.core.ui.link

import com.orange.orangeetmoi.R

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import bus.BusProvider
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.ui.SinglePaneActivity
import app.contract.PortfolioRefreshEvent
import app.core.resources.StringIds
import app.core.resources.StyleIds
import app.common3.AppLogger
import app.common3.PreferencesUtils
import app.analytics.WebviewFragment

open class WebViewTunnelActivity : SinglePaneActivity() {
	override val fragmentTag: String
		get() = "WebviewFragment"
	/**
	 * Defaults to true when the extra is absent; while set, home asks for confirmation until the
	 * fragment reports a close request.
	 */
	private var withAlert = false
	private var contextHelpMe: String? = null
	private var fullscreen = false

	private var refreshPortfolio = false
	private var isCartolanUrl = false
	private var isAtolWebView = false

	/**
	 * Fullscreen always forces a non-dialog theme; otherwise the superclass decides.
	 */
	override fun isDialogTheme(): Boolean = !fullscreen && super.isDialogTheme()

	override fun onCreatePane(): Fragment? {
		return WebviewFragment()
	}

	override fun handleBackPressed() {
		val webViewFragment = supportFragmentManager.findFragmentByTag("WebviewFragment")
		if (webViewFragment is WebviewFragment) {
			// The `!= true` test also treats a null webView as having no history, so the exit
			// branches run instead of the default back.
			if (webViewFragment.webView?.canGoBack() != true) {
				// Cartolan is checked before ATOL, so a page with both flags shows the Cartolan
				// dialog, titled with the activity title.
				if (isCartolanUrl) {
					showConfirmDialog(
						null,
						String.format(getString(StringIds.dialog_exit_cartolan_title), title),
						getString(StringIds.button_ok), getString(StringIds.button_cancel)
					)
				} else if (isAtolWebView) {
					showExitDialog()
				} else {
					finish()
				}
			} else {
				super.handleBackPressed()
			}
		} else {
			// Reached when no fragment carries the tag, so back keeps the superclass behaviour.
			super.handleBackPressed()
		}
	}

	fun showExitDialog() {
		val dialogBuilder = AlertDialog.Builder(this, StyleIds.alert_dialog_theme)
		dialogBuilder.setTitle(getString(StringIds.dialog_exit_title))
		dialogBuilder.setMessage(getString(StringIds.dialog_exit_message))
		dialogBuilder.setCancelable(true)
		dialogBuilder.setPositiveButton(
			getString(StringIds.dialog_exit_confirm),
		) { _, _ -> finish() }
		dialogBuilder.setNegativeButton(getString(StringIds.dialog_exit_cancel), null)
		dialogBuilder.show()
	}

	fun showConfirmDialog(
		title: String?,
		message: String?,
		okLabel: String,
		cancelLabel: String,
	) {
		val dialogBuilder = AlertDialog.Builder(this, StyleIds.alert_dialog_theme)
		dialogBuilder.setTitle(title)
		if (message != null) {
			dialogBuilder.setMessage(message)
		}
		dialogBuilder.setCancelable(true)
		// Passing this activity as the listener sends OK to onClick, which finishes; cancel only
		// dismisses. A null message leaves the dialog with no body text.
		dialogBuilder.setPositiveButton(okLabel, this)
		dialogBuilder.setNegativeButton(cancelLabel, null)
		dialogBuilder.show()
	}

	@Suppress("OverridingDeprecatedMember")
	public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		AppLogger.warning(TAG, "WebViewNavDrawerActivity on ActivityResult")
		super.onActivityResult(requestCode, resultCode, data)
		// && binds tighter than ||, so this reads requestCode == 100 || (requestCode == 200 &&
		// resultCode == RESULT_OK).
		if (requestCode == 100 || requestCode == 200 && resultCode == RESULT_OK) {
			// Request 100 is forwarded whatever its result, while 200 is forwarded only with
			// RESULT_OK; for example, 200 with RESULT_CANCELED stops here.
			val webViewFragment = supportFragmentManager.findFragmentByTag("WebviewFragment")
			if (webViewFragment != null) {
				if (webViewFragment is WebviewFragment) {
					webViewFragment.onActivityResult(requestCode, resultCode, data)
				}
			}
		}
	}

	// Gère uniquement l'action sur le bouton back
	override fun onClick(dialog: DialogInterface, which: Int) {
		// Ignores which button was pressed, because in this class the activity is only attached as
		// a positive-button listener.
		finish()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		withAlert = intent.getBooleanExtra("bundle_with_alert", true)
		contextHelpMe = intent.getStringExtra("bundle_context_help_me")

		@Suppress("UNUSED_VARIABLE")
		val isMessaging = intent.getBooleanExtra("bundle_is_messaging", false)
		isAtolWebView = intent.getBooleanExtra("bundle_is_atol_webview", false)
		fullscreen = intent.getBooleanExtra("bundle_is_fullscreen", false)

		refreshPortfolio = intent.getBooleanExtra("bundle_refresh_portfolio", false)

		val url = intent.getStringExtra("bundle_url")
		// A URL containing the configured Cartolan URL marks the page as Cartolan; url!! throws if
		// bundle_url is missing while cartolanUrl is set.
		if (AppRequestContext.cartolanUrl != null) {
			if (url!!.contains(AppRequestContext.cartolanUrl!!)) isCartolanUrl = true
		}

		// Forcer temporairement le mode de thème pendant la création
		val theme: Int = PreferencesUtils.getInt(this, "dark_theme_mode", 0)
		// The override must be written before super.onCreate so that any read during creation sees
		// 2. The previous value, which is 0 when unset, is written back right after.
		PreferencesUtils.putInt(this, "dark_theme_mode", 2)
		super.onCreate(savedInstanceState)
		// Remettre l'ancien thême
		PreferencesUtils.putInt(this, "dark_theme_mode", theme)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			val webViewFragment = supportFragmentManager.findFragmentByTag("WebviewFragment")
			if (webViewFragment is WebviewFragment) {
				// The leave dialog takes priority while no close is requested and withAlert is on.
				// Each handled branch returns true to consume the event; anything else falls to
				// the superclass.
				if (!webViewFragment.isCloseRequested && withAlert) {
					showConfirmDialog(
						getString(StringIds.dialog_leave_title),
						getString(StringIds.dialog_leave_message),
						getString(StringIds.dialog_button_continue), getString(StringIds.dialog_button_cancel)
					)
					return true
				} else if (isCartolanUrl) {
					showConfirmDialog(
						null,
						String.format(getString(StringIds.dialog_exit_cartolan_title), title),
						getString(StringIds.button_ok), getString(StringIds.button_cancel)
					)
					return true
				} else if (isAtolWebView) {
					showExitDialog()
					return true
				}
			}
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onStop() {
		super.onStop()
		// Runs on every stop, not only on finish, so moving to the background also posts a refresh
		// when the flag is set.
		if (refreshPortfolio)
			BusProvider.post(PortfolioRefreshEvent())
	}

	companion object {
		internal const val TAG = "WebViewTunnelActivity"

		@JvmStatic
		fun createIntent(
			context: Context?,
			title: String?,
			url: String?,
			cid: String?,
			withAlert: Boolean,
			contextHelpMe: String?,
			isMessaging: Boolean,
			refreshPortfolio: Boolean,
			isFullscreen: Boolean,
			isAtolWebView: Boolean,
		): Intent {
			AppLogger.verbose(TAG, "getIntent")
			// Stores each argument as an extra under a bundle_ key; the flag keys match the ones
			// onCreate reads back.
			val intent = Intent(context, WebViewTunnelActivity::class.java)
			intent.putExtra("bundle_title", title)
			intent.putExtra("bundle_url", url)
			intent.putExtra("bundle_cid", cid)
			intent.putExtra("bundle_with_alert", withAlert)
			intent.putExtra("bundle_context_help_me", contextHelpMe)
			intent.putExtra("bundle_is_messaging", isMessaging)
			intent.putExtra("bundle_refresh_portfolio", refreshPortfolio)
			intent.putExtra("bundle_is_atol_webview", isAtolWebView)
			intent.putExtra("bundle_is_fullscreen", isFullscreen)
			return intent
		}
	}
}
