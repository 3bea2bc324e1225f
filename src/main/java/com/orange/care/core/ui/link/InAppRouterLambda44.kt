/*
 * Builds the Intent for the saved-bills link by passing only the cid path parameter to
 * BillListActivity.createIntent.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.bill.ui.BillListActivity

/**
 * The query, path and url are ignored. A missing cid key throws NoSuchElementException.
 */
val billSaved : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent = { context: Context, param : Map<String, String>, _ : Map<String, String>, _ : String?, _ : String ->
    val cid = param.getValue("cid")
    BillListActivity.createIntent(context, cid)
}
