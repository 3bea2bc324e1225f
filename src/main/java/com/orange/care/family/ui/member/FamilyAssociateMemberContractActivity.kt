/*
 * Hosts FamilyAssociateMemberContractFragment as the pane of a bottom-navigation activity that
 * opens on tab 4 with a back action set up. Callers build the launch Intent through
 * IntentFactory.createIntent, which carries the cid under "KEY_CID". When setupNavigationToolbar
 * is called, it puts a back arrow on the toolbar, and tapping the arrow goes through
 * onNavigationClick to onBackPressed.
 */
package com.orange.care.family.ui.member

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.BottomNavFragmentActivity

import app.core.resources.DrawableIds
import app.core.resources.StringIds

class FamilyAssociateMemberContractActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first, as Android requires, before the base-class helpers below are
        // used.
        super.onCreate(savedInstanceState)
        setupBackAction()
        setSelectedTab(4)
    }

    override fun onCreatePane(): Fragment {
        return FamilyAssociateMemberContractFragment()
    }

    companion object IntentFactory {
        /**
         * A null cid is still stored, so the extra is present with a null value.
         */
        fun createIntent(context: Context?, cid: String?): Intent {
            val intent = Intent(context, FamilyAssociateMemberContractActivity::class.java)
            intent.putExtra("KEY_CID", cid)
            return intent
        }
    }

    fun setupNavigationToolbar() {
        // The whole block is skipped when getToolbar returns null. Otherwise the toolbar is made
        // the support action bar, which is why the non-null assertion on supportActionBar holds.
        this@FamilyAssociateMemberContractActivity.getToolbar()?.let { toolbar ->
            toolbar.setNavigationIcon(DrawableIds.navigationBack)
            toolbar.setNavigationContentDescription(StringIds.navigationBackDescription)

            this@FamilyAssociateMemberContractActivity.setSupportActionBar(this@FamilyAssociateMemberContractActivity.getToolbar())

            this@FamilyAssociateMemberContractActivity.getToolbar()?.setNavigationOnClickListener { onNavigationClick(this@FamilyAssociateMemberContractActivity, it) }
            this@FamilyAssociateMemberContractActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }
}

/**
 * This function is private at file level, so the same name in the procuration activity's file does
 * not clash.
 */
private fun onNavigationClick(activity: FamilyAssociateMemberContractActivity, v: View) {
    activity.onBackPressed()
}
