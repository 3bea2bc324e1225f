/*
 * Builds a dialog-helper intent from two required path parameters, cid and optionCode.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import lib.core.app.base.BaseFragment

object InAppRouterRoute31 : (Context, Map<String, String>, Map<String, String>) -> Intent? {
    /**
     * If either key is missing, getValue throws NoSuchElementException; a null dialog helper fails
     * at !!.
     */
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent =
            BaseFragment.getDialogHelper()!!.createIntentWithOptionCode(context, pathParams.getValue("cid"), pathParams.getValue("optionCode"))
}
