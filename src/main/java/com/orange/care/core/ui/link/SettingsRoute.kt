/*
 * Maps a matched link to the Intent built by SettingsFragmentActivity.createIntent, reading no
 * path or query parameters.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.core.ui.settings.SettingsFragmentActivity

object SettingsRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context,
                        pathParams: Map<String, String>,
                        queryParams: Map<String, String>,
                        postEncoded: String?,
                        fullPath: String): Intent {
        // Unlike the other routes it does not go through SpeedTestHolder, so it works even when
        // uiContext is null.
        return SettingsFragmentActivity.createIntent(context)
    }
}
