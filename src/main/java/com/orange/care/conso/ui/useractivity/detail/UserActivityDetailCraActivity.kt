/*
 * Shows one UserActivityDetailCraFragment pane under a title taken from a string resource.
 * createIntent builds the launch Intent with the contract id and the transaction and
 * equipment-type extras. The fragment's loading value can override the menu visibility.
 */
package com.orange.care.conso.ui.useractivity.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.orangeetmoi.R.string as StringRes
import com.orange.care.core.ui.SinglePaneActivity

class UserActivityDetailCraActivity : SinglePaneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringRes.userActivityDetailCraTitle)
    }

    override fun setMenuVisible(visible: Boolean) {
        // When the current pane is the Cra fragment and its view-model loading value is non-null,
        // that value replaces the requested visibility. Otherwise the requested value passes
        // through unchanged.
        val craLoading = (currentFragment as? UserActivityDetailCraFragment)?.viewModel?.loading
        super.setMenuVisible(craLoading ?: visible)
    }

    override fun onCreatePane(): Fragment? {
        return UserActivityDetailCraFragment()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context?, idTransaction: String?, cid: String, equipmentType: String): Intent {
            val intent = Intent(context, UserActivityDetailCraActivity::class.java)
            ContractIdUtils.putContractIdInIntent(intent, cid)
            intent.putExtra("idTransaction", idTransaction)
            intent.putExtra("equipmentType", equipmentType)
            return intent
        }
    }
}
