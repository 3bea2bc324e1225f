/*
 * Single-pane activity that shows FamilyAvatarChoiceFragment. createIntent passes the current
 * avatar id under "avatarIdKey".
 */
package com.orange.care.family.ui.member

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.SinglePaneActivity

import app.family.fragment.FamilyAvatarChoiceFragment

class FamilyEditMemberChooseAvatarActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment {
        return FamilyAvatarChoiceFragment()
    }

    companion object IntentFactory {
        fun createIntent(context: Context?, avatarId: String?): Intent {
            val intent = Intent(context, FamilyEditMemberChooseAvatarActivity::class.java)
            // A null avatarId is stored as a null value rather than left out, unlike the optional
            // extras in FamilyEditMemberContractsActivity.
            intent.putExtra("avatarIdKey", avatarId)
            return intent
        }
    }

}
