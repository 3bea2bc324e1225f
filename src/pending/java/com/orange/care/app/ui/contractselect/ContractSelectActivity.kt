/*
 * Single-pane host for the contract picker. createIntent stores the listener and a title as
 * extras, onCreate sets up the toolbar and a fixed title resource, and onCreatePane supplies the
 * fragment that builds the list.
 */
package com.orange.care.app.ui.contractselect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import shared.mobile.common.base.ui.PaneActivity
import com.orange.orangeetmoi.R.string as StringIds

class ContractSelectActivity : PaneActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context?, listener: ContractSelectedListener, title:String): Intent =
                Intent(context, ContractSelectActivity::class.java).apply {
                    // The listener goes in through the Serializable overload, so it and anything
                    // it captures must be serializable.
                    putExtra("ListenerKey", listener)
                    putExtra("TitleKey", title)
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        setTitle(StringIds.order_title)
    }

    override fun onCreatePane(): Fragment {
        return ContractSelectFragment()
    }
}
