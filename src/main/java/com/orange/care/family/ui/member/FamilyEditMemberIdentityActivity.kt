/*
 * Single-pane activity hosting FamilyEditMemberIdentityFragment, launched through createIntent
 * with a member id, an edit mode and a cid.
 */
package com.orange.care.family.ui.member

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.SinglePaneActivity

class FamilyEditMemberIdentityActivity : SinglePaneActivity() {


    override fun onCreatePane(): Fragment {
        return FamilyEditMemberIdentityFragment()
    }

    companion object IntentFactory {

        /**
         * Lets Java callers write FamilyEditMemberIdentityActivity.createIntent without going
         * through the companion instance.
         */
        @JvmStatic
        fun createIntent(context: Context?, memberId: String?, addMode: FamilyEditMemberIdentityFragment.FamilyMemberEditMode?, cid: String?): Intent {
            val intent = Intent(context, FamilyEditMemberIdentityActivity::class.java)
            intent.putExtra("FamilyMemberIdKey", memberId)
            // The mode enum travels through the Serializable overload of putExtra, because Kotlin
            // enums are Serializable.
            intent.putExtra("AddMode", addMode)
            intent.putExtra("CID", cid)
            return intent
        }

    }

}
