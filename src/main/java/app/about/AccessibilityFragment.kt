/*
 * Static page opened from the about screen's accessibility entry: it inflates a fixed layout, logs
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

class AccessibilityFragment : Fragment() {
    companion object {
        private const val TAG = "AccessibilityFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(LayoutIds.T, container, false)

        // The title is set each time the view is created, so it comes back whenever the view is
        // rebuilt.
        AppLogger.verbose(TAG, "onCreateView")

        // prepare data
        requireActivity().setTitle(StringIds.a)

        return layout
    }
}
