/*
 * Toolbar that shows an agent's name in a title view and switches between default and secondary
 * looks through BaseToolBar helpers. initViews finds the title view and applies the default state.
 * setAgentName looks the view up again, so it also works before initViews has run. It then marks
 * the view as an accessibility heading and sets the text.
 */
package com.evdedex.infra.messaging_ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import resources.IdRes
import toolbar.BaseToolBar

class CobrowseToolBar(context: Context?, attrs: AttributeSet?) : BaseToolBar(context, attrs) {
    private var titleView: TextView? = null

    override fun initViews() {
        titleView = findViewById(IdRes.toolbarAgent)
        showDefaultState()
    }

    override fun setAgentName(agentName: String) {
        titleView = findViewById(IdRes.toolbarAgent)
        setTitleAsAccessibilityHeading(titleView)
        titleView?.text = agentName
        // Accessibility services move to and announce the new name.
        titleView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    override fun showSecondaryState() {
        setSecondaryState()
    }

    override fun showDefaultState() {
        setDefaultState()
    }

}
