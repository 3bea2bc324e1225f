/*
 * Maps a link to the FAQ screen intent, ignoring every path, query, fragment and raw URL argument,
 * so each match yields the same destination.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

object FaqRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragmentParams: String?, rawUrl: String): Intent {
        // uiContext must be set before invocation, otherwise !! throws.
        return SpeedTestHolder.uiContext!!.intentFaq(context)
    }
}
