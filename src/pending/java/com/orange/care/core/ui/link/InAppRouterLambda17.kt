package com.orange.care.core.ui.link

import android.content.Context
import injection.IntentFactoryHolder

/**
 * Every routing argument is ignored; only the context builds the profile intent.
 */
val displayProfile = { context: Context, _: Map<String, String>, _: Map<String, String>, _: String?, _: String ->
    IntentFactoryHolder.getIntentFactory()!!.intentProfile(context)
}
