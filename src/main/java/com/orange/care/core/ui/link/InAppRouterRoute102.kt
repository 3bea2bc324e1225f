/*
 * Builds an Intent by calling VimActivity.createIntent with the Context, without going through
 * SpeedTestHolder.uiContext; the params, query, contractIndexId and childId arguments are ignored.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.portfolio.ui.vim.VimActivity

@Suppress("unused")
private object InAppRouter_102 : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Intent> {
    override fun invoke(
        context: Context,
        params: Map<String, String>,
        query: Map<String, String>,
        contractIndexId: String?,
        childId: String
    ): Intent {
        return VimActivity.createIntent(context)
    }
}
