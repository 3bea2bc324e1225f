/*
 * Builds the phygital intent for the contract in the cid path parameter, forwarding the tracking
 * and mobile values from the query.
 */
package com.orange.care.core.ui.link

import android.content.Context
import app.core.resources.SpeedTestHolder

/**
 * Each optional query value passes on as null when its key is absent, while a missing cid throws
 * NoSuchElementException and an unset UI context fails the !! check.
 */
val intentContractLink = { context: Context, param: Map<String, String>, query: Map<String, String>, _: String?, _: String ->
    SpeedTestHolder.uiContext!!.intentPocPhygital(
        context,
        utmSource = if (query.containsKey("utm_source")) query["utm_source"] else null,
        utmCampaign = if (query.containsKey("utm_campaign")) query["utm_campaign"] else null,
        utmMedium = if (query.containsKey("utm_medium")) query["utm_medium"] else null,
        utmSupport = if (query.containsKey("utm_support")) query["utm_support"] else null,
        mobile = if (query.containsKey("mobile")) query["mobile"] else null,
        cid = param.getValue("cid")
    )
}
