/*
 * Hosts ClaimAddFragment as its pane and sets the toolbar to claim_title with claim_step1.
 * Activity results and permission results go on to the current pane. newIntent builds the
 * launching intent with a contract id and, when one is given, a motif extra.
 */
package com.orange.care.claim.ui.add

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BaseActivity
import app.common3.putContractId
import app.mobile.care.claim.ui.add.ClaimAddFragment
import com.orange.orangeetmoi.R.string as StringIds
import kotlin.jvm.JvmStatic

class ClaimAddActivity : BaseActivity() {

    override fun onCreatePane(): Fragment {
        return ClaimAddFragment()
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume rather than at creation, so the titles are applied again whenever the
        // activity comes back to the foreground.
        setToolbarTitles(StringIds.claim_title, StringIds.claim_step1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Casts the current pane to ClaimAddFragment and gives it the result before the base class
        // handles it.
        val pane = getCurrentPane() as ClaimAddFragment
        pane.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Unlike onActivityResult, the base class runs first here; the pane then gets the result
        // only if one exists.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val pane = getCurrentPane()
        pane?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object IntentFactory {
        private const val EXTRA_ARG_MOTIF = "arg_motif"

        @JvmStatic fun newIntent(context: Context?, contractId: String, motif: String?): Intent {
            val intent = Intent(context, ClaimAddActivity::class.java)
            intent.putContractId(contractId)
            // A null motif leaves the arg_motif extra out of the intent instead of storing null.
            if (motif != null) {
                intent.putExtra(EXTRA_ARG_MOTIF, motif)
            }
            return intent
        }
    }
}
