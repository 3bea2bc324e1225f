/*
 * Adds a collapsible section and a toggle button to the message view. It inflates its own layouts,
 * and once the parent has applied the common attributes it reads the toggle label, wires the
 * toggle and starts collapsed. Each tap flips isExpanded, expands or collapses the section through
 * Ob1CoreUIUtils, and swaps the arrow icon.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

open class Ob1MessageViewExpandable(context: Context, attrs: AttributeSet) : Ob1MessageView(context, attrs) {

    /**
     * Starts false to match the collapse in init; setExpanded is the only writer.
     */
    private var isExpanded: Boolean = false
    private val expandableView: View
    val expandableAction: Button
    val message_view_bt_action: Button

    init {
        // get attributes
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1MessageView)

        // Find components
        expandableView = findViewById(R.id.ob1_message_view_expandable_ll_expandable) as View
        expandableAction = findViewById(R.id.ob1_message_view_expandable_bt_expendable) as Button

        // Uses the same id as the parent's btAction but casts it to Button, so the expandable
        // layouts must use a Button for it.
        message_view_bt_action = findViewById(R.id.ob1_message_view_bt_action) as Button

        // Set the expandable action label
        this.setExpandableAction(typedArray.getString(R.styleable.Ob1MessageView_omv_expandable_action))
        typedArray.recycle()

        // setup listener
        setupListener()

        // Collapses without touching the icon, so the arrow from the layout stays until the first
        // toggle.
        Ob1CoreUIUtils.collapse(expandableView)
    }

    /**
     * Called from the parent's init. COMPACT, NORMAL_WITH_LINK and NORMAL_WITH_LINK_WITH_BULLETS
     * all share the with-link layout.
     */
    override fun inflateLayout() {
        // Preparing the inflater
        val inflater = LayoutInflater.from(context)

        val currentLayout: Int

        when (messageStyle) {

            Ob1MessageView.MessageStyle.NORMAL -> currentLayout = R.layout.ob1_message_view_expandable
            Ob1MessageView.MessageStyle.COMPACT -> currentLayout = R.layout.ob1_message_view_expandable_with_link

            Ob1MessageView.MessageStyle.NORMAL_WITH_LINK -> currentLayout = R.layout.ob1_message_view_expandable_with_link
            Ob1MessageView.MessageStyle.COMPACT_WITH_LINK -> currentLayout = R.layout.ob1_message_view_expandable_compact_with_link
            Ob1MessageView.MessageStyle.NORMAL_WITH_LINK_WITH_BULLETS -> currentLayout = R.layout.ob1_message_view_expandable_with_link
        }
        inflater.inflate(currentLayout, this)
    }

    open fun setExpandIcon(expanded: Boolean) {

        // True picks the expand-more arrow, false the expand-less arrow.
        val imageResource = if (expanded) R.drawable.ic_expand_more_black_24dp else R.drawable.ic_expand_less_black_24dp
        val icon = this.resources.getDrawable(imageResource, null)
        expandableAction.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }

    open fun setExpanded(expanded: Boolean) {

        isExpanded = expanded

        if (expanded) {
            Ob1CoreUIUtils.expand(expandableView)
        } else {
            Ob1CoreUIUtils.collapse(expandableView)
        }
        // Passes the inverse, so an expanded section shows expand-less and a collapsed one shows
        // expand-more.
        setExpandIcon(!isExpanded)
    }

    /**
     * Keeps the label visible even for empty text or COMPACT style. The parent's init also runs
     * this override.
     */
    override fun setLabel(label: CharSequence?) {
        super.setLabel(label)
        tvLabel.visibility = View.VISIBLE
    }

    override fun setTitleAndLabel(title: CharSequence?, label: CharSequence?) {
        super.setTitleAndLabel(title, label)
        tvLabel.visibility = View.VISIBLE
    }

    private fun setupListener() {
        expandableAction.setOnClickListener { setExpanded(!isExpanded) }
    }

    fun setExpandableAction(actionLabel: CharSequence?) {

        expandableAction.text = actionLabel
    }
}
