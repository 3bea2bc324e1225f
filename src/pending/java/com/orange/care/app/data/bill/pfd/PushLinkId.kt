/*
 * Maps push link id strings to three text resources and an intent builder. fromId resolves a raw
 * id, such as one from PushLink. Each constant's intent lambda turns a context and an id into an
 * Intent through the shared BaseFragment intent provider.
 */
package com.orange.care.app.data.bill.pfd

import android.content.Context
import android.content.Intent

import androidx.annotation.StringRes

import lib.mobile.base.app.BaseFragment
import com.orange.orangeetmoi.R.string as StringIds

import kotlin.jvm.JvmStatic

enum class PushLinkId(val pushId: String,
                      @StringRes val pushLabel1: Int,
                      @StringRes val pushLabel2: Int,
                      @StringRes val pushButtonLabel: Int,
                      val intent: (context: Context, id: String) -> Intent) {

    DIRECT_DEBIT("directDebit",
            StringIds.bill_push_link_direct_debit_label1,
            StringIds.bill_push_link_direct_debit_label2,
            StringIds.bill_push_link_direct_debit_btn_label,
            { context, cid -> BaseFragment.getIntentProvider()!!.buildIntent(context, cid); }
    ),

    CHANGE_BANK_ACCOUNT("changeBankAccount",
            StringIds.bill_push_link_change_bank_account_label1,
            StringIds.bill_push_link_change_bank_account_label2,
            StringIds.bill_push_link_change_bank_account_btn_label,
            { context, cid -> BaseFragment.getIntentProvider()!!.buildIntent(context, cid); }
    );

    companion object {
        @JvmStatic
        fun fromId(id: String? = null): PushLinkId? {
            if (null != id) {
                for (pushLinkId in values()) {
                    if (id.equals(pushLinkId.pushId, true)) {
                        return pushLinkId
                    }
                }
            }
            return null
        }
    }

}
