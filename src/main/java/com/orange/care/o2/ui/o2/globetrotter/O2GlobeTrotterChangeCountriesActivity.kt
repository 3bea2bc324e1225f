/*
 * Single-pane screen hosting the country change fragment under the globetrotter title. Callers
 * build its intent with createIntent, which applies keepSimId with the contract id and adds the
 * current origin and destination countries as extras.
 */
package com.orange.care.o2.ui.o2.globetrotter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.managers.StringIds
import app.common3.keepSimId
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.o2.model.o2.globetrotter.O2Country

class O2GlobeTrotterChangeCountriesActivity : SinglePaneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(StringIds.globeTrotterTitle)
    }

    override fun onCreatePane(): Fragment = O2GlobeTrotterChangeCountriesFragment()

    companion object {
        @JvmStatic
        fun createIntent(context: Context, cid: String?, countryFrom: O2Country?, countryTo: O2Country?) =
            Intent(context, O2GlobeTrotterChangeCountriesActivity::class.java)
                .apply {
                    keepSimId(cid)
                    // Null countries are still put, under the same from_dest and to_dest keys the
                    // result screen uses for its origin and destination strings.
                    putExtra("from_dest", countryFrom)
                    putExtra("to_dest", countryTo)
                }
    }
}
