package picker

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Date picker shown as a dialog fragment, limited to [min date, max date]. The month is zero-based,
 * as in Calendar, both in initialize and in OnDateSetListener.onDateSet.
 */
class DatePickerDialog : DialogFragment() {

    interface OnDateSetListener {
        fun onDateSet(dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }

    private var listener: OnDateSetListener? = null

    /** Sets who receives the chosen date and the date the picker opens on. */
    fun initialize(listener: OnDateSetListener, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        this.listener = listener
        val args = arguments ?: Bundle()
        args.putInt(ARG_YEAR, year)
        args.putInt(ARG_MONTH, monthOfYear)
        args.putInt(ARG_DAY, dayOfMonth)
        arguments = args
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val dialog = android.app.DatePickerDialog(requireContext(), { _, year, month, day ->
            listener?.onDateSet(this, year, month, day)
        }, args.getInt(ARG_YEAR), args.getInt(ARG_MONTH), args.getInt(ARG_DAY))
        dialog.datePicker.minDate = args.getLong(ARG_MIN)
        dialog.datePicker.maxDate = args.getLong(ARG_MAX)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored by the system without its listener: nobody would receive the date.
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val ARG_MIN = "minDate"
        private const val ARG_MAX = "maxDate"
        private const val ARG_YEAR = "year"
        private const val ARG_MONTH = "month"
        private const val ARG_DAY = "day"

        @JvmStatic
        fun newInstance(minDate: Long, maxDate: Long): DatePickerDialog {
            val dialog = DatePickerDialog()
            dialog.arguments = Bundle().apply {
                putLong(ARG_MIN, minDate)
                putLong(ARG_MAX, maxDate)
            }
            return dialog
        }
    }
}
