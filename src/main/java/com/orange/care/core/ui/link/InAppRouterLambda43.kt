/*
 * Builds the Intent for the contract link by passing the cid path parameter, and a fixed true, to
 * intentContractHome.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder

/**
 * A missing cid key throws NoSuchElementException, and an unset uiContext throws
 * NullPointerException.
 */
val contract : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent = { context: Context, param : Map<String, String>, _ : Map<String, String>, _ : String?, _ : String ->
    val cid = param.getValue("cid")
    SpeedTestHolder.uiContext!!.intentContractHome(context, cid, true)
}
