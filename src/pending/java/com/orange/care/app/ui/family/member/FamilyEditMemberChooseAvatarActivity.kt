/*
 * Builds the intent for a screen whose only pane is a ChooseAvatarFragment. It passes the current
 * avatar id under "avatarIdKey", and the key is written even when the id is null.
 */
package com.orange.care.app.ui.family.member

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import lib.care.base.app.ui.BaseActivity
import lib.care.base.app.ui.family.member.ChooseAvatarFragment

class FamilyEditMemberChooseAvatarActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context?, avatarId: String?): Intent {
            val intent = Intent(context, FamilyEditMemberChooseAvatarActivity::class.java)
            intent.putExtra("avatarIdKey", avatarId)
            return intent
        }
    }

    override fun onCreatePane(): Fragment {
        return ChooseAvatarFragment()
    }

}
