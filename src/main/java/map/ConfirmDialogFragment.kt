/*
 * Alert dialog fragment whose title, HTML message and button labels come from its arguments
 * Bundle, which the companion's factory methods fill. A click listener must exist before the
 * dialog is built: either it is set through setClickListener, or onAttach takes the host context
 * when that context implements DialogInterface.OnClickListener. onCreateDialog throws without one,
 * and both buttons report to that same listener.
 */
package map

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.orange.care.core.CoreApplication

class ConfirmDialogFragment : DialogFragment() {
    private var clickListener: DialogInterface.OnClickListener? = null

    override fun onAttach(pContext: Context) {
        super.onAttach(pContext)
        // A listener that was set explicitly wins, and the context is only a fallback.
        if (clickListener == null && pContext is DialogInterface.OnClickListener) {
            clickListener = pContext
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (clickListener == null) {
            throw RuntimeException("DialogInterface.OnClickListener has not been set")
        }
        val builder = AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
        builder.setTitle(requireArguments().getString(KEY_TITLE))
        // A null message skips the HTML parsing, so the dialog gets no message text.
        builder.setMessage(
            requireArguments().getString(KEY_MSG)
                ?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        )
        // A label id of 0 means no button; getInt returns 0 for a missing key, so passing a null
        // negativeText drops the negative button.
        if (requireArguments().getInt(KEY_PROCEED) != 0) {
            builder.setPositiveButton(requireArguments().getInt(KEY_PROCEED), clickListener)
        }
        if (requireArguments().getInt(KEY_CANCEL) != 0) {
            builder.setNegativeButton(requireArguments().getInt(KEY_CANCEL), clickListener)
        }
        return builder.create()
    }

    fun setClickListener(onClickListner: DialogInterface.OnClickListener?) {
        clickListener = onClickListner
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_CANCEL = "negative_text"
        private const val KEY_MSG = "message"
        private const val KEY_PROCEED = "positive_text"

        @JvmStatic
        fun newInstance(
            title: String?, message: String?,
            positionText: Int, negativeText: Int?,
        ): ConfirmDialogFragment {
            // This variant always makes the dialog non-cancelable.
            return newInstanceCancelable(false, title, message, positionText, negativeText)
        }

        @JvmStatic
        fun newInstanceCancelable(
            cancelable: Boolean, title: String?, message: String?,
            positionText: Int, negativeText: Int?,
        ): ConfirmDialogFragment {
            val fragment = ConfirmDialogFragment()
            fragment.isCancelable = cancelable
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putString(KEY_MSG, message)
            args.putInt(KEY_PROCEED, positionText)
            if (negativeText != null) {
                args.putInt(KEY_CANCEL, negativeText)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
