/*
 * Builds an intent through createIntentForChannel, pairing the required cid path parameter with
 * the fixed channel string "HOME".
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import lib.core.app.base.BaseFragment

object InAppRouterRoute35 : (Context, Map<String, String>, Map<String, String>) -> Intent? {
    /**
     * A missing cid makes getValue throw, and a null dialog helper fails at the !! assertion.
     */
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent =
        BaseFragment.getDialogHelper()!!.createIntentForChannel(context, pathParams.getValue("cid"), "HOME")
}
