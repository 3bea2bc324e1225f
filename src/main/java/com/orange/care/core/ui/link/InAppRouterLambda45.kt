/*
 * Builds the Intent for the usage link by passing only the cid path parameter to the UI context's
 * intentContractUsage.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

/**
 * A missing cid key throws NoSuchElementException, and an unset uiContext throws
 * NullPointerException.
 */
val usage : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent = { context: Context, param : Map<String, String>, _ : Map<String, String>, _ : String?, _ : String ->
    SpeedTestHolder.uiContext!!.intentContractUsage(
        context,
        param.getValue("cid")
    )
}
