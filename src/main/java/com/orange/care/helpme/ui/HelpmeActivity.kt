package com.orange.care.helpme.ui

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.helpme.business.HelpmeContext

/**
 * Help screen of the assistance ("aiguilleur"): it shows the response pages of the help search,
 * each one a [HelpmeResponseFragment] in the pane container, all sharing one [HelpmeVM].
 */
class HelpmeActivity : SinglePaneActivity() {

    val viewModel: HelpmeVM by viewModels()

    override fun onCreatePane(): Fragment = HelpmeResponseFragment.newInstance()

    companion object {

        /**
         * Builds the launch intent; extras are added only when given, so the first page sees an
         * absent key rather than a null value.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntentWithContext(context: Context, helpmeContext: HelpmeContext?, cidContext: String? = null, userInput: String? = null): Intent {
            val intent = Intent(context, HelpmeActivity::class.java)
            if (helpmeContext != null) {
                intent.putExtra("helpmeContext", helpmeContext)
            }
            // The router hands "" for a route without a contract (its placeholders default to "").
            if (!cidContext.isNullOrEmpty()) {
                intent.putExtra("cidContext", cidContext)
            }
            if (userInput != null) {
                intent.putExtra("userInput", userInput)
            }
            return intent
        }

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, helpmeContext: HelpmeContext? = null) {
            context.startActivity(createIntentWithContext(context, helpmeContext))
        }
    }
}
