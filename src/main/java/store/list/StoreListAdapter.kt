/*
 * Backs a list of stores with its own copy of the given stores. Each row is inflated from
 * store_list_item once and then recycled. Its views are cached in a ViewHolder stored in the row's
 * tag. getView fills the name, address, formatted distance and renovation badge for each position.
 */
package store.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.orange.orangeetmoi.R.id as Id
import com.orange.orangeetmoi.R.layout as Layout
import app.store.map.DistanceFormatter
import com.orange.care.rdv.model.store.AroundStore

class StoreListAdapter(
    private val context: Context,
    data: List<AroundStore>?,
    private val showLocation: Boolean
) : BaseAdapter() {
    /**
     * A copy, so later changes to the caller's list don't reach the adapter; null data leaves it
     * empty.
     */
    private val stores = ArrayList<AroundStore>()
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
        if (data != null) {
            for (d in data) {
                stores.add(d)
            }
        }
    }

    override fun getCount(): Int {
        return stores.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            // Inflated without a parent, so the item layout's own root layout params are not
            // applied against the list.
            view = inflater.inflate(Layout.store_list_item, null)
            holder = ViewHolder()
            holder.nameView = view.findViewById<View>(Id.store_name) as TextView?
            holder.distanceView = view.findViewById<View>(Id.store_distance) as TextView?
            holder.addressView = view.findViewById<View>(Id.store_address) as TextView?
            holder.badgeView = view.findViewById<View>(Id.store_renovation) as TextView?
            if (showLocation) {
                // The distance view is shown only when showLocation is set; otherwise it keeps the
                // layout's visibility.
                holder.distanceView?.visibility = View.VISIBLE
            }
            view.tag = holder
        } else {
            // Works because every recycled row came from this adapter and carries the holder set
            // below.
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        val s = stores[position]
        holder.nameView!!.text = s.name
        // Throws if a store has no location.
        val address = s.storeLocation!!
        holder.addressView!!.text = address.address
        // A distance of -1 skips formatting, so the distance text is cleared for that store.
        if (s.distance != -1) {
            holder.distanceView!!.text = DistanceFormatter.formatDistance(context, s.distance)
        } else {
            holder.distanceView!!.text = ""
        }
        // GONE rather than INVISIBLE, so a store without renovation keeps no empty space for the
        // badge.
        holder.badgeView!!.visibility = if (s.isRenovation) View.VISIBLE else View.GONE
        return view
    }

    private class ViewHolder {
        var nameView: TextView? = null
        var distanceView: TextView? = null
        var addressView: TextView? = null
        var badgeView: TextView? = null
    }

    companion object {

    }
}
