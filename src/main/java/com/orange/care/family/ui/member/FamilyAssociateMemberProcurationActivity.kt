/*
 * Hosts FamilyAssociateMemberProcurationFragment in a bottom-navigation activity that opens on tab
 * 4 with a back action. createIntent packs a cid and a FamilyMember into the launch Intent. When
 * setupNavigationToolbar is called, it wires the toolbar arrow to onNavigationClick, which sets
 * result code 2933 before going back. An activity that started this one for a result therefore
 * receives that code.
 */
package com.orange.care.family.ui.member

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.BottomNavFragmentActivity
import com.orange.care.family.model.FamilyMember

import app.core.resources.DrawableIds
import app.core.resources.StringIds
import app.family.fragment.FamilyAssociateMemberProcurationFragment

class FamilyAssociateMemberProcurationActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBackAction()
        setSelectedTab(4)
    }

    override fun onCreatePane(): Fragment {
        return FamilyAssociateMemberProcurationFragment()
    }

    companion object IntentFactory {
        fun createIntent(context: Context?, cid: String?, member: FamilyMember?): Intent {
            val intent = Intent(context, FamilyAssociateMemberProcurationActivity::class.java)
            intent.putExtra("KEY_CID", cid)
            // FamilyMember must be a type that one of Intent.putExtra's overloads accepts, such as
            // Parcelable or Serializable. It goes under the same "FamilyMemberKey" used by the
            // edit-contracts intent.
            intent.putExtra("FamilyMemberKey", member)
            return intent
        }
    }

    fun setupNavigationToolbar() {
        this@FamilyAssociateMemberProcurationActivity.getToolbar()?.let { toolbar ->
            toolbar.setNavigationIcon(DrawableIds.navigationBack)
            toolbar.setNavigationContentDescription(StringIds.navigationBackDescription)

            this@FamilyAssociateMemberProcurationActivity.setSupportActionBar(this@FamilyAssociateMemberProcurationActivity.getToolbar())

            this@FamilyAssociateMemberProcurationActivity.getToolbar()?.setNavigationOnClickListener { onNavigationClick(this@FamilyAssociateMemberProcurationActivity, it) }
            this@FamilyAssociateMemberProcurationActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }
}

private fun onNavigationClick(activity: FamilyAssociateMemberProcurationActivity, v: View) {
    // This must come before onBackPressed, because a result set after the activity has finished is
    // not delivered.
    activity.setResult(2933)
    activity.onBackPressed()
}
