/*
 * Bottom-navigation screen hosting the globetrotter search fragment under the globetrotter title;
 * unlike the result screen it sets up no back action, and its intent carries only the contract id.
 */
package com.orange.care.o2.ui.o2.globetrotter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.managers.StringIds
import app.common3.keepSimId
import com.orange.care.core.ui.BottomNavFragmentActivity

class O2GlobeTrotterSearchActivity : BottomNavFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringIds.globeTrotterTitle)
    }

    override fun onResume() {
        // Runs on every resume, so coming back from another screen selects the first tab again.
        setSelectedTab(0)
        super.onResume()
    }

    override fun onCreatePane(): Fragment {
        return O2GlobeTrotterSearchFragment()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, cid: String?): Intent {
            return Intent(context, O2GlobeTrotterSearchActivity::class.java)
                .apply {
                    keepSimId(cid)
                }
        }
    }
}
