package com.orange.care.core.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common3.AppLogger
import app.common3.UiUtils
import app.core.resources.LayoutIds
import app.core.resources.ViewIds

/**
 * Simple activity inflating a fragment into the main content frame.
 * Fragment is either restored from savedInstanceState, from a fragment previously defined in the instance,
 * or by the [onCreatePane] method.
 * When it has no arguments yet, the fragment is then assigned with the bundle arguments received from this activity intent.
 *
 *
 * When extending this class, override [onCreatePane] to provide the fragment.
 */
abstract class BottomNavFragmentActivity : BottomNavigationActivity() {

    /*** FIELDS ***/

    var contentFragment: Fragment? = null
        private set

    /*** LIFECYCLE ***/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.verbose(TAG, "onCreate")
        setContentView(LayoutIds.activity_bottom_nav_fragment)
        setupToolbar()
        // A fresh start only; after recreation the fragment manager has already restored the
        // fragment under fragmentTag.
        if (savedInstanceState == null) {
            // If no fragment was previously created, use the callback that shall be overridden
            if (contentFragment == null) {
                // If onCreatePane returns null, the non-null assertions below throw.
                contentFragment = onCreatePane()
            }
            // Existing non-empty arguments are kept; only a fragment without arguments receives
            // the intent extras.
            if (contentFragment!!.arguments == null || contentFragment!!.requireArguments().isEmpty()) {
                // set fragment arguments with bundled intent bundle
                contentFragment!!.arguments = UiUtils.intentToBundle(intent)
            }
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(ViewIds.content_frame, contentFragment!!, fragmentTag).commit()
        } else {
            // just restore any state (content fragment already set back)
            contentFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        }
        // Runs after the content fragment is in place, on both the fresh and the restored path.
        setupBottomNavigation()
    }

    /*** METHODS ***/
    /**
     * Create the fragment that inflates the activity content frame.
     *
     * @return the fragment to use in the content frame
     */
    abstract fun onCreatePane(): Fragment?

    /*** PROPERTIES ***/
    val fragmentTag: String
        get() = "BottomNavFragmentTag"

    /*** CONSTANTS ***/
    companion object {
        private const val TAG = "BottomNavFragActivity"
    }
}
