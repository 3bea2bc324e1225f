/*
 * Shows a screen that offers to open the Galdadex app when it is installed, and to install it when
 * it is not. The activity puts one GaldadexFragment in its bottom-navigation pane. The fragment
 * finds its label in onCreateView, then sets the first label text and the click handler in
 * onActivityCreated. It checks again in onResume, so the label follows installs or removals made
 * while the screen was away. A tap passes a link built from the package name to
 * LinkProvider.launchWithAnalyticsDefaults.
 */
package app.galdadex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics.LinkProvider
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.app.data.common.link.App
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BottomNavFragmentActivity

/**
 * Hosts a single GaldadexFragment in the bottom-navigation pane with tab 0 selected.
 */
class GaldadexActivity : BottomNavFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedTab = 0
        setupBackAction()
    }

    override fun onCreatePane(): Fragment? {
        return GaldadexFragment()
    }

    class GaldadexFragment : Fragment() {

        /**
         * Assigned in onCreateView and read with !! in the later callbacks, so it must not be
         * touched before the view exists.
         */
        private var messageView: TextView? = null

        fun updateLabel() {
            val packageManager = this.requireActivity().packageManager
            // A non-null launch intent means the Galdadex app is installed, so the label offers to
            // open it; otherwise it offers to install it.
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                messageView!!.setText(StringIds.galdadexOpenApp)
            } else {
                messageView!!.setText(StringIds.galdadexInstallApp)
            }
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            val link = Link()
            // The link targets the app only by the package name that updateLabel probes, so the
            // label and the launch refer to the same app.
            link.app = App(packageName,null)

            updateLabel()

            messageView!!.setOnClickListener { view: View ->
                val linkProvider: LinkProvider =
                    LinkProvider(
                        link
                    )
                // The label text is read at tap time, so the value passed is whichever of the open
                // or install strings updateLabel set last.
                linkProvider.launchWithAnalyticsDefaults(
                    requireContext(),
                    "orange_galdadex",
                    messageView!!.text.toString(),
                    "orange_galdadex",
                    null
                )
            }
            requireActivity().setTitle(StringIds.galdadexTitle)
        }

        override fun onResume() {
            super.onResume()
            // view analytics
            AnalyticsManager.sendViewItem("orange_galdadex", "")
            // Runs again on every resume, for example after the user returns from installing the
            // app, so the label changes from install to open.
            updateLabel()
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? { // Inflate the layout for this fragment
            val rootView = inflater.inflate(LayoutIds.galdadexFragment, container, false)
            messageView = rootView.findViewById<View>(ViewIds.galdadexMessage) as TextView
            return rootView
        }

        companion object {
            /**
             * Serves both as the package probed for a launch intent and as the link's target.
             */
            const val packageName = "fr.orange.galdadex"
        }
    }

    companion object {
        fun createIntent(context: Context?): Intent {
            return Intent(context, GaldadexActivity::class.java)
        }

    }
}
