/*
 * Builds PcmActivity's intent for the contract named by the "cid" path parameter; query, fragment
 * and raw URL are ignored.
 */
package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.pcm.ui.PcmActivity

object PcmRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragmentParams: String?, rawUrl: String): Intent {
        return PcmActivity.createIntent(context, param.getValue("cid"))
    }
}
