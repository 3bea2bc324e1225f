/*
 * Opens MessagingActivity for the CID path value, always passing true as the third argument, and
 * ignores query parameters.
 */
package com.orange.care.app.ui.link

import android.content.Context
import android.content.Intent
import com.orange.care.app.ui.messaging.MessagingActivity

object InAppRouterRoute23 : (Context, Map<String, String>, Map<String, String>) -> Intent {

    override fun invoke(applicationContext: Context, pathParams: Map<String, String>, queryParams: Map<String, String>): Intent {
        // getValue throws NoSuchElementException when CID is absent from the path parameters.
        return MessagingActivity.newIntent(applicationContext, pathParams.getValue(InAppRouter.CID), true)
    }
}
