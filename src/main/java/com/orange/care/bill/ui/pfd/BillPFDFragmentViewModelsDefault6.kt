/*
 * Returns the same captured Fragment on every call; nothing is created.
 */
package com.orange.care.bill.ui.pfd

import androidx.fragment.app.Fragment

class BillPFDFragmentViewModelsDefault6(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
