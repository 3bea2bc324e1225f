/*
 * Hosts the parental-control advice screen in a single pane. createIntent builds the launching
 * Intent and stores the contract id in it. The pane is a ParentalControlAdviseFragment, and
 * onCreate sets the title and navigation button.
 */
package com.orange.care.mlb.ui.zenlania.parentalcontrol.advise

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import app.managers2.ResourceIds2
import com.orange.care.core.ui.SinglePaneActivity

class ParentalControlAdviseActivity : SinglePaneActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context?, cid:String?) = Intent(context, ParentalControlAdviseActivity::class.java).apply {
            ContractIdUtils.putContractIdInIntent(this, cid)
        }
    }

    override fun onCreatePane(): Fragment {
        return ParentalControlAdviseFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, once the base activity is set up.
        setTitle(ResourceIds2.parentalControlAdviseTitle)
        setupNavigationButton()
    }
}
