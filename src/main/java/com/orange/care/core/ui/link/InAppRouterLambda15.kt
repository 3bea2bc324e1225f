/*
 * Creates the Galdadex activity intent, ignoring all path, query and fragment arguments.
 */
package com.orange.care.core.ui.link

import android.content.Context
import app.galdadex.GaldadexActivity

val displayGaldadex = { context: Context, _: Map<String, String>, _: Map<String, String>, _: String?, _: String ->
    GaldadexActivity.createIntent(context)
}
