/*
 * Hosts the PUK screen: createIntent packs a contract id and usage code into the launch intent,
 * onCreatePane supplies a PukFragment as the content, and onCreate enables back navigation and
 * sets the screen title.
 */
package com.orange.care.equipment.ui.puk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import app.core.resources.StringIds
import com.orange.care.core.ui.BottomNavFragmentActivity

class PukActivity : BottomNavFragmentActivity() {

    companion object LAUNCHER {
        @JvmStatic
        fun createIntent(context: Context, contractId: String, usageCode: String?): Intent
                = Intent(context, PukActivity::class.java).apply {
            ContractIdUtils.putContractIdInIntent(this, contractId)
            // A null usage code falls back to the fixed default, so this extra is always a
            // non-null string.
            putExtra("extraUsageCode", usageCode ?: "31001")
        }
    }

    override fun onCreatePane(): Fragment {
        return PukFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackActionEnabled(true)
        setupBackAction()
        title = getString(StringIds.puk_title)
    }
}
