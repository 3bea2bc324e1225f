/*
 * Builds the intentMlbInstallTuto intent with isAllowed always true and ignores the link's path
 * and query values.
 */
package com.orange.care.core.ui.link

import android.content.Context
import app.core.resources.SpeedTestHolder

internal val intentMlbInstallTutoRoute =
    { context: Context, _: Map<String, String>, _: Map<String, String>, _: String?, _: String ->
        SpeedTestHolder.uiContext()!!.run { intentMlbInstallTuto(context, isAllowed = true) }
    }
