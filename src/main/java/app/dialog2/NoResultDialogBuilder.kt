/*
 * Builds, but does not show, an alert dialog in the app's dialog theme with a fixed no-result
 * message and one positive button whose click only writes a debug log line.
 */
package app.dialog2

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.common3.AppLogger
import com.orange.orangeetmoi.R.string as DialogStrings
import com.orange.care.core.CoreApplication

object NoResultDialogBuilder {


    @JvmStatic
    fun createDialog(context: Context?): AlertDialog {

        // A null context throws NullPointerException here, before any builder exists.
        val builder: AlertDialog.Builder = AlertDialog.Builder(context!!, CoreApplication.themeDialog)
        builder.setMessage(DialogStrings.noResultMessage)
        builder.setPositiveButton(DialogStrings.positiveButtonLabel) { dialog, button -> onDialogClick(dialog, button) }

        val alertDialog = builder.create()

        return alertDialog
    }

    private fun onDialogClick(dialog: DialogInterface, which: Int) {
        AppLogger.debug("NoResultDialogBuilder", "onClick")
    }
}
