/*
 * Builds pairs of header and content views, one pair per BundleCollapsible entry, and appends them
 * to a LinearLayout in input order. addCollapsibles drives the loop and calls createHeaderView,
 * then createContentView, for each entry. The header shows the title and, for collapsible entries
 * only, the amount. The content view fills one row per item through ItemHolder, optionally a ring
 * of SeekArc segments whose angles sum to 360 degrees, and optionally a link button. The forHF
 * flag widens horizontal spacing in both views and suppresses the button.
 */
package conso.viewprovider

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.common3.UiUtils
import conso.ui.ConsoUiUtils
import com.orange.orangeetmoi.R.dimen as DimenRes
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import com.orange.care.conso.model.BundleCollapsible
import com.orange.care.conso.model.BundleCollapsibleItem
import com.orange.care.conso.model.ButtonElement
import com.triggertrap.seekarc.SeekArc

/**
 * Holds no state: every call inflates fresh views, so nothing carries over between calls or
 * between entries.
 */
object CollapsibleViewProvider {

    private fun openButtonLink(c: Context, buttonElement: ButtonElement, cid: String?, v: View) {
        ConsoUiUtils.openLink(c, buttonElement.link, cid = cid)
    }

    /**
     * A null list leaves the layout untouched. Otherwise each entry adds exactly two children,
     * header first, so entry i sits at offsets 2i and 2i+1 from the layout's previous child count.
     */
    fun addCollapsibles(context: Context,
                        collapsiblesInfo: ArrayList<BundleCollapsible>?,
                        linearLayout: LinearLayout,
                        forHF: Boolean,
                        scrollView: ScrollView?,
                        cid: String?) {
        if (collapsiblesInfo != null) {
            val count = collapsiblesInfo.size
            for (i in 0..count - 1) {
                // The loop index is passed as the position because createHeaderView only checks it
                // against 0 to treat the first header differently.
                val headerView = createHeaderView(context, i, collapsiblesInfo[i], forHF)
                val contentView = createContentView(context, collapsiblesInfo[i], forHF, cid)

                // Add views to the container
                linearLayout.addView(headerView)
                linearLayout.addView(contentView)
            }
        }
    }

