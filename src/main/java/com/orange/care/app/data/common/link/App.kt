package com.orange.care.app.data.common.link

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.common3.AppLogger
import app.core.resources.StringIds
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class App(
    @SerializedName("urlScheme")
    var urlScheme: String? = null,

    /**
     * URL for the store of this app. If you want to redirect the users to the store, use [getIntent]
     *
     * @see getIntent
     */
    @SerializedName("urlStore")
    var urlStore: String? = null
) : Serializable {

    /**
     * Tells whether to show "Continue" instead of "Download" as a label for the action button
     *
     * @param context
     * @return [StringIds.continueLabel] if the app is installed or [StringIds.downloadLabel] if it is not
     */
    fun getActionLabel(context: Context): Int =
        if (this.getIntent(context) != null && !getIntent(context)?.data.toString()
                .contains(MARKET_URI_START)
        ) {
            StringIds.continueLabel
        } else {
            StringIds.downloadLabel
        }

    /**
     * Return an [Intent] targeting the App or to its Store entry if the App is not found locally.
     * Be careful not to call twice this method, it *could* return different [Intent]!
     *
     * @param context Application Context
     * @param fromDeeplink Set this to true for the intent to be launched from an in-app deeplink
     * @return The [Intent] targeting the App or to its Store if the App is not found
     */
    fun getIntent(context: Context, fromDeeplink: Boolean = false): Intent? {
        // The first branch can fall through with this still unset; the urlStore fallback below
        // then assigns it before it is read.
        var intent: Intent?
        // Attempt to start the app with it's default uri scheme
        if (urlScheme != null && urlScheme!!.contains("://")) {
            val pm = context.packageManager
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(urlScheme)
            if (fromDeeplink) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The intent is returned only when some installed activity resolves it; otherwise
            // control drops to the urlStore fallback.
            val activitySupposedToStartThatApp = intent.resolveActivity(pm)
            if (activitySupposedToStartThatApp != null) {
                return intent
            } else {
                AppLogger.verbose(TAG, "No activity found to resolve intent for $urlScheme")
            }

            // If we can't resolve any Intent with the app's default uri scheme
            // Go to the Play/Play Store to try to get that app
        } else {
            if (urlScheme != null) {
                // With no "://" the scheme is a package name, so an installed app is launched
                // directly.
                intent = context.packageManager.getLaunchIntentForPackage(urlScheme!!)

                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                } else {
                    // urlStore is tried first as a package to launch, then as a store page; if it
                    // is empty, the package name itself builds the store link.
                    if (!urlStore.isNullOrEmpty()) {
                        intent = context.packageManager.getLaunchIntentForPackage(urlStore!!)
                        if (intent != null) {
                            intent.addCategory(Intent.CATEGORY_LAUNCHER)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        } else {
                            intent = getAndroidMarketIntent(urlStore)
                        }
                    } else {
                        intent = getAndroidMarketIntent(urlScheme!!)
                    }
                }
                return intent
            }
            // Only reached when urlScheme is null, since every non-null case above has already
            // returned.
            return null
        }

        // Fallback: try to resolve an Intent with the urlStore
        if (urlStore != null) {
            // urlStore is known to be non-null here, so the empty-string default never applies.
            intent =
                context.packageManager.getLaunchIntentForPackage(urlStore ?: "")
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            } else {
                intent = getAndroidMarketIntent(urlStore ?: "")
            }
        } else {
            AppLogger.verbose(TAG, "Url store not given, can't resolve link")
            intent = null
        }

        return intent
    }

    companion object {
        val TAG = App::class.java.simpleName
        const val MARKET_URI_START = "market://details?id="

        private fun getAndroidMarketIntent(packageName: String?): Intent {
            val result = Intent(Intent.ACTION_VIEW)
            result.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            result.data = packageName?.let {
                Uri.parse(
                    if (packageName.contains("://"))
                        it
                    else {
                        MARKET_URI_START + it
                    }
                )
            }
            return result
        }
    }
}
