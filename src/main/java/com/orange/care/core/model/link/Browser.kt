package com.orange.care.core.model.link

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import app.common3.AppLogger
import java.io.Serializable

/**
 * Represent a destination page which needs to be opened on a browser and not in the app
 * @param url String, the url which contains the deeplink
 */
data class Browser(@SerializedName("url") var url: String? = null): Serializable {
    /**
     * The tag only labels log output.
     */
    companion object {
        private val TAG = "Browser"
    }

    /**
     * Get the intent which will open an external link
     *
     * @return Intent, the destination page on a browser
     */
    fun getIntent(): BrowserIntent? {
        // The url is logged before the emptiness check, so a null url is logged as null and
        // null is returned.
        AppLogger.warning(TAG, "browserExt url: ${url}")
        return if (!TextUtils.isEmpty(url)) {
            val intent = BrowserIntent(Intent.ACTION_VIEW)
            // NEW_TASK allows starting this intent from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Whitespace and control characters at or below space are trimmed before parsing,
            // since padded URLs would not parse as the intended target.
            intent.data = Uri.parse(url!!.trim { it <= ' ' })
            intent
        } else {
            null
        }
    }
}
