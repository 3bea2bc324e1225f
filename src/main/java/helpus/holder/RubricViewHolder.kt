/*
 * Binds a horizontally scrolling list of rubric items with left and right arrow buttons. On bind
 * the row may slide in, a new HelpmeItemAdapter is set on the inner RecyclerView, and arrow
 * visibility is refreshed after a short delay and on every scroll state change. Each arrow tap
 * scrolls the list a fixed 500 pixels, and selectedPosition on the shared messages adapter records
 * the highest animated position.
 */
package helpus.holder

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RecyclerItemBinding
import app.core.resources.AnimIds
import com.orange.care.helpme.ui.helpus.HelpusHelpMessage
import helpus.adapter.HelpmeItemAdapter
import helpus.adapter.HelpusMessagesAdapter

class RubricViewHolder(
        helpusHelpMessagesAdapter: HelpusMessagesAdapter,
        private val binding: RecyclerItemBinding,
        private val context: Context,
        private val viewType: Int) : HelpusMessageViewHolder(helpusHelpMessagesAdapter, binding) {

    private var leftArrow: ImageView? = null
    private var rightArrow: ImageView? = null
    private var rubricList: RecyclerView? = null
    private var adapter2: HelpusMessagesAdapter = helpusHelpMessagesAdapter
    private val arrowScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            updateArrowVisibility()
        }
    }

    override fun bindItem(position: Int) {

        val view = binding.root
        animateIn(view, position)

        val contentModel = items[position] as HelpusHelpMessage
        leftArrow = binding.leftIcon
        rightArrow = binding.rightIcon

        rubricList = binding.recyclerView
        rubricList?.apply {
            // A new adapter is built on every bind; a null rubric list becomes empty, which leaves
            // nothing to scroll and so hides both arrows.
            adapter = HelpmeItemAdapter(contentModel.rubricItems ?: ArrayList(), contentModel.onItemClick,
                    contentModel.onItemPhoneClick, contentModel.onItemFooterClick, viewType)
        }

        // Deferred 200 ms to give the list time to lay out the new adapter's items before the
        // scroll extents are checked.
        rubricList?.postDelayed({
            updateArrowVisibility()
        }, 200)

        // Removing first keeps a single registration of this listener when the holder is rebound.
        rubricList?.removeOnScrollListener(arrowScrollListener)
        rubricList?.addOnScrollListener(arrowScrollListener)

        leftArrow?.setOnClickListener {
            rubricList?.smoothScrollBy(-500, 0)
        }

        rightArrow?.setOnClickListener {
            rubricList?.smoothScrollBy(500, 0)
        }
    }

    private fun updateArrowVisibility() {

        // Direction 1 checks for more content to the right and -1 to the left; at either end the
        // matching arrow is hidden.
        if (rubricList?.canScrollHorizontally(1) == true) {
            rightArrow?.visibility = View.VISIBLE
        } else {
            rightArrow?.visibility = View.GONE
        }

        if (rubricList?.canScrollHorizontally(-1) == true) {
            leftArrow?.visibility = View.VISIBLE
        } else {
            leftArrow?.visibility = View.GONE
        }
    }

    // to prevent calling this animation when going back to a discussion
    private fun animateIn(viewToAnimate: View, position: Int) {
        // Animates only positions beyond the highest already shown: with selectedPosition 3,
        // binding 4 animates and raises it to 4, while rebinding 2 does nothing.
        if (position > adapter2.selectedPosition) {
            val animation = AnimationUtils.loadAnimation(context, AnimIds.oem_slide_in_left)
            viewToAnimate.startAnimation(animation)
            adapter2.selectedPosition = position
        }
    }

    companion object
}
