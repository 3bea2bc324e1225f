/*
 * Flattens one EditorialContent into a mixed list of row objects and shows them in a RecyclerView.
 * setContent stores new content and calls rebuildItems, which lays out the rows in a fixed order.
 * getItemViewType maps each row's class to a type constant, and onCreateViewHolder inflates a
 * layout and holder for that type. Each holder gets the adapter itself and binds by position.
 */
package ui.service

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common3.AppLogger
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import com.orange.care.o2.model.o2.AdditionalLink
import com.orange.care.o2.model.o2.EditorialContent
import com.orange.care.o2.model.o2.OptionTerm
import model.NoPushPlaceholder
import section.SectionContent
import section.SectionTitle
import holders.EditorialViewHolder
import holders.EmptyViewHolder
import holders.LinkViewHolder
import holders.OptionTermViewHolder
import holders.ParagraphViewHolder
import holders.ServiceViewHolder
import holders.SubtitleBarViewHolder

internal class O2ServiceAdapter(context: FragmentActivity, editorialContent: EditorialContent?, recyclerView: RecyclerView) : RecyclerView.Adapter<ServiceViewHolder>() {
    val context: Context
    /**
     * Holds the content object, SectionContent, SectionTitle, AdditionalLink and OptionTerm rows,
     * plus bare Int separator markers whose value is their own view type.
     */
    val items: MutableList<Any?>
    private val recyclerView: RecyclerView
    private var content: EditorialContent? = null

    init {
        items = ArrayList()
        this.recyclerView = recyclerView
        this.context = context
        // content is still null here, so this call always runs rebuildItems once during
        // construction.
        setContent(editorialContent)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        // Only the position is passed, so the holder must read its data back from the adapter's
        // items list.
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        var holder: ServiceViewHolder? = null
        when (viewType) {
            TYPE_EDITORIAL -> {
                val view: View = LayoutInflater.from(parent.context).inflate(LayoutIds.o2_service_details_item_header, parent, false)
                holder = EditorialViewHolder(this, view)
            }

            TYPE_SECTION_CONTENT -> {
                val paraView: View = LayoutInflater.from(parent.context).inflate(LayoutIds.o2_service_details_paragraph, parent, false)
                holder = ParagraphViewHolder(this, paraView)
            }

            TYPE_ADDITIONAL_LINK -> {
                val linkView: View = LayoutInflater.from(parent.context).inflate(LayoutIds.o2_service_details_item_action, parent, false)
                // Keeps the row from taking its drawable state, such as pressed, from the
                // RecyclerView parent.
                linkView.setDuplicateParentStateEnabled(false)
                holder = LinkViewHolder(this, linkView)
            }

            TYPE_TERM -> {
                // Terms reuse the same action-row layout as links, and only the holder class
                // differs.
                val termView: View = LayoutInflater.from(parent.context).inflate(LayoutIds.o2_service_details_item_action, parent, false)
                termView.setDuplicateParentStateEnabled(false)
                holder = OptionTermViewHolder(this, termView)
            }

            TYPE_SECTION_TITLE -> {
                val titleView: View = LayoutInflater.from(parent.context).inflate(LayoutIds.o2_service_details_titlebar_big, parent, false)
                titleView.setDuplicateParentStateEnabled(false)
                holder = SubtitleBarViewHolder(this, titleView)
            }

            TYPE_VIEW_MORE -> {
                val viewMore: View = LayoutInflater.from(parent.context).inflate(LayoutIds.o2_service_details_separator, parent, false)
                holder = EmptyViewHolder(this, viewMore)
            }

            TYPE_NO_PUSH -> {
                val noPushView: View = LayoutInflater.from(parent.context).inflate(LayoutIds.push_service_no_detail_separator, parent, false)
                holder = EmptyViewHolder(this, noPushView)
            }

            TYPE_HEADER -> {
                // The three separator types all use EmptyViewHolder and differ only in the layout
                // they inflate.
                val headerView: View = LayoutInflater.from(parent.context).inflate(LayoutIds.o2_service_details_separator_big, parent, false)
                holder = EmptyViewHolder(this, headerView)
            }

            else -> run {}
        }
        return holder!!
    }

