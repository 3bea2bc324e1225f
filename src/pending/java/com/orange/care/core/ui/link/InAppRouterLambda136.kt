/*
 * Builds the default link intent flagged as an option link, forwarding the tracking and mobile
 * values from the link's query.
 */
package com.orange.care.core.ui.link

import android.content.Context
import injection.IntentFactoryHolder

/**
 * No cid is read here, and each absent query key yields null. The intent factory must already be
 * set, or the !! check throws.
 */
val intentContractOptionLink = { context: Context, param: Map<String, String>, query: Map<String, String>, _: String?, _: String ->
    IntentFactoryHolder.getIntentFactory()!!.intentDefaultLink(
        context,
        utmSource = if (query.containsKey("utm_source")) query["utm_source"] else null,
        utmCampaign = if (query.containsKey("utm_campaign")) query["utm_campaign"] else null,
        utmMedium = if (query.containsKey("utm_medium")) query["utm_medium"] else null,
        utmSupport = if (query.containsKey("utm_support")) query["utm_support"] else null,
        mobile = if (query.containsKey("mobile")) query["mobile"] else null,
        isOption = true
    )
}
