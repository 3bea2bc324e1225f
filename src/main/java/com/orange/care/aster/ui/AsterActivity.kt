/*
 * Hosts the main screen as the first tab of a bottom-navigation activity and builds the intents
 * that open it with a title and a contract id.
 */
package com.orange.care.aster.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import app.core.resources.StringIds
import com.orange.care.core.ui.BottomNavFragmentActivity

class AsterActivity : BottomNavFragmentActivity() {

    override fun onCreatePane(): Fragment = AsterFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSelectedTab(0)
        setupBackAction()
    }

    companion object {

        /**
         * Uses the title string resource, then delegates to newIntentWithTitle.
         */
        fun newIntent(context: Context, contractId: String?): Intent {
            return newIntentWithTitle(context, context.resources.getString(StringIds.asterTitle), contractId)
        }

        fun newIntentWithTitle(context: Context?, title: String?, contractId: String?): Intent {
            val intent = Intent(context, AsterActivity::class.java)
            // The title travels under the "title_aster_key" extra, while the contract id is stored
            // through ContractIdUtils, so readers must use that same helper to get it back.
            intent.putExtra("title_aster_key", title)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }
    }
}