    /**
     * Row order is: content header, one SectionContent per service detail, then an optional legal
     * block and an optional useful block, each starting with a TYPE_HEADER marker and a title. For
     * example, two details, some legal references, one link and no terms give 1 + 2 + 3 + 3 = 9
     * rows. When content is null the list is neither cleared nor refilled.
     */
    fun rebuildItems() {
        if (content != null) {
            items.clear()

            items.add(content!!)

            if (hasServiceDetails()) {
                for ((title, values) in content!!.serviceDetails!!) {
                    items.add(SectionContent(title, values))
                }
            }

            if (hasLegalReferences()) {
                items.add(TYPE_HEADER)
                items.add(SectionTitle(context.getString(StringIds.o2_service_legal_references)))
                // All legal references go into a single SectionContent with no title of its own,
                // because the SectionTitle row above already names them.
                items.add(SectionContent(null, content!!.legalReferences!!))
            }

            // The block is added when either list has entries, and links are always placed before
            // terms.
            if ((content!!.additionalLinks != null && content!!.additionalLinks!!.isNotEmpty()) || (content!!.terms != null && content!!.terms!!.isNotEmpty())) {
                items.add(TYPE_HEADER)
                items.add(SectionTitle(context.getString(StringIds.o2_service_usefull)))

                if (content!!.additionalLinks != null && content!!.additionalLinks!!.isNotEmpty()) items.addAll(content!!.additionalLinks!!)
                if (content!!.terms != null && content!!.terms!!.isNotEmpty()) items.addAll(content!!.terms!!)
            }
        }
        AppLogger.warning("O2ServiceRecyclerAdapter", "data.size() " + (items.size))
    }

    fun setContent(value: EditorialContent?) {
        // The rebuild is skipped only when a non-null current content is equal to the new value.
        if (content == null || content != value) {
            content = value
            rebuildItems()
        }
    }

    override fun getItemViewType(position: Int): Int {
        val data: Any? = items.get(position)

        // Separator rows are stored as their own view type
        if (data is Int) {
            return (data as Int?)!!
        }
        if (data is EditorialContent) {
            return TYPE_EDITORIAL
        }
        if (data is SectionContent) {
            return TYPE_SECTION_CONTENT
        }
        if (data is SectionTitle) {
            return TYPE_SECTION_TITLE
        }
        if (data is AdditionalLink) {
            return TYPE_ADDITIONAL_LINK
        }
        if (data is OptionTerm) {
            return TYPE_TERM
        }
        if (data is NoPushPlaceholder) {
            return TYPE_NO_PUSH
        }
        // Rows of any class not matched above fall through to this type.
        return TYPE_UNKNOWN
    }

    fun hasServiceDetails(): Boolean {
        // A non-null but empty serviceDetails still passes this check, and the loop then adds no
        // rows.
        return (content!!.serviceDetails != null)
    }

    fun hasLegalReferences(): Boolean {
        // An empty list is rejected so that no header and title are added without a body under
        // them.
        return (content!!.legalReferences != null && (content!!.legalReferences!!.isNotEmpty()))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    companion object {
        /**
         * Int markers in items must equal these values, because getItemViewType returns them
         * unchanged.
         */
        private const val TYPE_EDITORIAL = 1
        private const val TYPE_SECTION_CONTENT = 2
        private const val TYPE_ADDITIONAL_LINK = 4
        private const val TYPE_TERM = 5
        private const val TYPE_SECTION_TITLE = 8
        private const val TYPE_VIEW_MORE = 9
        private const val TYPE_NO_PUSH = 10
        private const val TYPE_HEADER = 11
        private const val TYPE_UNKNOWN = 12
    }
}
