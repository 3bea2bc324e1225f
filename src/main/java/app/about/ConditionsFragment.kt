/*
 * Static page opened from the about screen's conditions entry: it inflates a fixed layout, logs
 * its creation and sets the activity title, with no state or input handling.
 */
package app.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.common3.AppLogger
import app.core.resources.LayoutIds
import app.core.resources.StringIds

/**
 * A page to show the application provided general conditions
 */
class ConditionsFragment : Fragment() {

    companion object {
        private const val TAG = "ConditionsFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(LayoutIds.R, container, false)

        // The title is set again whenever the view is recreated.
        AppLogger.verbose(TAG, "onCreateView")

        // prepare data
        requireActivity().setTitle(StringIds.b)

        return layout
    }
}
