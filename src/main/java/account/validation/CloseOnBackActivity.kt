/*
 * Lets a hosted screen make Back finish the whole activity instead of using normal handling;
 * setCloseOnBack sets the flag that onBackPressed reads.
 */
package account.validation

import com.orange.care.core.ui.SinglePaneActivity

abstract class CloseOnBackActivity
    : SinglePaneActivity() {

    private var closeOnBack = false

    override fun onBackPressed() {
        if (closeOnBack) {
            finish()
        } else {
            super.onBackPressed()
        }

    }

    fun setCloseOnBack(closeActivityOnBack: Boolean) {
        closeOnBack = closeActivityOnBack
    }
}
