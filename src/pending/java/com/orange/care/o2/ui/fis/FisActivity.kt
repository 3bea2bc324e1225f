/*
 * Screen that hosts a FisFragment as its pane. createIntent builds the launch intent with the
 * given contract string attached through putContract. On creation, after the base setup, it sets
 * pane mode 0 and then shows the pane, in that order.
 */
package com.orange.care.o2.ui.fis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import common.mobile.app.base.activity.BasePaneActivity
import common.mobile.app.base.util.putContract
import common.mobile.app.o2.ui.fis.FisFragment

class FisActivity : BasePaneActivity() {

    companion object {
        fun createIntent(context: Context?, fisContract: String?) : Intent {
            val intent = Intent(context, FisActivity::class.java)
            intent.putContract(fisContract)
            return intent
        }
    }

    override fun onCreatePane(): Fragment {
        return FisFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPaneMode(0)
        showPane()
    }

}
