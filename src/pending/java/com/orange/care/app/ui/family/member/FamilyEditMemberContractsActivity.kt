/*
 * Builds the intent for a screen whose pane is a DialogHelper. It can carry a member id and a
 * whole FamilyMember object as extras.
 */
package com.orange.care.app.ui.family.member

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.orange.care.app.data.family.FamilyMember

import lib.care.base.app.ui.BaseActivity
import lib.care.base.app.ui.family.member.DialogHelper

class FamilyEditMemberContractsActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context?, memberId: String?, member: FamilyMember?): Intent {
            val intent = Intent(context, FamilyEditMemberContractsActivity::class.java)
            // Each extra is added only when it is non-null, so a receiver finds the key missing
            // rather than holding null. Passing two nulls gives an intent with no extras.
            if (memberId != null) {
                intent.putExtra("FamilyMemberIdKey", memberId)
            }
            if (member != null) {
                // This putExtra call only compiles because FamilyMember is Parcelable or
                // Serializable.
                intent.putExtra("FamilyMemberKey", member)
            }
            return intent
        }
    }

    override fun onCreatePane(): Fragment {
        return DialogHelper()
    }
}
