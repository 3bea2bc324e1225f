/*
 * Opens a member screen whose pane is a FamilyMemberFragment, given a member id under
 * "FamilyMemberIdKey". It sets up navigation with item 4 selected.
 */
package com.orange.care.app.ui.family.member

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import lib.care.base.app.ui.BasePaneActivity

class FamilyMemberActivity: BasePaneActivity() {

    companion object {
        fun newIntent(context: Context?, memberId: String?): Intent {
            val intent =  Intent(context, FamilyMemberActivity::class.java)
            intent.putExtra("FamilyMemberIdKey", memberId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupNavigation()
    }

    override fun onCreatePane(): Fragment {
        return FamilyMemberFragment()
    }

    /**
     * This reports the selected item through an override instead of calling
     * setSelectedNavigationItem as FamilyAssociateMemberContractActivity does. Both screens use
     * index 4.
     */
    override fun getSelectedNavigationItem(): Int {
        return 4
    }

}
