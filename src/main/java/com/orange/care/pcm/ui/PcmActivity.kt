/*
 * Hosts PcmFragment as the single pane of a bottom-navigation activity and builds the intents that
 * open it. Each intent carries a screen title under "title_pcm_key", the same key the fragment
 * looks up in its arguments, plus a contract id stored through ContractIdUtils.
 */
package com.orange.care.pcm.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import app.core.resources.StringIds
import com.orange.care.core.ui.BottomNavFragmentActivity

class PcmActivity : BottomNavFragmentActivity() {

    override fun onCreatePane(): Fragment = PcmFragment.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBackAction()
    }

    companion object {
        /**
         * The title may be null, and the extra is written even then.
         */
        fun createIntentWithTitle(context: Context?, title: String?, contractId: String?): Intent {
            val intent = Intent(context, PcmActivity::class.java)
            intent.putExtra("title_pcm_key", title)
            ContractIdUtils.putContractIdInIntent(intent, contractId)
            return intent
        }

        /**
         * Uses the pcm_activity_title string resource as the title.
         */
        fun createIntent(context: Context, contractId: String?): Intent =
            createIntentWithTitle(context, context.resources.getString(StringIds.pcm_activity_title), contractId)
    }

}
