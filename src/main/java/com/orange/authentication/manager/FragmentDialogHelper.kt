package com.orange.authentication.manager

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.orange.authentication.manager.ui.fragment.WasSimpleDialogFragment

/** Helpers method to handle dialog in activities or in fragments
 */
object FragmentDialogHelper {

    /**
     * Attempts to execute the function #exec with checking first for network availability
     *
     * @param fragmentManager: FragmentManager
     * @param applicationContext: Context
     * @param exec: Execute when connected.
     * @param nonetwork: Execure when no network was found.
     */
    internal fun runWithNetworkCheck(
        fragmentManager: FragmentManager?,
        applicationContext: Context,
        exec: () -> Unit,
        nonetwork: () -> Unit
    ) {
        val dialog: DialogFragment
        val tag: String
        // Airplane mode is tested first, so with airplane mode on and wifi off the airplane dialog
        // wins over the generic no-network one.
        if (NetworkChecker.isAirplaneModeWithoutWifi(applicationContext)) {
            dialog = WasSimpleDialogFragment.newAirplaneDialog(applicationContext)
            tag = "airplane"
        } else if (!NetworkChecker.isConnected(applicationContext)) {
            dialog = WasSimpleDialogFragment.newNoNetworkDialog(applicationContext)
            tag = "no_network"
        } else {
            // exec runs synchronously only when connected; nonetwork is called after the dialog is
            // requested, never alongside exec.
            exec()
            return
        }
        showDialog(fragmentManager, dialog, tag)
        nonetwork()
    }

    /**
     * Show a dialog fragment, dismissing first any dialog shown with the same tag
     *
     * @param fragmentManager: FragmentManager
     * @param dialog: DialogFragment
     */
    fun showDialog(fragmentManager: FragmentManager?, dialog: DialogFragment, tag: String) {
        // Dismissing the existing dialog with the same tag first keeps at most one dialog per tag.
        dismissDialog(fragmentManager, tag)
        fragmentManager?.let {
            // show throws IllegalStateException when state is already saved; that case is
            // swallowed and the dialog is simply not shown.
            try {
                dialog.show(it, tag)
            }
            catch (e: IllegalStateException) {
            }
        }
    }

    /**
     * Dismiss the dialog fragment
     *
     * @param fragmentManager: FragmentManager
     */
    internal fun dismissDialog(fragmentManager: FragmentManager?, tag: String) {
        // A null manager makes this a no-op.
        fragmentManager?.let { fragmentManager ->
            val f: Fragment? = fragmentManager.findFragmentByTag(tag)
            if (f is DialogFragment) {
                try {
                    f.dismiss()
                }
                catch (e: IllegalStateException) {
                }
            }
        }
    }

    /**
     * Runs #safe only if an action for #resId exists and does not lead to the current destination
     */
    internal fun navigateSafely(navController: NavController, resId: Int, safe: () -> Unit) {
        // Holding the lock on the helper object keeps two navigations from checking the current
        // destination at the same time.
        synchronized(this) {
            // The action is looked up on the current destination first, then on the graph as a
            // fallback.
            val action = navController
                .currentDestination
                ?.getAction(resId)
                ?: navController
                    .graph
                    .getAction(resId)
            // Skipping when the action leads to the current destination avoids pushing the same
            // screen twice on a double tap.
            if (action != null &&
                navController
                    .currentDestination
                    ?.id != action.destinationId) {
                safe()
            }
        }
    }
}
