package com.orange.care.core.ui.link

import android.content.Context
import injection.IntentFactoryHolder

/**
 * Requires a "cid" path parameter; getValue throws NoSuchElementException when it is absent, and a
 * null factory fails the !! check.
 */
val intentContractRoaming = { context: Context, param: Map<String, String>, _: Map<String, String>, _: String?, _: String ->
    IntentFactoryHolder.getIntentFactory()!!.intentContractRoaming(context, param.getValue("cid"))
}
