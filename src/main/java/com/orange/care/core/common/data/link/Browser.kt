package com.orange.care.core.common.data.link

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * App link. Open URL externally using the browser
 */
data class Browser(
        /**
         * The URL to be opened by the application
         */
        @SerializedName("url")
        var url: String? = null

) : Serializable {
    /**
     * Return an intent to open the external link url
     * @return [Intent] for [Intent.ACTION_VIEW]
     */
     val intent: Intent? get(){
        // A null or empty url yields no intent rather than one with an empty Uri.
        if (!TextUtils.isEmpty(url)) {
            // Create an Intent
            val intentIntent = Intent(android.content.Intent.ACTION_VIEW)
            // NEW_TASK lets the intent start from a context that is not an Activity.
            intentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intentIntent.data = Uri.parse(url!!.trim { it <= ' ' })
            return intentIntent
        }
        return null
    }


     companion object {
        @JvmField
        val TAG: String = Browser::class.java.simpleName
    }
}
