/*
 * Builds its screen from a generated binding inflated in onCreateView, and once the activity is
 * created, sets the host activity's title from a string resource.
 */
package belvaro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.orange.care.appointment.R.string as StringIds
import app.ui.binding.InfoFragmentBinding

class InfoFragment: Fragment() {
        private lateinit var viewBinding: InfoFragmentBinding

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            requireActivity().title = getString(StringIds.infoTitle)
        }


        /**
         * Passing false leaves attaching the returned root to container to the fragment framework.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            viewBinding = InfoFragmentBinding.inflate(inflater, container, false)
            return viewBinding.root
        }

    }
