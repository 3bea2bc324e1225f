/*
 * Binds one contract-management action row: its label, its description, an icon chosen from the
 * action id and an optional separator. A termination or proxy action, tapped while the contracts
 * manager reports VIM eligibility, opens a confirmation dialog whose continue button starts
 * VimActivity. Every other tap resolves a link from the action and launches it through
 * LinkProvider. Analytics events are sent when the dialog opens and again when the user continues.
 */
package app.o2.offers

import android.content.DialogInterface
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.analytics.LinkProvider
import app.managers.AdvantageType
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.common3.UiUtils
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.o2.model.o2.ContractAction
import com.orange.care.portfolio.ui.vim.VimActivity
import com.orange.ob1.ui.Ob1ListItem
import bratavex.BrataVexRecyclerAdapter

class ContractActionViewHolder(adapter: BrataVexRecyclerAdapter?, v: View) : O2OfferViewHolder(adapter!!, v) {
    private val listItem: Ob1ListItem

    init {
        listItem = v.findViewById(ViewIds.contractActionItem)
    }

    override fun bind(position: Int) {
        val item = items[position] as ContractAction
        listItem.tvTitle.text = item.label
        listItem.setDescription(item.description)
        // A null id and any id not listed in iconFor both give 0, which hides the icon. For
        // example, "FIS" maps to AdvantageType.fisIcon, while "XYZ" gives 0.
        @DrawableRes val iconId = if (item.id != null) iconFor(item.id) else 0
        if (iconId == 0) {
            listItem.ivDrawableLeft.visibility = View.GONE
        } else {
            listItem.ivDrawableLeft.visibility = View.VISIBLE
            // iconFor yields theme attributes, so they are resolved against the context into an
            // actual drawable and color before use.
            listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(context, iconId))
            listItem.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AdvantageType.iconColor))
        }
        // This throws if getvSeparator returns null.
        listItem.getvSeparator()!!.visibility = if (item.isNeedSeparator) View.VISIBLE else View.GONE
        listItem.setOnClickListener { onActionClick(item, this, it) }
    }

    /**
     * The selection event is sent before the dialog shows, so it is recorded even when the user
     * cancels. Cancel only dismisses the dialog. Continue sends a second event and starts
     * VimActivity.
     */
    fun showConfirmDialog(@StringRes title: Int, @StringRes message: Int, item: ContractAction) {
        AnalyticsManager.sendSelectContent("gestion_contrat", item.label,
                "offreoptions_accueil", null, null, null, contractId, null, null)
        AlertDialog.Builder(context, CoreApplication.themeDialog)
                .setCancelable(true)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(StringIds.dialogCancel) { di, i -> onCancelClick(di, i) }
                .setPositiveButton(StringIds.dialogContinue) { _, _ ->
                    AnalyticsManager.sendSelectContent("verification_identite_mobile", "continuer", "votre_offre_et_vos_options_o2", null, null, null, contractId, null, null)
                    context.startActivity(VimActivity.createIntent(context)) }
                .show()
    }

    /**
     * Maps an action id to the theme attribute of its icon, with 0 meaning no icon. Matching is
     * exact and case-sensitive.
     */
    @DrawableRes
    fun iconFor(sectionId: String?) =
        when (sectionId) {
            "AVANTAGES" -> AdvantageType.advantagesIcon
            "PROCURATION" -> AdvantageType.proxyIcon
            "RESILIATION" -> AdvantageType.terminationIcon
            "CESSION" -> AdvantageType.transferIcon
            "DEMENAGER" -> AdvantageType.moveIcon
            "FIS" -> AdvantageType.fisIcon
            else -> 0
        }

    companion object {
        private fun onActionClick(item: ContractAction, holder: ContractActionViewHolder, @Suppress("UNUSED_PARAMETER") v: View) {
            // Only RESILIATION and PROCURATION are diverted to the dialog, and only while
            // isVimEligible is true. Otherwise they fall through to the same link handling as
            // every other action.
            if (item.id == "RESILIATION" && SessionManager.contractsManager.isVimEligible()) {
                holder.showConfirmDialog(StringIds.terminationDialogTitle,
                        StringIds.terminationDialogMessage, item)
            } else if (item.id == "PROCURATION" && SessionManager.contractsManager.isVimEligible()) {
                holder.showConfirmDialog(StringIds.proxyDialogTitle,
                        StringIds.proxyDialogMessage, item)
            } else {
                // item.link is used only when its reference resolves to a non-null link; otherwise
                // item.target is used. If the chosen value is null, the tap does nothing.
                val link = if ((item.link?.getLinkFromReference() != null)) item.link else item.target
                if (link != null) {
                    if (link.webview != null) {
                        // A webview link without a title gets the action label. It is written into
                        // the link object itself, so later launches of the same link see it too.
                        if (link.webview!!.title == null) {
                            link.webview!!.title = item.label
                        }
                    }
                    LinkProvider(link).launch(holder.context, "gestion_contrat",
                            item.label, "offreoptions_accueil", null, null,
                            holder.contractId)
                }
            }
        }

        private fun onCancelClick(dialogInterface: DialogInterface, @Suppress("UNUSED_PARAMETER") i: Int) {
            dialogInterface.dismiss()
        }
    }
}
