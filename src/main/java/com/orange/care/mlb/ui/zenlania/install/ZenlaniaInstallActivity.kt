package com.orange.care.mlb.ui.zenlania.install

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragmentActivity
import com.orange.care.mlb.ui.safran.install.ZenlaniaInstallFragment
import managers.ResourceIds

/**
 * Activity which hosts ZenlaniaInstallFragment, the box install guide. The base activity hands the
 * extras (the step to open first and the box type) to the fragment as its arguments.
 */
class ZenlaniaInstallActivity : BottomNavFragmentActivity() {

    companion object IntentFactory {
        /**
         * Without a step the guide opens at its welcome screen; "LB7" as type selects the Livebox 7
         * assets.
         */
        @JvmStatic
        fun newInstance(context: Context?, initialStep: String? = null, type: String?): Intent =
            Intent(context, ZenlaniaInstallActivity::class.java).apply {
                initialStep?.let { putExtra("InitialStep", it) }
                type?.let { putExtra("elbedexType", it) }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(ResourceIds.mlbInstallTutoTitle)
        setupBackAction()
    }

    override fun onCreatePane(): Fragment {
        return ZenlaniaInstallFragment()
    }
}
