/*
 * Routes to the Vim portfolio screen, taking its intent from that activity's own builder and
 * reading no route params.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.portfolio.vim.VimActivity

internal object RouteHandler49 : RouteHandler {

    override fun invoke(context: Context, params: Map<String, String>,
                        query: Map<String, String>): Intent {
        return VimActivity.getIntent(context)
    }
}