    /**
     * With a null bc, the inflated layout is returned with nothing filled in and with the
     * visibilities the layout itself declares. Otherwise the amount, items, arc and button are all
     * driven by bc.
     */
    private fun createContentView(c: Context, bc: BundleCollapsible?, forHF: Boolean, cid: String?): View {
        val inflater = LayoutInflater.from(c)
        val contentView = inflater.inflate(LayoutRes.g, null)
        val amountView = contentView.findViewById<TextView>(IdRes.k)
        val itemListView = contentView.findViewById<LinearLayout>(IdRes.q)
        val seekArcContainer = contentView.findViewById<FrameLayout>(IdRes.m)
        val buttonView = contentView.findViewById<Button>(IdRes.l)

        // Layout configuration depending of HF/F context: left/right button margins for HF context, show button for F context only)
        if (forHF) {
            // This is the same dimension createHeaderView applies as horizontal padding in HF
            // mode. Only the left and right margins change; the top and bottom margins are copied
            // back unchanged.
            val padding = c.resources.getDimensionPixelSize(DimenRes.a)
            // The cast requires the button's parent in the inflated layout to be a RelativeLayout;
            // any other parent throws ClassCastException here.
            val layoutParams = buttonView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(padding, layoutParams.topMargin, padding, layoutParams.bottomMargin)
            buttonView.layoutParams = layoutParams
        }

        // Utility container for not used views, recycled when rendering collapsibles items
        val unusedSeekArcViews = ArrayList<View>()
        val unusedItemListLayoutViews = ArrayList<View>()

        // Render dynamic data
        if (bc != null) {
            // If isDisplayGraph is false -> hide both seekArcContainer & amountView
            amountView.text = bc.amount

            // The amount text is set either way, but it is only visible together with the arc
            // container when the graph is displayed.
            if (!bc.isDisplayGraph) {
                seekArcContainer.visibility = View.GONE
                amountView.visibility = View.GONE
            } else {
                seekArcContainer.visibility = View.VISIBLE
                amountView.visibility = View.VISIBLE
            }

            // CollapsibleItems
            val items = bc.items
            if (items != null) {
                val itemsSize = items.size

                // view recycler pattern
                var unusedSeekArcViewIterator: MutableIterator<View>? = unusedSeekArcViews.iterator()
                var unusedItemListViewIterator: MutableIterator<View>? = unusedItemListLayoutViews.iterator()

                // Iterate through items
                var angle = 0
                for ((index, item) in items.withIndex()) {

                    // Get ItemView or ViewHolder
                    val viewHolder: ItemHolder
                   if (unusedItemListViewIterator != null && unusedItemListViewIterator.hasNext()) {
                        // - Recycle existing view
                        val itemView = unusedItemListViewIterator.next()
                        // This works because every view put in this list gets its ItemHolder as
                        // its tag right after inflation.
                        viewHolder = itemView.tag as ItemHolder
                   } else {
                        // - Create new view/viewholder
                        val itemView = inflater.inflate(LayoutRes.h, null)

                        viewHolder = ItemHolder()
                        viewHolder.initViews(itemView, forHF, c)

                        itemView.tag = viewHolder
                        unusedItemListLayoutViews.add(itemView)
                        itemListView.addView(itemView)

                        // The iterator is dropped after the list has been modified, because
                        // continuing to iterate an ArrayList changed under it would throw
                        // ConcurrentModificationException; every later item then inflates a new
                        // view.
                        unusedItemListViewIterator = null
                    }

                    // bind makes the row visible and sets its icon tint, text and amount from the
                    // item.
                    viewHolder.bind(bc, item)

                    if (bc.isDisplayGraph) {
                        // Draw SeekArc
                        val relativeDuration: Int
                        // The last segment takes whatever is left of 360, so rounding in earlier
                        // segments cannot leave a gap or an overlap at the end. With shares of 25,
                        // 50 and 25, the first two take 90 and 180 degrees and the last gets 360 -
                        // 270 = 90.
                        if (index + 1 == itemsSize) {
                            // Check to hide potential remainder pixel
                            relativeDuration = 360 - angle

                        } else {
                            var percent = item.percent.toFloat()
                            // A negative percent is replaced by an equal share of the items, so
                            // with 4 items it becomes 25 and maps to 90 degrees.
                            if (percent < 0 && itemsSize > 0) {
                                percent = 100f / itemsSize
                            }
                            // A percent becomes degrees rounded to the nearest whole degree, for
                            // example 12.5 gives round(45.0) = 45.
                            relativeDuration = Math.round(percent * 360 / 100f)
                        }

                        // Get SeekArc view
                        val seekArcView: View
                        if (unusedSeekArcViewIterator != null &&
                                unusedSeekArcViewIterator.hasNext()) {
                            // - Recycle exiting view container
                            seekArcView = unusedSeekArcViewIterator.next()
                        } else {
                            // - Generate a new seekArc specifically configured
                            seekArcView = inflater.inflate(LayoutRes.f, null)
                            unusedSeekArcViews.add(seekArcView)
                            seekArcContainer.addView(seekArcView)
                            unusedSeekArcViewIterator = null
                        }

                        seekArcView.visibility = View.VISIBLE
                        // This cast requires the root of the inflated arc layout to be a SeekArc.
                        val arc = seekArcView as SeekArc

                        arc.startAngle = angle
                        // display at least one pixel
                        arc.sweepAngle = relativeDuration + 1
                        arc.progress = 100
                        // A null colorCode throws here. bind tints the row icon with the same
                        // parse, so each segment matches its row's icon colour.
                        arc.setProgresColor(UiUtils.parseColorOrDefault(item.colorCode!!, UiUtils.greenColor))
                        angle += relativeDuration
                    }
                }

                // Hide views that are not used if items count lower than previous
                if (itemsSize < unusedItemListLayoutViews.size) {
                    for (i in itemsSize..unusedItemListLayoutViews.size - 1) {
                        unusedItemListLayoutViews[i].visibility = View.GONE
                    }
                }

                // Hide seekArcViews that are not used if items count lower than previous
                if (itemsSize < unusedSeekArcViews.size) {
                    for (i in itemsSize..unusedSeekArcViews.size - 1) {
                        unusedSeekArcViews[i].visibility = View.GONE
                    }
                }
            }

            // Button
            val buttonElement = bc.buttonElement
            // The button appears only outside HF mode and only when the entry has a buttonElement;
            // in every other case it is GONE.
            if (buttonElement != null && !forHF) {
                buttonView.setVisibility(View.VISIBLE)
                buttonView.setText(buttonElement.text)

                // Set link title
                val link = buttonElement.link
                if (link != null) {
                    // This writes the button text into the link model and its webview as their
                    // titles, so the object passed to openLink on click carries them.
                    link.setTitle(buttonElement.text)
                    val webview = link.webview
                    webview?.title = buttonElement.text
                }

                // The listener captures c, buttonElement and cid at bind time.
                buttonView.setOnClickListener { v -> openButtonLink(c, buttonElement, cid, v) }
            } else {
                buttonView.setVisibility(View.GONE)
            }
        }

        return contentView
    }


