/*
 * Binds an OptionTerm row in the option list by showing its title with a themed icon. A tap logs a
 * select-content analytics event for the current contract and opens a PDF dialog for the term's
 * code. The row data and context both come from the shared adapter through the base holder.
 */
package app.options.holder

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.o2.model.o2.OptionTerm
import com.orange.ob1.ui.Ob1ListItem
import app.common3.UiUtils
import app.analytics.PdfDialogFragment
import app.option.recycler.OptionRecyclerAdapter
import app.managers.AdvantageType
import app.core.resources.ViewIds

class ActionLinkViewHolder(o2OptionRecyclerAdapter: OptionRecyclerAdapter?, v: View) : OptionViewHolder(o2OptionRecyclerAdapter!!, v) {

    private val listItem: Ob1ListItem = v.findViewById(ViewIds.itemActionCfeStatus)
    override fun bind(position: Int) {
        val term = options[position] as OptionTerm
        // Destructuring takes the term's first two components, its code and its title, in that
        // order.
        val (code, title) = term
        listItem.tvTitle.text = title
        listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(context, AdvantageType.termIcon))
        listItem.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(context, AdvantageType.iconTint))
        listItem.ivDrawableLeft.visibility = View.VISIBLE

        listItem.setOnClickListener {
            AnalyticsManager.sendSelectContent("option_detail", title, "votre_option_en_detail", null,
                                               cid = SessionManager.contractsManager.currentContractId())
            // The click throws if the adapter's context is not a FragmentActivity, because of this
            // cast.
            PdfDialogFragment.showPdf(context as FragmentActivity, code)
        }

    }

}
