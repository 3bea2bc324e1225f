/*
 * Hosts a single ZenlaniaDeeplinkFragment pane under a fixed title. buildIntent packs the optional
 * launch values into extras, and the back action closes the activity outright once finishRequested
 * is set.
 */
package com.orange.care.mlb.ui.zenlania.deeplink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.mlb.R

/**
 * Déclencheur Zenlania par deeplink
 */
class ZenlaniaDeeplinkActivity : SinglePaneActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.zenlania_deeplink_title)
    }

    override fun onCreatePane(): Fragment {
        return ZenlaniaDeeplinkFragment()
    }

    /**
     * When true, back finishes the activity instead of running the base back action.
     */
    var finishRequested = false
    public override fun onBackAction() {
        if(finishRequested) finish() else super.onBackAction()
    }

    companion object IntentFactory {
        @JvmStatic
        fun buildIntent(
            context: Context?,
            serialNumber: String?,
            lineNumber: String?,
            contractId: String?,
            deeplink: String?
        ): Intent {
            return Intent(context, ZenlaniaDeeplinkActivity::class.java).apply {
                // A null argument adds no extra, so readers must treat each key as possibly
                // absent; deeplink is stored under deeplinkValue.
                serialNumber?.let{ putExtra("serialNumber",it) }
                lineNumber?.let{ putExtra("lineNumber",it) }
                contractId?.let{ putExtra("contractId",it) }
                deeplink?.let{ putExtra("deeplinkValue",it) }
            }
        }
    }
}
