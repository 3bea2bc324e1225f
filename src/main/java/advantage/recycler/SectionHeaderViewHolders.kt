package advantage.recycler

import android.view.View
import advantage.adapter.O2AdvantageAdapter
import app.managers.StringIds
import app.managers.ViewIds
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView

/**
 * Heading of one section of the advantages list. The section rows carry no data of their own, so
 * each heading shows a fixed title.
 */
open class SectionHeaderViewHolder(adapter: O2AdvantageAdapter, v: View, private val titleRes: Int) :
    AdvantageViewHolder(adapter, v) {

    private val title: Ob1SubtitleBarBigTextView = v.findViewById(ViewIds.advantageSectionTitle)

    override fun bind(position: Int) {
        title.setLabel(titleRes)
    }
}

class MainHeaderViewHolder(adapter: O2AdvantageAdapter, v: View) :
    SectionHeaderViewHolder(adapter, v, StringIds.advantagesTitle)

class PartnerHeaderViewHolder(adapter: O2AdvantageAdapter, v: View) :
    SectionHeaderViewHolder(adapter, v, StringIds.advantagesPartnerTitle)

class ServicesHeaderViewHolder(adapter: O2AdvantageAdapter, v: View) :
    SectionHeaderViewHolder(adapter, v, StringIds.advantagesServicesTitle)

class EditoHeaderViewHolder(adapter: O2AdvantageAdapter, v: View) :
    SectionHeaderViewHolder(adapter, v, StringIds.advantagesEditoTitle)
