/*
 * Single-pane activity whose pane is FamilyHiddenMembersFragment. Its IntentFactory companion
 * declares no members, so no launch extras are packed here.
 */
package com.orange.care.family.ui.member

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.SinglePaneActivity

import app.family.fragment.FamilyHiddenMembersFragment

class FamilyHiddenMembersActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment {
        return FamilyHiddenMembersFragment()
    }

    companion object IntentFactory

}
