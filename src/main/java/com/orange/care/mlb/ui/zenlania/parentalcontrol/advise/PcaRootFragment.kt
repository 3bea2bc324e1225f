/*
 * Builds the body of one advice screen. The advice id is loaded into the fragment's view model
 * from its arguments, and that id chooses which of five layouts to inflate, with sleep advice as
 * the fallback. The inflated view is returned without further setup.
 */
package com.orange.care.mlb.ui.zenlania.parentalcontrol.advise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.managers2.LayoutRes
import advise.viewmodel.AdviseViewModel

class PcaRootFragment : Fragment() {
    private lateinit var rootView: View
    private val viewModel: AdviseViewModel by viewModels()

    companion object {
        // The same key is used by the activity for its intent extra and read here from the
        // fragment arguments.
        const val KEY_ADVISE_ID = "KEY_ADVISE_ID"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Arguments are read only while the id is still ID_ADVISE_UNKNOWN and the key holds a
        // non-null string, so the sleep fallback on the next line applies only if the second read
        // returns null.
        if (viewModel.adviseId == "ID_ADVISE_UNKNOWN") {
            if (arguments?.getString(KEY_ADVISE_ID) != null){
                viewModel.adviseId = arguments?.getString(KEY_ADVISE_ID)?: "ID_ADVISE_SLEEP"
            }
        }
        // attachToRoot is false because the fragment manager adds the returned view itself.
        // Unknown ids, such as ID_ADVISE_UNKNOWN when no argument was given, get the sleep layout.
        rootView = inflater.inflate(
            when (viewModel.adviseId) {
                "ID_ADVISE_SCREEN" -> {
                    LayoutRes.layoutAdviseScreen
                }
                "ID_ADVISE_RULES" -> {
                    LayoutRes.layoutAdviseRules
                }
                "ID_ADVISE_SLEEP" -> {
                    LayoutRes.layoutAdviseSleep
                }
                "ID_ADVISE_PARENTS" -> {
                    LayoutRes.layoutAdviseParents
                }
                "ID_ADVISE_INTERNET" -> {
                    LayoutRes.layoutAdviseInternet
                }
                else -> {
                    LayoutRes.layoutAdviseSleep
                }
            }, container, false)

        return rootView
    }

}
