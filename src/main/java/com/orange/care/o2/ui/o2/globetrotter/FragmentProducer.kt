/*
 * Wraps a fragment as a function that returns that same instance on every call.
 */
package com.orange.care.o2.ui.o2.globetrotter

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
