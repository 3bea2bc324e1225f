/*
 * Opens the store page for an application. openStore needs both a store URL and a mid. When mobile
 * services are unavailable, launchMarketUrl opens the store URL with ACTION_VIEW and falls back to
 * a market details link if no activity handles it; when they are available it goes straight to the
 * market details link. launchIntent starts a given launcher intent in a new task.
 */
package app.applications2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.common3.AppLogger
import app.common3.CommonUtils
import com.orange.care.applications.model.Application

/**
 * Contains multiple utils methods used by our Application
 */
object ApplicationUtils {
    /**
     * Open the associated store for the given application
     *
     * @param context
     * @param application
     */
    fun openStore(context: Context, application: Application) {
        val urlStore = application.urlStore
        if (urlStore != null) {
            // Without a mid the method returns silently, even when a store URL is present.
            val androidStoreMid = application.mid ?: return
            launchMarketUrl(context, urlStore, androidStoreMid)
        }
    }

    fun launchMarketUrl(context: Context, urlStore: String, marketId: String) {
        // The store URL is opened only when mobile services are not available.
        if (!CommonUtils.isMobileServicesAvailable(context)) {
            try {
                AppLogger.warning("ApplicationUtils", "url store appsplus: $urlStore")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlStore))
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                AppLogger.error("ApplicationUtils", "No activity found to handle launch android market", e)
                launchMarketDetails(context, marketId, "No activity found to handle launch android market")
            } catch (e: Exception) {
                Toast.makeText(context, "No activity found to handle launch android market", Toast.LENGTH_SHORT).show()
                AppLogger.error("ApplicationUtils", "No activity found to handle launch android market", e)
            }
        } else {
            launchMarketDetails(context, marketId, "No activity found to handle launch android market")
        }
    }

    fun launchIntent(context: Context, launcher: Intent) {
        // The passed intent is changed in place; setFlags replaces any flags it already carried.
        launcher.addCategory(Intent.CATEGORY_LAUNCHER)
        launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(launcher)
    }

    fun launchMarketDetails(context: Context, marketId: String, errorText: String) {
        try {
            // The market id is inserted into the URI as given, without encoding.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$marketId"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught here; other exceptions reach the caller.
            Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show()
            AppLogger.error("ApplicationUtils", errorText, e)
        }

    }
}
