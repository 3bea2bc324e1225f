/*
 * Maps each known push id to two label string ids, a button label id and a factory that builds an
 * Intent from a context and an id string. Callers resolve an incoming id with fromId, then read
 * the labels and invoke intent on the constant they get back.
 */
package com.orange.care.bill.model

import android.content.Context
import android.content.Intent
import app.core.resources.SpeedTestHolder
import app.core.resources.StringIds

enum class PushLinkId(
        val pushId:String,
        val pushLabel1: Int,
        val pushLabel2: Int,
        val pushButtonLabel: Int,
        val intent: (Context, String)-> Intent) {

    DIRECT_DEBIT("directDebit",
            StringIds.directDebitLabel1,
            StringIds.directDebitLabel2,
            StringIds.directDebitButton,
            {context,cid -> SpeedTestHolder.getUiContext()!!.intentContractContact(context, cid) }),

    CHANGE_BANK_ACCOUNT("changeBankAccount",
            StringIds.changeBankAccountLabel1,
            StringIds.changeBankAccountLabel2,
            StringIds.changeBankAccountButton,
            {context,cid -> SpeedTestHolder.getUiContext()!!.intentContractContact(context, cid) });

    companion object {
        // Case-insensitive lookup by push id
        @JvmStatic
        fun fromId(id:String? = null): PushLinkId? {
            // A null id skips the scan and returns null, as does an id matching no constant.
            if (id != null) {
                // Scans in declaration order and returns the first match, so "DIRECTDEBIT"
                // resolves to DIRECT_DEBIT.
                values().forEach { if (id.equals(it.pushId, true)) return it  }
            }
            return null
        }
    }
}
