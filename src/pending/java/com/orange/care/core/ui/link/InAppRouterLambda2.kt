package com.orange.care.core.ui.link

import android.content.Context
import injection.IntentFactoryHolder

/**
 * A missing "cid" throws before the factory is even fetched.
 */
val intentContractOption = { context: Context, param: Map<String, String>, _: Map<String, String>, _: String?, _: String ->
    val cid = param.getValue("cid")
    IntentFactoryHolder.getIntentFactory()!!.intentOptions(context, cid)
}
