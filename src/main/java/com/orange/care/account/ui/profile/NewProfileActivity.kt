/*
 * Hosts NewProfileFragment as its single pane and sets the same title the fragment applies;
 * createIntent builds the explicit intent that opens it.
 */
package com.orange.care.account.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.appointment.R.string as StringIds
class NewProfileActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment? = NewProfileFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(StringIds.newProfileTitle)
    }

    companion object {
        /**
         * The context only supplies the package for the explicit component; no extras are added.
         */
        fun createIntent(context: Context?) = Intent(context, NewProfileActivity::class.java)
    }


}
