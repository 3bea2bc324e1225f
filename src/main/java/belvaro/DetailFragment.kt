/*
 * Inflates a generated view binding in onCreateView and returns its root as the screen, then
 * titles the host activity from a string resource once onActivityCreated runs.
 */
package belvaro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.orange.care.appointment.R.string as StringIds
import app.ui.binding.DetailFragmentBinding

class DetailFragment: Fragment() {
    /**
     * Assigned only in onCreateView; as a lateinit, reading it before then throws.
     */
    private lateinit var viewBinding: DetailFragmentBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().title = getString(StringIds.detailTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DetailFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

}
