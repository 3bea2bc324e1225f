package com.evdedex.infra.log

/**
 * Names of the flows a log line belongs to; apiName is joined to the log tag ("tag::apiName").
 */
enum class FlowTags(val apiName: String) {
    DIALOGS("Dialogs"),
    QUICK_REPLIES("QuickReplies"),
    DECRYPTION("Decryption");
}
