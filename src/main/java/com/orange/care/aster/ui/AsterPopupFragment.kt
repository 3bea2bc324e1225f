/*
 * Builds the popup content view lazily on the first resume and wires its close button to finish
 * the host activity.
 */
package com.orange.care.aster.ui

import android.widget.Button
import com.orange.orangeetmoi.R.id as AsterViewIds
import com.orange.orangeetmoi.R.layout as ResourceIds
import app.common3.AppLogger
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment

class AsterPopupFragment : BaseFragment() {

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")
        // The null check keeps later resumes from inflating the layout again.
        if (getContentView() == null) {
            buildView()
        }
    }

    fun buildView() {
        setContentLayout(ResourceIds.popupLayout)
        val view = getContentView()
        if (view != null) {

            val btnClose = view.findViewById<Button>(AsterViewIds.closeButton)
            // The listener is attached only if the button is found, and finishing is skipped when
            // the fragment is no longer attached to an activity.
            btnClose?.setSafeOnClickListener {
                activity?.finish()
            }

        }
        setContentShown(true)
    }

    companion object {
        private const val TAG = "AsterPopupFragment"
    }
}
