/*
 * Click callback that ignores the clicked view and opens the link with analytics defaults, using
 * the handler fragment's context and contract id.
 */
package com.orange.care.equipment.ui.detail.holder

import android.view.View
import app.analytics.LinkProvider
import com.orange.care.core.model.link.Link

internal class TestOutOfAppClickListener(private val link: Link, private val handler: MlbStatusHandler) : (View) -> Unit {
    override fun invoke(it: View) {
        LinkProvider(link).launchWithAnalyticsDefaults(handler.fragment.requireContext(), cid = handler.getContractId())
    }
}
