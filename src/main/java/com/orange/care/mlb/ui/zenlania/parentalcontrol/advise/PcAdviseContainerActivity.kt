/*
 * Shows a single advice screen. createIntent puts an advice key and a contract id into the launch
 * intent, and onCreatePane supplies PcaRootFragment as the pane. onResume then loads the advice id
 * into the activity's view model and picks the matching title. The general advice title set in
 * onCreate lasts only until onResume replaces it.
 */
package com.orange.care.mlb.ui.zenlania.parentalcontrol.advise

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import app.common3.ContractIdUtils
import res.StringRes
import advise.viewmodel.AdviseViewModel

class PcAdviseContainerActivity : SinglePaneActivity() {
    private val viewModel: AdviseViewModel by viewModels()

    companion object{
        @JvmStatic
        fun createIntent(context: Context?, cid: String?, key: String?) =
            Intent(context, PcAdviseContainerActivity::class.java).apply {
                // A null key is still stored as an extra, so hasExtra returns true in onResume and
                // the null falls back to ID_ADVISE_SLEEP there.
                putExtra(PcaRootFragment.KEY_ADVISE_ID, key)
                ContractIdUtils.putContractIdInIntent(this, cid)
            }
    }

    override fun onCreatePane(): Fragment {
        return PcaRootFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(StringRes.titleAdvise)
        setupNavigationButton()
    }

    override fun onResume() {
        super.onResume()
        // The id is copied from the intent only while it still equals ID_ADVISE_UNKNOWN, so an id
        // already held by the view model is kept on later resumes.
        if (viewModel.adviseId == "ID_ADVISE_UNKNOWN") {
            if (intent.hasExtra(PcaRootFragment.KEY_ADVISE_ID)){
                viewModel.adviseId = intent.getStringExtra(PcaRootFragment.KEY_ADVISE_ID)?: "ID_ADVISE_SLEEP"
            }
        }
        // Any id outside the five listed, ID_ADVISE_UNKNOWN included, gets the sleep title; for
        // example, a launch without the key extra leaves the id unknown and shows the sleep title.
        title = getString(
            when (viewModel.adviseId) {
                "ID_ADVISE_SCREEN" -> StringRes.titleAdviseScreen
                "ID_ADVISE_RULES" -> StringRes.titleAdviseRules
                "ID_ADVISE_SLEEP" -> StringRes.titleAdviseSleep
                "ID_ADVISE_PARENTS" -> StringRes.titleAdviseParents
                "ID_ADVISE_INTERNET" -> StringRes.titleAdviseInternet
                else -> {
                    StringRes.titleAdviseSleep
                }
            }
        )
    }
}