    /**
     * Builds the header for one entry. A null item leaves the title and amount with their layout
     * defaults, while the HF padding and the first-item separator rule still apply.
     */
    private fun createHeaderView(c: Context,
                                 groupPosition: Int,
                                 item: BundleCollapsible?,
                                 forHF: Boolean): View {
        val inflater = LayoutInflater.from(c)
        val headerView = inflater.inflate(LayoutRes.i, null)

        // Layout configuration depending of HF/F context left/right padding for HF context, and hide separator for first item
        if (forHF) {
            val padding = c.resources.getDimensionPixelSize(DimenRes.a)
            headerView.setPadding(padding, headerView.paddingTop, padding, headerView.paddingBottom)
        }

        // hide separator for first item
        if (groupPosition == 0) {
            // INVISIBLE rather than GONE keeps the separator's space, so the first header has the
            // same height as the others.
            headerView.findViewById<View>(IdRes.s).visibility = View.INVISIBLE
        }

        // Render dynamic data
        val titleView = headerView.findViewById<TextView>(IdRes.t)
        val amountView = headerView.findViewById<TextView>(IdRes.r)
        if (item != null) {
            titleView.text = item.title
            // The amount is shown only for entries flagged collapsible; for the rest it is removed
            // from the layout with GONE.
            if (item.isCollapsible) {
                amountView.text = item.amount
                amountView.visibility = View.VISIBLE
            } else {
                amountView.visibility = View.GONE
            }
        }

        return headerView
    }

    /**
     * Caches a row's child views. initViews must run before bind, since bind dereferences every
     * field with !! and throws if they are unset.
     */
    internal class ItemHolder {

        var itemView: View? = null

        var title: TextView? = null
        var amount: TextView? = null
        var icon: ImageView? = null

        fun initViews(itemView: View, forHF: Boolean, context: Context?) {
            this.itemView = itemView
            //  Init Views
            icon = itemView.findViewById(IdRes.o)
            title = itemView.findViewById(IdRes.p)
            amount = itemView.findViewById(IdRes.n)
        }

        fun bind(collapsible : BundleCollapsible, item: BundleCollapsibleItem) {
            itemView!!.visibility = View.VISIBLE

            if (collapsible.isDisplayGraph) {
                // Draw icons
                icon!!.visibility = View.VISIBLE
                val backgroundDrawable = icon!!.drawable
                // The filter uses SRC_ATOP, so the colour is painted only over the icon's opaque
                // pixels. A null colorCode or a missing drawable throws here.
                backgroundDrawable.setColorFilter(UiUtils.parseColorOrDefault(item.colorCode!!, UiUtils.greenColor), PorterDuff.Mode.SRC_ATOP)
            } else {
                // If no isDisplayGraph params no icons shown
                icon!!.visibility = View.GONE
            }

            // Text
            title!!.text = item.text

            // Amount
            amount!!.text = item.amount
        }
    }
}
