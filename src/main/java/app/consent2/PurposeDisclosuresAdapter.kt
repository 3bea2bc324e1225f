/*
 * Lists disclosures in a RecyclerView, one row each, showing a title, an optional description and
 * a tinted link icon. The adapter reads its count, items, descriptions and tint colour from the
 * r1_2 model. A row click reports its position to the model and then tells the DisclosureListener.
 */
package app.consent2

import com.orange.orangeetmoi.R

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.r1_2

class PurposeDisclosuresAdapter(
    private val model: r1_2,
    private val listener: DisclosureListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is set in init because stable ids can't be switched once the adapter has observers.
     */
    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val strategy = LayoutInflater.from(parent.context).inflate(R.layout.disclosure_item, parent, false)
        return DisclosureViewHolder(strategy)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates DisclosureViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DisclosureViewHolder).apply {
            bind(position, model)
            // Tints a freshly loaded drawable and applies it to the indicator.
            tintIcon(R.drawable.ic_external_link_light, model.S())
        }
    }

    override fun getItemCount() = model.E()

    /**
     * Uses the item's hash as its id, or -1, RecyclerView's no-id value, when the position has no
     * item.
     */
    override fun getItemId(position: Int): Long {
        return model.a(position)?.hashCode()?.toLong() ?: -1L
    }

    inner class DisclosureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.disclosure_item_title)
        private val description: TextView = view.findViewById(R.id.disclosure_item_description)
        private val indicator: ImageView = view.findViewById(R.id.disclosure_item_detail_indicator)

        /**
         * SRC_IN keeps the drawable's shape and paints it in the given colour. API 29 and up use
         * BlendModeColorFilter, older ones the deprecated PorterDuff call. A missing drawable
         * clears the indicator.
         */
        fun tintIcon(iconRes: Int, color: Int): Drawable? {
            val drawable = ContextCompat.getDrawable(indicator.context, iconRes)
            if (drawable != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
                } else {
                    @Suppress("DEPRECATION")
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
            }
            indicator.setImageDrawable(drawable)
            return drawable
        }

        fun bind(position: Int, model: r1_2) {
            val disclosure = model.a(position)
            // A null item resets the row, including its click listener, so a recycled view shows
            // nothing stale.
            if (disclosure == null) {
                title.text = null
                description.visibility = View.GONE
                itemView.setOnClickListener(null)
                return
            }
            title.text = disclosure.identifier
            val localizedDescription = model.b(disclosure)
            if (localizedDescription.isNullOrEmpty()) {
                description.visibility = View.GONE
            } else {
                description.text = localizedDescription
                description.visibility = View.VISIBLE
            }
            // The model gets the position before the listener is told of the click.
            itemView.setOnClickListener {
                model.D(position)
                listener.onDetailClick()
            }
        }
    }

    interface DisclosureListener {
        fun onDetailClick()
    }
}
