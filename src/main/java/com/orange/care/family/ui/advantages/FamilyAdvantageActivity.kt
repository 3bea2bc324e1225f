/*
 * Screen that shows FamilyAdvantageFragment as its only pane inside the bottom-navigation activity
 * shell. It turns on the back action and selects tab index 4 once the base onCreate has run.
 */
package com.orange.care.family.ui.advantages

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity

class FamilyAdvantageActivity : BottomNavFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBackAction()

        setSelectedTab(4)
    }

    override fun onCreatePane(): Fragment {
        return FamilyAdvantageFragment()
    }

    companion object {
        @JvmField
        val TAG = "FamilyAdvantageActivity"
    }
}
