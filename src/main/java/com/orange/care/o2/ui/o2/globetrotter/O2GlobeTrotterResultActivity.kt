/*
 * Bottom-navigation screen showing the globetrotter result fragment, titled and with a back action
 * set up at creation. Its intent, built by createIntent, carries the contract id through keepSimId
 * and the origin and destination as plain strings under from_dest and to_dest.
 */
package com.orange.care.o2.ui.o2.globetrotter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.managers.StringIds
import app.common3.keepSimId
import com.orange.care.core.ui.BottomNavFragmentActivity

class O2GlobeTrotterResultActivity : BottomNavFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringIds.globeTrotterTitle)
        setupBackAction()
    }

    override fun onResume() {
        // The first tab is selected again on every resume, before the base class resumes.
        setSelectedTab(0)
        super.onResume()
    }

    override fun onCreatePane(): Fragment {
        return O2GlobeTrotterResultFragment()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, cid: String, from: String, to: String) =
            Intent(context, O2GlobeTrotterResultActivity::class.java).apply {
                keepSimId(cid)
                putExtra("from_dest", from)
                putExtra("to_dest", to)
            }
    }
}
