/*
 * Adds an expand/collapse toggle to a consumption bundle row. bindToggle shows the toggle icon
 * only when the bundle has detail content, and makes the row click animate the detail view's
 * height open or shut. Expanding measures the detail view's full height, grows it from 0 and then
 * scrolls it into view through ScrollOnEndListener. Collapsing shrinks it to 0 and
 * HideOnEndListener sets it GONE, which is the state the click handler checks on the next click.
 */
package conso.viewprovider

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import com.orange.orangeetmoi.R.dimen as DimenRes
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.string as StringRes
import com.orange.orangeetmoi.R.drawable as ToggleIcons
import com.orange.care.conso.model.ConsumptionBundle
import com.orange.care.conso.model.Equipment
import com.orange.care.core.tools.analytics.AnalyticsManager
import kotlin.jvm.JvmStatic

object BundleDetailsToggle {

    @JvmStatic
    fun bindToggle(context: Context, layoutView: View, detailView: View, bundle: ConsumptionBundle?, equipment: Equipment?, scrollView: ScrollView, cid:String?) {
        // A null bundle leaves the row untouched, with no click listener and the icon's visibility
        // unchanged.
        bundle?.let {
            val details = it.bundleDetails
            // True when details exist and at least one of the three lists is non-empty or a link
            // is set.
            val hasDetail = details != null &&
                    (!details.additionalParts.isNullOrEmpty()
                            || !details.detailTexts.isNullOrEmpty()
                            || !details.bundleCollapsibles.isNullOrEmpty()
                            || details.link != null)

            val toggleView = layoutView.findViewById<ImageView>(IdRes.conso_bundle_toggle)
            if (hasDetail) {
                toggleView?.visibility = View.VISIBLE
                // The whole row takes the click, not just the icon.
                layoutView.setOnClickListener { v ->
                    if (detailView.visibility == View.GONE) {
                        expandDetails(context, detailView, layoutView, scrollView)
                        toggleView!!.setImageResource(ToggleIcons.ic_details_expanded)
                        toggleView.contentDescription = context.getString(StringRes.details_expanded)
                        // Analytics are sent only on expand, and only when equipment is present.
                        if (equipment != null) {
                            AnalyticsManager.sendSelectContent("usages", "details conso", "suivi_conso", null, null, null, cid)
                        }

                    } else {
                        collapseDetails(context, detailView)
                        toggleView!!.setImageResource(ToggleIcons.ic_details_collapsed)
                        toggleView.contentDescription = context.getString(StringRes.details_collapsed)
                    }


                }
            } else
                toggleView?.visibility = View.GONE

        }
    }

    @SuppressLint("NewApi")
    fun collapseDetails(context: Context, detailView: View) {
        detailView.announceForAccessibility(context.getString(StringRes.details_collapsed_announcement));
        // Shrinks from the current height to 0; the view stays VISIBLE until the end listener
        // hides it.
        val va = createHeightAnimator(detailView, detailView.height, 0)
        va.addListener(HideOnEndListener(detailView))
        va.start()
    }

    @SuppressLint("NewApi")
    fun expandDetails(context: Context, detailView: View, view: View, scrollView: ScrollView) {
        view.announceForAccessibility(context.getString(StringRes.details_expanded));
        // Has to be VISIBLE before measuring and animating so it takes up layout space while it
        // grows.
        detailView.visibility = View.VISIBLE
        // The width is capped at the row's inner width and the height is unspecified, so
        // measuredHeight is the full content height; for example, a 400 px row with 16 px padding
        // on each side measures the details at most 368 px wide.
        detailView.measure(
            View.MeasureSpec.makeMeasureSpec(view.width - view.paddingLeft - view.paddingRight, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // After the animation the height stays fixed at that pixel value rather than wrapping its
        // content, and collapseDetails later starts from it.
        val va = createHeightAnimator(detailView, 0, detailView.measuredHeight)
        va.addListener(ScrollOnEndListener(context, view, scrollView))
        va.start()
    }

    /**
     * Does nothing when context is null. It scrolls when the row's top is not below the visible
     * top, or when its bottom plus the margin is not above the visible bottom. For example, with a
     * visible area of 0 to 1000, a top of 700, a height of 250 and a 100 margin, 1050 is not below
     * 1000, so it scrolls down by the row's measured height.
     */
    fun ensureDetailVisible(context: Context?, view: View, scrollView: ScrollView) {
        val scrollBounds = Rect()
        scrollView.getDrawingRect(scrollBounds)

        val top = view.top.toFloat()
        val bottom = top + view.height.toFloat()

        context?.let {
            val metrics = it.resources.displayMetrics
            val typedValue = TypedValue()
            // The dimension is resolved and converted to pixels with the display metrics, then
            // truncated to an int in the test below.
            it.resources.getValue(DimenRes.detail_scroll_margin, typedValue, true);
            // Scroll when the view plus the margin is not fully inside the visible area
            if (!(scrollBounds.top < top) || !(scrollBounds.bottom > bottom + typedValue.getDimension(metrics).toInt())) {
                scrollView.scrollBy(0, view.measuredHeight)
            }
        }
    }

    /**
     * Does not start the animator, so the caller can attach an end listener first. On each frame
     * the height is written and the layout params are assigned back, which makes the view lay
     * itself out again at the new height.
     */
    fun createHeightAnimator(targetView : View, start : Int, end : Int) : ValueAnimator {
        val valueAnimator: ValueAnimator = ValueAnimator.ofInt(start, end)

        valueAnimator.addUpdateListener { animator ->
            val value= animator.animatedValue as Int
                targetView.layoutParams.height = value
                targetView.layoutParams = targetView.layoutParams
            }
        return valueAnimator

    }

}
