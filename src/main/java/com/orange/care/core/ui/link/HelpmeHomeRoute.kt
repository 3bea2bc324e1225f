/*
 * Builds the Help Me home intent from an id and optional user input taken from the link, and
 * clears the activities above the target.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.helpme.business.HelpmeContext
import app.core.resources.SpeedTestHolder

internal val helpmeHomeRoute =
    { context: Context, param: Map<String, String>, query: Map<String, String>, _: String?, _: String ->
        var cid: String? = param.getValue("help_cid")
        if (cid != null && cid.isEmpty()) {
            // An empty "help_cid" falls back to "cid", or to null when that is empty too. For
            // example, help_cid="" with cid="42" gives "42".
            cid = param.getValue("cid").takeIf { it.isNotEmpty() }
        }
        val userInput = query["userInput"].takeIf { query.isNotEmpty() && query.containsKey("userInput") }
        SpeedTestHolder.uiContext()!!.intentHelpMe(context, HelpmeContext(HelpmeContext.UseCase.HOME), cid, userInput).apply {
            // close the activities above the target in the task
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }
