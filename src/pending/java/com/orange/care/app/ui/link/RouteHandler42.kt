/*
 * Maps the settings route straight to the settings activity's own intent builder, bypassing the
 * shared intent factory and reading no route params.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.settings.SettingsFragmentActivity

/**
 * Shows the Settings screen.
 */
internal object RouteHandler42 : RouteHandler {

    override fun invoke(context: Context, params: Map<String, String>,
                        query: Map<String, String>): Intent {
        return SettingsFragmentActivity.newIntent(context)
    }
}
