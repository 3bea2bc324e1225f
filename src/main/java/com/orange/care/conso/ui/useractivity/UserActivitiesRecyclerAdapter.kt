/*
 * Feeds a RecyclerView from one mixed list that holds activity rows and loading placeholders. The
 * list starts as a copy of the constructor rows through refresh. It can grow or shrink at its end
 * through addItem, addItems and removeLastItem, each of which sends the matching change
 * notification. getItemViewType sorts entries by class, and onCreateViewHolder gives type 1 the
 * row holder and every other type the placeholder holder. onBindViewHolder lets each holder read
 * its own entry by position.
 */
package com.orange.care.conso.ui.useractivity

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common3.AppLogger
import app.common3.UiUtils
import app.common3.isNotNullOrEmpty
import app.core.resources.SpeedTestHolder
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import com.orange.orangeetmoi.R.string as StringRes
import navigation.IntentFactory as IScreenUiProvider
import com.orange.care.conso.model.useractivity.Patience
import com.orange.care.conso.model.useractivity.UserActivitiesRow
import com.orange.care.conso.model.useractivity.UserActivitiesUnit
import com.orange.care.core.tools.setSafeClickListener

open class UserActivitiesRecyclerAdapter(private val context: Context,
                                         private val userActivityRows: List<UserActivitiesRow>?,
                                         val contractId:String?,
                                         val equipmentType: String?
                                         ) : RecyclerView.Adapter<UserActivitiesRecyclerAdapter.BaseViewHolder2>() {

    /**
     * Every position-based method reads this list, not the constructor list, and it may hold
     * objects other than UserActivitiesRow.
     */
    private val items: MutableList<Any> = arrayListOf()

    init {
        // The list is filled at construction, so getItemCount is already correct when the
        // RecyclerView first asks.
        refresh()
    }

    // region ViewHolder
    // We use the ViewHolder pattern to store reference to Views
    // for the title and price
    inner abstract class BaseViewHolder2(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        /**
         * onBindViewHolder passes the holder itself as the first argument. Implementations look up
         * their data in items by position.
         */
        abstract fun bind(holder: BaseViewHolder2, position: Int)
    }
    inner class ViewHolderCra(v: View) : BaseViewHolder2(v) {

        val icon = v.findViewById(IdRes.useractivity_iv_ico) as ImageView
        val title = v.findViewById(IdRes.useractivity_tv_title) as TextView
        val price = v.findViewById(IdRes.useractivity_tv_price) as TextView
        val details = v.findViewById(IdRes.useractivity_tv_details) as TextView

        override fun bind(holder: BaseViewHolder2, position: Int) {
            val data = items[position] as UserActivitiesRow
            // With a null id the icon is hidden, as for an id with no matching drawable.
            if (data.type != null) {
                val idDrawable = UiUtils.getResourceIdFromAttr(context, UserActivitiesRow.getIconForId(data.type))
                // A result of 0 is treated as no drawable. INVISIBLE still reserves the icon's
                // space, so rows stay aligned.
                if (idDrawable != 0) {
                    icon.setImageResource(idDrawable)
                    icon.visibility = View.VISIBLE
                } else {
                    icon.visibility = View.INVISIBLE
                }
            } else {
                icon.visibility = View.INVISIBLE
            }

            val details_sb = StringBuilder()
            title.text = null
            // Holders are reused for other rows, so the title, click listener and clickability are
            // cleared first. Otherwise a row without a transaction could keep an earlier row's
            // listener.
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
            // With a transaction id, the title is underlined and clickable and the subtitle goes
            // to details. Without one, the subtitle becomes the title when present, and the title
            // moves to details. Example: title "A", subtitle "B" and no id give a title of "B" and
            // details starting with "A".
            if(isNotNullOrEmpty(data.idTransaction)) {
                if (isNotNullOrEmpty(data.title)) {
                    val content = SpannableString(data.title!!)
                    content.setSpan(UnderlineSpan(), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    title.text = content
                    holder.itemView.isClickable = true
                    setSafeClickListener(holder.itemView) {
                        // The details screen opens only when the adapter has both a contract id
                        // and an equipment type; otherwise the tap does nothing.
                        if ((contractId != null) && (equipmentType != null)) {
                            val screenUiProvider: IScreenUiProvider? = SpeedTestHolder.getUiContext()
                            context.startActivity(screenUiProvider?.intentTransactionDetails(context, data.idTransaction, contractId, equipmentType))
                        }
                    }
                }

                if(isNotNullOrEmpty(data.subTitle)) {
                    details_sb.append(data.subTitle)
                    details_sb.append("\r\n")
                }
            } else {
                if (isNotNullOrEmpty(data.subTitle)) {
                    title.text = data.subTitle
                    if (isNotNullOrEmpty(data.title)) {
                        details_sb.append(data.title)
                        details_sb.append("\r\n")
                    }
                } else if (isNotNullOrEmpty(data.title)) {
                    title.text = data.title
                } // else both empty .... hidden
            }

            // if title txt is empty or null
            val titleTxt = title.text
            // Hides the title when empty and shows it otherwise.
            if (titleTxt == null || titleTxt!!.isEmpty()) {
                title.visibility = View.INVISIBLE // or GONE ??
            } else {
                title.visibility = View.VISIBLE
            }

            // A missing price or price value shows price_empty. EUR and DOLLAR use their
            // formatters, and any other unit shows the value followed by the unit.
            if (data.price == null || data.price!!.value==null) {
                price.setText(StringRes.price_empty)
            } else {
                if (UserActivitiesUnit.UnitEnum.EUR == data.price!!.unit) {
                    price.text = UiUtils.formatEuroPrice(context, data.price!!.value!!)
                } else if (UserActivitiesUnit.UnitEnum.DOLLAR == data.price!!.unit) {
                    price.text = UiUtils.formatDollarPrice(context, data.price!!.value!!)
                } else {
                    price.text = "${data.price!!.value} ${data.price!!.unit}"
                }
            }
            val priceTxt = price.text?.toString()
           // The spoken description comes from the text just set, including the empty-price
           // string.
           price.contentDescription = UiUtils.replaceEuroSymbols(context, priceTxt)

            if(isNotNullOrEmpty(data.freeItemType)) {
                details_sb.append(data.freeItemType)
                details_sb.append("\r\n")
            }

            if(isNotNullOrEmpty(data.equipmentLabel)) {
                details_sb.append(data.equipmentLabel)
                details_sb.append("\r\n")
            }

            // Volume is skipped when its value is 0 or the row type is "Achat". Seconds are shown
            // as a duration, KO as a file size, and other units as the value and unit.
            if(data.volume!=null && data.volume!!.value!=0
             && !"Achat".equals(data.type)) {
                if (UserActivitiesUnit.UnitEnum.S == data.volume!!.unit) {
                    details_sb.append(UiUtils.formatDuration(data.volume!!.value!!))
                    details_sb.append("\r\n")
                } else if (UserActivitiesUnit.UnitEnum.KO == data.volume!!.unit) {
                    details_sb.append(UiUtils.formatFileSize(data.volume!!.value!!))
                    details_sb.append("\r\n")
                } else {
                    details_sb.append("${data.volume!!.value} ${data.volume!!.unit}")
                    details_sb.append("\r\n")
                }
            }

            // Each detail line ends in "\r\n" except the date, which comes last. Without a date,
            // the text keeps a trailing line break.
            if(data.date != null) {
                val date = UiUtils.formatRelativeDate(data.date)
                if(isNotNullOrEmpty(date)) {
                    details_sb.append(date)
                }
            }
            // An empty builder hides details with GONE, so the row collapses instead of keeping
            // blank space.
            if(isNotNullOrEmpty(details_sb)) {
                details.text = details_sb.toString()
                details.visibility = View.VISIBLE
            } else {
                details.visibility = View.GONE
            }
        }
    }

    inner class PatienceViewHolder(v: View) : BaseViewHolder2(v) {

        override fun bind(holder: BaseViewHolder2, position: Int) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        // Only type 1 gets the row layout. Types 2 and 3 both get the placeholder layout.
        if(viewType==1) {
            //cra
            val layoutResId = LayoutRes.useractivity_cra

            val v = LayoutInflater.from(parent.context)
                    .inflate(layoutResId, parent, false)
            return ViewHolderCra(v)
        } else {
            //patience
            val layoutResId = LayoutRes.useractivity_patience

            val v = LayoutInflater.from(parent.context)
                    .inflate(layoutResId, parent, false)
            return PatienceViewHolder(v)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
        holder.bind(holder, position)
    }

    // Return the size arrayList
    override fun getItemCount(): Int {
        return items.size
    }
    // endregion

    fun addItem(item:Any) {
        items.add(item)
        // The new entry is last, so its index is the size minus one after the add.
        notifyItemInserted(items.size -1)
    }

    /**
     * The parameter shadows the field. Each element goes through addItem, so one insert
     * notification is sent per element.
     */
    fun addItems(items:List<UserActivitiesRow>) {
        for (item in items) {
            addItem(item)
        }
    }

    fun refresh() {
        items.clear()
        // With null rows, the list is emptied but no change is notified.
        if(userActivityRows!=null) {
            items.addAll(userActivityRows)
            AppLogger.warning("UserActivitiesRecycler", "data.size() " + items.size)
            notifyDataSetChanged()
        }
    }

    /**
     * Throws on an empty list. The index is taken before removal, so it points at the removed
     * item.
     */
    fun removeLastItem() {
        val index = items.size -1
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    // 1 for CRA, 3 for Patience, 2 otherwise
    override fun getItemViewType(position: Int): Int {
        return when(items[position] is UserActivitiesRow) {
            true ->1
            else -> when(items[position] is Patience) {
                true -> 3
                else -> 2 // default to patience loader ...
            }
        }
    }

    companion object
}
