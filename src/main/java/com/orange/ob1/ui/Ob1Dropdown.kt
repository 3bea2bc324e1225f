/*
 * Provides a pick-from-list form field: an AutoCompleteTextView backed by a filterable adapter
 * that draws the chosen entry in bold. Picking a row, or calling setText, goes through
 * setSelected. setSelected writes the entry's string form into the field without re-filtering and
 * records the entry as the adapter's activated item. The adapter's filter narrows the list as the
 * user types. It keeps an untouched copy of the full list, so each pass filters from all entries
 * rather than from the previous result.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.orange.ob1.R
import java.util.Locale

class Ob1Dropdown(context: Context, pAttrs: AttributeSet) : Ob1FormElement(context, pAttrs) {
    /**
     * Called after the selection has been applied, so the field text and bold highlight are
     * already current when it runs.
     */
    var clickListener: AdapterView.OnItemClickListener? = null


    val autoCompleteTextView: AutoCompleteTextView =
        findViewById(R.id.ob1_dropdown_layout_text_input_layout_autocomplete)

    private lateinit var adapter: Ob1DropdownAdapter<*>

    val text
        get() = autoCompleteTextView.text

    init {
        adapter = Ob1DropdownAdapter(context, listOf<String>())
        autoCompleteTextView.setAdapter(adapter)
        setValidDesign()
        setText(textAttribute)
        autoCompleteTextView.addTextChangedListener(textWatcher)
        // The selection is applied before the external listener runs, so that listener sees the
        // updated text.
        autoCompleteTextView.setOnItemClickListener { parent, view, position, id ->
            setSelected(autoCompleteTextView.adapter.getItem(position))
            clickListener?.onItemClick(parent, view, position, id)
        }
    }

    override fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ob1_dropdown_layout, this, true)
    }

    override fun setText(text: CharSequence?) {
        setSelected(text)
    }

    fun setAdapter(adapter: Ob1DropdownAdapter<*>) {
        this.adapter = adapter
        autoCompleteTextView.setAdapter(adapter)
    }

    fun setItems(items: Array<String>) {
        setItems(items.toList())
    }

    fun setOnItemClickListener(l: AdapterView.OnItemClickListener) {
        clickListener = l
    }

    fun setSelected(item: Any?) {
        // Passing false stops AutoCompleteTextView from filtering on this programmatic text. A
        // null item shows as empty text, because Filter.convertResultToString turns null into an
        // empty string.
        autoCompleteTextView.setText(adapter.filter.convertResultToString(item), false)
        // Compared with == in setActivatedTextAppearance, so only a row whose item equals this
        // value is drawn bold.
        adapter.activated = item
    }

    fun setItems(items: List<String>) {
        (adapter as Ob1DropdownAdapter<String>).items = items
    }

    open class Ob1DropdownAdapter<T>(private val context: Context, items: List<T>) : BaseAdapter(), Filterable {
        private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

        var items: List<T> = items
            set(value) {
                field = value
                // Drops the filter copy so the next filtering pass copies this new list instead of
                // filtering stale entries.
                originalItems = null
                notifyDataSetChanged()
            }

        /**
         * Copy of the list taken on the first filtering pass; every later pass filters this copy,
         * until new items are set and the next pass takes a fresh copy.
         */
        private var originalItems: List<T>? = null

        var activated: Any? = null
            set(value) {
                field = value
                // Asks the list to bind its rows again, so getView moves the bold style to the new
                // item.
                notifyDataSetInvalidated()
            }

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): T? {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = getItem(position)
            // Uses the same conversion as setSelected, so a row and the selected field text show
            // matching strings.
            val text: CharSequence = filter.convertResultToString(item)
            val currentView: View =
                convertView
                    ?: layoutInflater.inflate(R.layout.ob1_dropdown_item_layout, parent, false)
            val tv =
                currentView.findViewById<TextView>(R.id.ob1_dropdown_item_layout_tv_item)
            tv.text = text
            setActivatedTextAppearance(item, tv)
            return currentView
        }

        private val defaultFilter: Filter by lazy {
            Ob1DropdownFilter()
        }

        override fun getFilter(): Filter {
            return defaultFilter
        }

        fun setActivatedTextAppearance(item: Any?, textView: TextView) {
            if (item == activated) {
                textView.setTextAppearance(context, R.style.textstyle_oBodyBigBold)
            } else {
                textView.setTextAppearance(context, R.style.textstyle_oBodyBig)
            }
        }


        /**
         * Filtre par défaut
         **/
        inner class Ob1DropdownFilter : Filter() {
            override fun performFiltering(prefix: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                // Taken once per item list. Later passes, including those after publishResults has
                // swapped items for a subset, filter this full copy.
                if (originalItems == null) {
                    originalItems = items.toList()
                }

                if (prefix.isNullOrEmpty()) {
                    val list: List<T> =
                        originalItems!!.toList()
                    filterResults.values = list
                    filterResults.count = list.size
                } else {
                    // Matches case-insensitively on the start of the whole string or of any
                    // space-separated word. For "New York", the prefix "yo" matches through
                    // "york", while "ork" matches nothing.
                    val filterPattern = prefix.toString().lowercase(Locale.getDefault())
                    val list: MutableList<T> = mutableListOf()

                    for (item in originalItems!!) {
                        val text = item.toString().lowercase(Locale.getDefault())
                        if (text.startsWith(filterPattern)
                            || text.split(' ').any { it.startsWith(filterPattern) }
                        ) {
                            list.add(item)
                        }
                    }
                    filterResults.values = list
                    filterResults.count = list.size
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Assigning items runs its setter, which clears originalItems. The snapshot is
                // restored afterwards so the full list survives and a shorter prefix can widen the
                // results again.
                val snapshot = originalItems
                items = results!!.values as List<T>
                originalItems = snapshot
                // An empty result invalidates the data, so the dropdown is treated as having
                // nothing to show.
                if (results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }

        }

    }
}
