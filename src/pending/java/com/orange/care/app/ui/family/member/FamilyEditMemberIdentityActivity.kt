/*
 * Opens a screen hosting a FamilyEditMemberIdentityFragment. It passes the member id, the edit
 * mode and the contract id as "FamilyMemberIdKey", "AddMode" and "CID".
 */
package com.orange.care.app.ui.family.member

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import lib.care.base.app.ui.BaseActivity

class FamilyEditMemberIdentityActivity : BaseActivity() {

    companion object {

        /**
         * JvmStatic lets Java callers use FamilyEditMemberIdentityActivity.newIntent directly
         * instead of going through Companion.
         */
        @JvmStatic
        fun newIntent(
            context: Context?,
            memberId: String?,
            mode: FamilyEditMemberIdentityFragment.FamilyMemberEditMode?,
            contrat: String?
        ): Intent {
            val intent = Intent(context, FamilyEditMemberIdentityActivity::class.java)
            // All three extras are written even when they are null, unlike in
            // FamilyEditMemberContractsActivity.
            intent.putExtra("FamilyMemberIdKey", memberId)
            intent.putExtra("AddMode", mode)
            intent.putExtra("CID", contrat)
            return intent
        }
    }

    override fun onCreatePane(): Fragment {
        return FamilyEditMemberIdentityFragment()
    }

}
