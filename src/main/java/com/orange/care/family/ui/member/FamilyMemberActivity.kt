/*
 * Bottom-navigation activity that hosts FamilyMemberFragment on tab 4 with a back action.
 * createIntent passes the member id under "FamilyMemberIdKey", the same key the edit-contracts and
 * edit-identity intents use.
 */
package com.orange.care.family.ui.member

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.BottomNavFragmentActivity

class FamilyMemberActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Unlike the associate-member activities, this one selects the tab before setupBackAction
        // runs.
        setSelectedTab(4)
        setupBackAction()
    }

    override fun onCreatePane(): Fragment {
        return FamilyMemberFragment()
    }

    companion object IntentFactory {

        fun createIntent(context: Context?, memberId: String?): Intent {
            val intent = Intent(context, FamilyMemberActivity::class.java)
            intent.putExtra("FamilyMemberIdKey", memberId)
            return intent
        }

    }
}
