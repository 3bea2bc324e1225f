/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): closes a TV consent screen when
 * its dialog is closed.
 */
package io.didomi.sdk.notice.ctv

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

internal class FinishOnClose(private val activity: Activity) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        if (!activity.isChangingConfigurations) activity.finish()
    }
}
