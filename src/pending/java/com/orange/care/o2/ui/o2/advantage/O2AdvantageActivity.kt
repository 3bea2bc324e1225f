/*
 * Screen that hosts an O2AdvantageFragment as its pane. createIntent builds the launch intent and
 * attaches the given contract string through putContract. It overrides no onCreate, so pane mode
 * and display are left to BasePaneActivity.
 */
package com.orange.care.o2.ui.o2.advantage

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import common.mobile.app.base.activity.BasePaneActivity
import common.mobile.app.base.util.putContract
import common.mobile.app.o2.ui.o2.advantage.O2AdvantageFragment

class O2AdvantageActivity : BasePaneActivity() {

    companion object {
        fun createIntent(context: Context?, o2AdvantageContract: String?) : Intent {
            val intent = Intent(context, O2AdvantageActivity::class.java)
            intent.putContract(o2AdvantageContract)
            return intent
        }
    }

    override fun onCreatePane(): Fragment {
        return O2AdvantageFragment()
    }

}
