/*
 * Opens the Aster screen for a cid, first marking that cid's manager in SessionManager as active.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.business.SessionManager
import com.orange.care.app.ui.aster.AsterActivity

internal object RouteHandler48 : RouteHandler {

    override fun invoke(context: Context, param: Map<String, String>,
                        query: Map<String, String>): Intent {
        val cid = param.getValue(InAppRouter.CID)
        // This flag is set while the intent is built, before any activity starts; a missing cid
        // throws at getValue first and leaves the flag unchanged.
        SessionManager.getAsterManager(cid).setActive(true)
        return AsterActivity.getIntent(context, cid)
    }
}
