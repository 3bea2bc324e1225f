/*
 * Hosts a RatingFragment as the pane of a bottom-navigation activity, selecting tab index 4 and
 * setting up the back action once the superclass has created it; createIntent gives the explicit
 * intent that starts it.
 */
package com.orange.care.core.ui.rating

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity
import kotlin.jvm.JvmStatic

class RatingActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(4)
        setupBackAction()
    }

    override fun onCreatePane(): Fragment {
        return RatingFragment()
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return Intent(context, RatingActivity::class.java)
        }
    }
}
