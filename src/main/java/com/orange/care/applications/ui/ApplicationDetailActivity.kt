/*
 * Hosts ApplicationDetailFragment as a bottom-navigation pane, with tab 4 selected and back
 * handling set up after the base class has created the activity.
 */
package com.orange.care.applications.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity

class ApplicationDetailActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(4)
        setupBackAction()
    }

    override fun onCreatePane(): Fragment {
        return ApplicationDetailFragment()
    }

    /**
     * Left empty, so calls to enable or disable the back action have no effect on this screen.
     */
    override fun setBackActionEnabled(value: Boolean) {
        //do nothing
    }

}
