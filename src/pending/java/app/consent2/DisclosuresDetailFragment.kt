/*
 * Detail screen that pages through device storage disclosures with the left and right D-pad keys.
 * onAttach injects disclosuresModel and model before any view work reads them. onCreateView
 * inflates the layout, gives both switchers text factories, fills the header, title, description
 * and arrows, and puts a key listener on the scroll view. handleKey moves the selection on key
 * release, installs slide animations and refreshes the same three parts. onDestroyView detaches
 * the listener.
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
import io.didomi.sdk.w8_2

class DisclosuresDetailFragment : Fragment() {

    /**
     * Forwards each key event to the companion's handleKey together with this fragment; returning
     * true consumes the event.
     */
    private val keyListener: View.OnKeyListener = View.OnKeyListener { view, keyCode, event, ->
        return@OnKeyListener handleKey(this, view, keyCode, event)
    }

    /**
     * Set by injection in onAttach; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var disclosuresModel: DeviceStorageDisclosureFormatter
    lateinit var model: w8_2

    /**
     * Assigned in onCreateView and then used by the update methods and by handleKey.
     */
    private lateinit var rootView: View
    private lateinit var scrollView: ScrollView
    private lateinit var titleTextSwitcher: TextSwitcher
    private lateinit var descriptionTextSwitcher: TextSwitcher

    /**
     * Injection runs before super.onAttach, so the lateinit models are filled before any later
     * lifecycle callback uses them.
     */
    override fun onAttach(context: Context) {
        ComponentProvider.component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(LayoutIds.NOTICE_DISCLOSURESDETAILFRAGMENT, container, false)
        scrollView = rootView.findViewById(ViewIds.NOTICE_DESCRIPTION_SCROLLVIEW)
        scrollView.setOnKeyListener(keyListener)

        descriptionTextSwitcher = rootView.findViewById(ViewIds.NOTICE_DESCRIPTION_SWITCHER)
        // A TextSwitcher calls its factory for each of its two child views, so both children get
        // the same text style and the look stays the same while switching.
        descriptionTextSwitcher.setFactory {
            val descriptionView = TextView(context)
            descriptionView.setTextAppearance(StyleIds.NOTICE_DESCRIPTION)
            return@setFactory descriptionView
        }

        titleTextSwitcher = rootView.findViewById(ViewIds.NOTICE_TITLE_SWITCHER)
        titleTextSwitcher.setFactory {
            val titleView = TextView(context)
            titleView.setTextAppearance(StyleIds.NOTICE_TITLE)
            return@setFactory titleView
        }

        // The header is set once here; the title, description and arrows follow the current
        // selection and are refreshed again after each move.
        updateHeaderText()
        refreshContent()

        val dataLayout = rootView.findViewById<LinearLayout>(ViewIds.NOTICE_DATA_LINEARLAYOUT)
        // LayoutTransition leaves CHANGING off by default, so it is enabled here to animate
        // children resizing when a new text has a different length.
        dataLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        return rootView
    }

    private fun refreshContent() {
        updateTitle()
        updateDescription()
        updateArrows()
    }

    private fun updateHeaderText() {
        val titleView = rootView.findViewById<TextView>(ViewIds.NOTICE_HEADER)
        titleView.text = disclosuresModel.title
    }

    private fun updateDescription() {
        // When P() returns null nothing is set, and the description already shown stays in place.
        disclosuresModel.P()?.let {
            descriptionTextSwitcher.setText(disclosuresModel.b(it))
        }
    }

    /**
     * Visibility uses INVISIBLE rather than GONE, which keeps the arrows' space in the layout.
     * With 3 items: index 0 shows only the left arrow, index 2 only the right, and index 1 both.
     * With 0 or 1 items, or a null I(), both arrows are hidden.
     */
    private fun updateArrows() {
        val leftArrow = rootView.findViewById<ImageView>(ViewIds.NOTICE_ARROWLEFT)
        val rightArrow = rootView.findViewById<ImageView>(ViewIds.NOTICE_ARROWRIGHT)

        val disclosures = disclosuresModel.I()
        val disclosuresCount = disclosures?.size ?: 0
        if (disclosuresCount <= 1) {
            rightArrow.visibility = View.INVISIBLE
            leftArrow.visibility = View.INVISIBLE
        } else {
            val disclosureIndex = disclosuresModel.selectedIndex()
            if (disclosureIndex == 0) {
                leftArrow.visibility = View.VISIBLE
                rightArrow.visibility = View.INVISIBLE
            } else if (disclosureIndex == (disclosuresCount - 1)) {
                leftArrow.visibility = View.INVISIBLE
                rightArrow.visibility = View.VISIBLE
            } else {
                leftArrow.visibility = View.VISIBLE
                rightArrow.visibility = View.VISIBLE
            }
        }
    }

    private fun updateTitle() {
        titleTextSwitcher.setText(disclosuresModel.getStorageLabel())
    }

    /**
     * Clears the listener so the scroll view stops holding the lambda that refers to this fragment
     * once the view is torn down.
     */
    override fun onDestroyView() {
        scrollView.setOnKeyListener(null)
        super.onDestroyView()
    }

    companion object {
        /**
         * Only key-up of left or right is consumed, even at the first or last item, where nothing
         * changes. Key-down and all other keys return false, so the scroll view handles them as
         * usual.
         */
        private fun handleKey(fragment: DisclosuresDetailFragment, view: View?, keyCode: Int, event: KeyEvent): Boolean {
            //noinspection SwitchIntDef
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    val enterAnimId = AnimRes.NOTICE_FORWARDENTER
                    val exitAnimId = AnimRes.NOTICE_FORWARDEXIT
                    when (event.action) {
                        KeyEvent.ACTION_UP -> {
                            // Left steps back only from index 1 or higher; alongside
                            // selectPrevious, f1 receives y0 minus 1. Animations are installed
                            // before setText because TextSwitcher plays whichever in/out
                            // animations are set when the text changes. Left uses the forward
                            // pair, right the backward pair.
                            val purposeIndex = fragment.disclosuresModel.selectedIndex()
                            if (purposeIndex > 0) {
                                fragment.disclosuresModel.selectPrevious()
                                fragment.model.f1(fragment.model.y0() - 1)
                                fragment.descriptionTextSwitcher.setInAnimation(fragment.context, enterAnimId)
                                fragment.descriptionTextSwitcher.setOutAnimation(fragment.context, exitAnimId)
                                fragment.titleTextSwitcher.setInAnimation(fragment.context, enterAnimId)
                                fragment.titleTextSwitcher.setOutAnimation(fragment.context, exitAnimId)
                                fragment.updateTitle()
                                fragment.updateDescription()
                                fragment.updateArrows()
                            }
                            true
                        }
                        else -> false
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    val enterAnimId = AnimRes.NOTICE_BACKWARDENTER
                    val exitAnimId = AnimRes.NOTICE_BACKWARDEXIT
                    when (event.action) {
                        KeyEvent.ACTION_UP -> {
                            // Right steps forward only when I() is non-null and the index is below
                            // its last position; with 3 items that means from index 0 or 1. f1
                            // then receives y0 plus 1.
                            val disclosuresCount = fragment.disclosuresModel.I()?.size
                            if (disclosuresCount != null && fragment.disclosuresModel.selectedIndex() < disclosuresCount - 1) {
                                fragment.disclosuresModel.selectNext()
                                fragment.model.f1(fragment.model.y0() + 1)
                                fragment.descriptionTextSwitcher.setInAnimation(fragment.context, enterAnimId)
                                fragment.descriptionTextSwitcher.setOutAnimation(fragment.context, exitAnimId)
                                fragment.titleTextSwitcher.setInAnimation(fragment.context, enterAnimId)
                                fragment.titleTextSwitcher.setOutAnimation(fragment.context, exitAnimId)
                                fragment.updateTitle()
                                fragment.updateDescription()
                                fragment.updateArrows()
                            }
                            true
                        }
                        else -> false
                    }
                }
                else -> false
            }
        }
    }
}
