/*
 * Shows one data processing entry as a title and description in two TextSwitchers, and lets D-pad
 * left/right on the scroll view step through purposesModel's items. The state is split:
 * purposesModel holds the item list and the currentIndex moved by movePrevious/moveNext, while
 * model holds selectedItem and the texts read for display. A key press sets slide animations, then
 * selectCurrentItem copies the item at currentIndex into model.selectedItem and refreshViews
 * redraws the title, description and arrows. The first item comes from the arguments written by
 * newInstance.
 */
package app.consent2

import com.orange.orangeetmoi.R.anim as AnimRes

import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIds
import com.orange.orangeetmoi.R.style as StyleIds

import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.didomi.sdk.DataProcessing
import javax.inject.Inject

class ProcessingDetailFragment : Fragment() {
    @Inject
    internal lateinit var model: TextsRepository
    @Inject
    lateinit var purposesModel: ConsentViewModel
    private lateinit var rootView: View
    private lateinit var descriptionTextSwitcher: TextSwitcher
    private lateinit var titleTextSwitcher: TextSwitcher
    private lateinit var scrollView: ScrollView
    companion object {
        /**
         * Serves as a TextSwitcher factory; the switcher builds two such views and alternates
         * between them.
         */
        private fun createDescriptionView(fragment: ProcessingDetailFragment): TextView {
            val t = TextView(fragment.context)
            t.setTextAppearance(StyleIds.detail_description)
            return t
        }

        private fun createTitleView(fragment: ProcessingDetailFragment): TextView {
            val t = TextView(fragment.context)
            t.setTextAppearance(StyleIds.detail_title)
            return t
        }

        /**
         * The key must match the one read in onCreateView, which throws when the argument is
         * missing.
         */
        fun newInstance(dataProcessing: DataProcessing): ProcessingDetailFragment {
            val f = ProcessingDetailFragment()
            f.arguments = Bundle().apply {
                putParcelable("data_processing", dataProcessing)
            }
            return f
        }

        private fun handleKey(
            fragment: ProcessingDetailFragment,
            v: View,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            // Only key-up of left/right is consumed, even when the move is refused at an end.
            // Key-down and other keys return false, so the scroll view keeps its normal handling.
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (event.action == KeyEvent.ACTION_UP) {
                        val canMovePrevious = with(fragment.purposesModel) {
                            movePrevious()
                        }
                        // The animations are set before selectCurrentItem, because
                        // TextSwitcher.setText applies the current in/out animations when it swaps
                        // text.
                        if (canMovePrevious) {
                            fragment.descriptionTextSwitcher.setInAnimation(
                                fragment.context,
                                AnimRes.previous_in
                            )
                            fragment.descriptionTextSwitcher.setOutAnimation(
                                fragment.context,
                                AnimRes.previous_out
                            )
                            fragment.titleTextSwitcher.setInAnimation(
                                fragment.context,
                                AnimRes.previous_in
                            )
                            fragment.titleTextSwitcher.setOutAnimation(
                                fragment.context,
                                AnimRes.previous_out
                            )
                            fragment.selectCurrentItem()
                        }

                        return true
                    }
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (event.action == KeyEvent.ACTION_UP) {
                        val canMoveNext = with(fragment.purposesModel) {
                            moveNext()
                        }
                        // Same as left but with the next animations, so the text slides in the
                        // direction pressed.
                        if (canMoveNext) {
                            fragment.descriptionTextSwitcher.setInAnimation(
                                fragment.context,
                                AnimRes.next_in
                            )
                            fragment.descriptionTextSwitcher.setOutAnimation(
                                fragment.context,
                                AnimRes.next_out
                            )
                            fragment.titleTextSwitcher.setInAnimation(fragment.context, AnimRes.next_in)
                            fragment.titleTextSwitcher.setOutAnimation(fragment.context, AnimRes.next_out)

                            fragment.selectCurrentItem()
                        }
                        return true
                    }
                }
            }
            return false
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so model and purposesModel are set before any
        // later lifecycle step reads them.
        ComponentProvider.component.inject(this)
        super.onAttach(context)
    }

    /**
     * A single listener instance is set on the scroll view in onCreateView and cleared in
     * onDestroyView.
     */
    val keyListener = View.OnKeyListener {
            v, keyCode, event ->  handleKey(this,v, keyCode, event)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(LayoutIds.fragment_data_processing_detail, container, false)
        this.rootView = rootView
        (arguments?.getParcelable<DataProcessing>(
            "data_processing"
        )
            ?: throw Throwable("DataProcessing is invalid")).also {
            // selectedItem is set before updateTitle and refreshViews read from model.
            model.selectedItem = it
        }
        scrollView = rootView.findViewById(ViewIds.data_processing_scroll_view)
        scrollView.setOnKeyListener(keyListener)

        descriptionTextSwitcher = (rootView.findViewById<TextSwitcher>(ViewIds.data_processing_description_legal)).apply {
            setFactory {
                createDescriptionView(this@ProcessingDetailFragment)
            }
        }
        titleTextSwitcher = (rootView.findViewById<TextSwitcher>(ViewIds.data_processing_title)).apply {
            setFactory {
                createTitleView(this@ProcessingDetailFragment)
            }
        }

        updateTitle()
        refreshViews()
        (rootView.findViewById<LinearLayout>(ViewIds.data_processing_container)).layoutTransition.enableTransitionType(
            LayoutTransition.CHANGING
        )
        return rootView
    }

    override fun onDestroyView() {
        // Detaches the listener, which holds this fragment, from the view being destroyed.
        scrollView.setOnKeyListener(null)
        super.onDestroyView()
    }

    /**
     * With 3 items, index 0 shows only forward, index 2 only backward and index 1 both; 0 or 1
     * items hide both. INVISIBLE keeps the arrows' space, so the layout does not shift.
     */
    fun updateArrows() {
        val forwardView = rootView.findViewById<ImageView>(ViewIds.next_arrow)
        val backwardView = rootView.findViewById<ImageView>(ViewIds.previous_arrow)
        val size = purposesModel.getPurposeItems().size

        if (size <= 1 && size >= 0) {
            forwardView.visibility = View.INVISIBLE
            backwardView.visibility = View.INVISIBLE
        } else {
            val currentIndex = purposesModel.currentIndex

            if (currentIndex == 0) {
                forwardView.visibility = View.VISIBLE
                backwardView.visibility = View.INVISIBLE
            } else if (currentIndex == size - 1) {
                forwardView.visibility = View.INVISIBLE
                backwardView.visibility = View.VISIBLE
            } else {
                forwardView.visibility = View.VISIBLE
                backwardView.visibility = View.VISIBLE
            }
        }
    }


    /**
     * The header text is set once per view creation; per-item text goes through refreshViews.
     */
    fun updateTitle() =
        (rootView.findViewById<TextView>(ViewIds.data_processing_header)).setText(
            model.additionalDataProcessingText
        )


    /**
     * Reads model's current texts and purposesModel's index, so call it after changing either.
     */
    fun refreshViews() {
        updateTitleText()
        updateDescriptionText()
        updateArrows()
    }


    /**
     * Copies the item at purposesModel.currentIndex into model.selectedItem, then redraws the
     * title, description and arrows.
     */
    fun selectCurrentItem() {
        with(purposesModel) {
            val list = getPurposeItems()
            val currentIndex = currentIndex
            if (currentIndex in 0..(list.size)) {
                model.selectedItem = list[currentIndex]
            }
        }
        refreshViews()
    }

    /**
     * The description and legal text are joined with a newline only when the description has
     * visible text: "A" and "B" give "A\nB". A blank description is kept as is and followed
     * directly by the legal text.
     */
    fun updateDescriptionText() = descriptionTextSwitcher.setText(
        with(model.description) {
            (if (isNotBlank())
                "${this}\n"
            else
                this
                    ) + model.descriptionLegal
        }
    )

    fun updateTitleText() = with(model) {
        titleTextSwitcher.setText(
            name
        )
    }
}
