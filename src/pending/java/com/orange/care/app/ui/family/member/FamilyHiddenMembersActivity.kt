/*
 * Shows a screen that takes no launch extras and whose only pane is a HiddenMembersFragment.
 */
package com.orange.care.app.ui.family.member

import androidx.fragment.app.Fragment

import lib.care.base.app.ui.BaseActivity
import lib.care.base.app.ui.family.member.HiddenMembersFragment

class FamilyHiddenMembersActivity : BaseActivity() {

    override fun onCreatePane(): Fragment {
        return HiddenMembersFragment()
    }
}
