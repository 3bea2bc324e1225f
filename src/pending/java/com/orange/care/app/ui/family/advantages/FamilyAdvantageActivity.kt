/*
 * Single-pane host for the family advantages fragment in a toolbar activity. createIntent builds a
 * plain launch intent with no extras. onCreatePane returns a new fragment instance on each
 * request.
 */
package com.orange.care.app.ui.family.advantages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import shared.mobile.common.base.ui.PaneActivity
import shared.mobile.common.base.ui.family.advantages.FamilyAdvantagesFragment

/**
 * Activity des avantages famille.
 */
class FamilyAdvantageActivity : PaneActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context) : Intent = Intent(context, FamilyAdvantageActivity::class.java);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()

        setLabelLevel(4)
    }

    override fun onCreatePane(): Fragment = FamilyAdvantagesFragment()
}
