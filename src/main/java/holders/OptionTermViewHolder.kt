/*
 * Binds an OptionTerm to a list item that shows its title with a themed, tinted term icon. A tap
 * first sends a select-content analytics event, then opens the term's PDF in a dialog.
 */
package holders

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.PdfDialogFragment
import app.common3.UiUtils
import app.managers.AdvantageType
import app.core.resources.ViewIds
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.o2.model.o2.OptionTerm
import com.orange.ob1.ui.Ob1ListItem
import ui.service.O2ServiceAdapter

internal class OptionTermViewHolder(o2ServiceRecyclerAdapter: O2ServiceAdapter?, v: View) :
    ServiceViewHolder(o2ServiceRecyclerAdapter!!, v) {
    private val mainContainer: Ob1ListItem = v.findViewById(ViewIds.actionMainContainer)

    override fun bind(position: Int) {
        val item = items[position] as OptionTerm
        // Positional destructuring takes the link and title from OptionTerm's first two
        // components, so reordering its properties would swap them.
        val (pdfLink, title) = item
        mainContainer.tvTitle.text = title
        mainContainer.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(context, AdvantageType.termIcon))
        mainContainer.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AdvantageType.iconColor))
        mainContainer.setOnClickListener {
            AnalyticsManager.sendSelectContent("service_detail",
                title, "votre_service_en_detail", null,
                cid = SessionManager.contractsManager.currentContractId())
            // The adapter context must be a FragmentActivity, or this cast throws on click.
            PdfDialogFragment.showPdf(context as FragmentActivity, pdfLink)
        }
    }
}
