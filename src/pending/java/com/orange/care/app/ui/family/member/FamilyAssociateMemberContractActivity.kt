/*
 * Opens a pane screen that shows a BaseFragment and carries a contract id under "KEY_CID". Once
 * navigation is set up, it marks navigation item 4 as selected.
 */
package com.orange.care.app.ui.family.member

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import lib.care.base.app.ui.BasePaneActivity
import lib.care.base.app.ui.family.member.BaseFragment

class FamilyAssociateMemberContractActivity : BasePaneActivity() {

    companion object {
        fun newIntent(context: Context?, cid: String?): Intent {
            val intent = Intent(context, FamilyAssociateMemberContractActivity::class.java)
            intent.putExtra("KEY_CID", cid)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupNavigation()
        // This must be called after setupNavigation. Index 4 is the same value that
        // FamilyMemberActivity returns from getSelectedNavigationItem.
        setSelectedNavigationItem(4)
    }

    override fun onCreatePane(): Fragment {
        return BaseFragment()
    }

}
