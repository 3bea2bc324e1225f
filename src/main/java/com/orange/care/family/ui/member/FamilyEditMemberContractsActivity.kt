/*
 * Single-pane activity hosting FamilyEditMemberContractsFragment that keeps one Bundle across
 * recreation on the fragment's behalf. setFragmentBundle stages the Bundle, and
 * onSaveInstanceState writes it under "FRAGMENT_BUNDLE_KEY". On recreation, onCreate hands the
 * saved copy back to the fragment through setSavedState.
 */
package com.orange.care.family.ui.member

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.family.model.FamilyMember

class FamilyEditMemberContractsActivity: SinglePaneActivity() {

    private var fragmentBundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restore fragment saved state
        if (savedInstanceState != null) {
            (currentFragment as FamilyEditMemberContractsFragment).setSavedState(savedInstanceState.getBundle("FRAGMENT_BUNDLE_KEY"))
            // The field is cleared after restoring, so a later save writes null unless
            // setFragmentBundle is called again. The cast above requires currentFragment to
            // already be a FamilyEditMemberContractsFragment at this point.
            fragmentBundle = null
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save fragment state
        outState.putBundle("FRAGMENT_BUNDLE_KEY", fragmentBundle)
    }

    fun setFragmentBundle(bundle: Bundle?) {
        this@FamilyEditMemberContractsActivity.fragmentBundle = bundle
    }

    override fun onCreatePane(): Fragment {
        return FamilyEditMemberContractsFragment()
    }

    companion object IntentFactory {

        /**
         * Each extra is added only when it is non-null, so a missing id or member leaves its key
         * absent rather than stored as null.
         */
        fun createIntent(context: Context?, memberId: String?, member: FamilyMember?): Intent {
            val intent = Intent(context, FamilyEditMemberContractsActivity::class.java)
            memberId?.let {
                intent.putExtra("FamilyMemberIdKey", memberId)
            }
            member?.let {
                intent.putExtra("FamilyMemberKey", member)
            }
            return intent
        }


    }

}
