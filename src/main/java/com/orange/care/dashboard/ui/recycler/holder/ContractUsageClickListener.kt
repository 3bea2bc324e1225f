/*
 * Acts as a plain (View) -> Unit click handler that opens the bound link through LinkProvider,
 * tagged with the action button's current text and the holder contract's usage code and cid.
 */
package com.orange.care.dashboard.ui.recycler.holder

import app.analytics.LinkProvider
import android.view.View
import com.orange.care.core.model.link.Link

internal class ContractUsageClickListener(private val link: Link, private val holder: ViewHolderItemContract) : (View) -> Unit {
    override fun invoke(it: View) {
        // The holder must have a contract when the click happens, because the usage code is read
        // with !! and throws otherwise.
        LinkProvider(link).launch(
            holder.context,
            "care_dashboard_mobile ou care_dashboard_maison",
            holder.getActionButton().text.toString(),
            "accueil_dashboard",
            holder.getContractOf()!!.usageCode,
            cid = holder.getContractOf()?.cid
        )
    }
}
