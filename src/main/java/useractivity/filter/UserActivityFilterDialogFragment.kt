/*
 * Shows a modal filter dialog for picking a period (current or previous) and, optionally, an
 * activity type, then reports the choice to its target fragment. newInstance dismisses any dialog
 * under the same tag, stores the defaults and the type list in arguments and shows the new dialog.
 * onCreate loads those values, or the saved ones, into three fields. onCreateDialog builds radio
 * buttons from the fields, and click handlers rewrite the fields while keeping one button checked
 * per group. Validate passes the fields to PeriodTypeListener before dismissing; Cancel dismisses
 * without reporting.
 */
package useractivity.filter

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.orange.care.appointment.R.id as ViewIds
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import app.selection.PeriodTypeListener
import com.orange.care.conso.model.useractivity.UserActivitiesType
import com.orange.care.core.CoreApplication
import kotlin.jvm.JvmStatic

class UserActivityFilterDialogFragment : DialogFragment() {
    /**
     * The types offered in the dialog; this must be non-null by onCreateDialog, which dereferences
     * it with !!.
     */
    private var userActivityTypes: ArrayList<UserActivitiesType>? = null
    private var selectedPeriod: String? = null
    private var selectedTypeCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Saved state takes precedence. Arguments are read only when there is no saved state.
        if (args != null && savedInstanceState == null) {
            selectedPeriod = requireArguments().getString(BUNDLE_KEY_PERIOD)
            selectedTypeCode = requireArguments().getString(BUNDLE_KEY_TYPE)
            userActivityTypes = requireArguments().getSerializable(BUNDLE_KEY_UTYPE_LIST) as ArrayList<UserActivitiesType>?
        } else if (savedInstanceState != null) {
            selectedPeriod = savedInstanceState.getString(BUNDLE_KEY_PERIOD)
            selectedTypeCode = savedInstanceState.getString(BUNDLE_KEY_TYPE)
            userActivityTypes = savedInstanceState.getSerializable(BUNDLE_KEY_UTYPE_LIST) as ArrayList<UserActivitiesType>?
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogContainerView = LayoutInflater.from(activity).inflate(LayoutIds.filterDialog, null) as LinearLayout
        val periodLayout = dialogContainerView.findViewById<LinearLayout>(ViewIds.periodLayout)

        //Period selection
        val periodFilterRb1 =
                LayoutInflater.from(context).inflate(LayoutIds.filterRadioButton, dialogContainerView, false) as RadioButton
        // Comparing the literal against the field is null-safe: with no preselected period,
        // neither button starts checked.
        periodFilterRb1.isChecked = "current" == selectedPeriod
        periodFilterRb1.setText(StringIds.currentPeriod)
        periodLayout.addView(periodFilterRb1)
        val periodFilterRb2 =
                LayoutInflater.from(context).inflate(LayoutIds.filterRadioButton, dialogContainerView, false) as RadioButton
        periodFilterRb2.isChecked = "previous" == selectedPeriod
        periodFilterRb2.setText(StringIds.previousPeriod)
        periodLayout.addView(periodFilterRb2) //Period events

        // The buttons sit in a plain LinearLayout, so the handlers below uncheck the other button
        // themselves.
        periodFilterRb1.setOnClickListener(View.OnClickListener { onCurrentPeriodSelected(periodFilterRb1, periodFilterRb2, this, it) })
        periodFilterRb2.setOnClickListener(View.OnClickListener { onPreviousPeriodSelected(periodFilterRb2, periodFilterRb1, this, it) })

        //Type selection
        val typeLayout = dialogContainerView.findViewById<LinearLayout>(ViewIds.typeLayout)
        val typeTitle = dialogContainerView.findViewById<View>(ViewIds.typeTitle)
        // With one or zero types the type section is hidden and selectedTypeCode keeps its initial
        // value; with more, an all entry comes first, then one button per given type.
        if (userActivityTypes!!.size > 1) {
            typeTitle.visibility = View.VISIBLE //add a default "all" type
            val allType = UserActivitiesType("", getString(StringIds.allTypes))
            addTypeButton(dialogContainerView, typeLayout, allType) //add the given types
            for (type in userActivityTypes!!) {
                addTypeButton(dialogContainerView, typeLayout, type)
            }
        } else { //no type selection
            typeTitle.visibility = View.GONE
        }
        return AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                .setView(dialogContainerView)
                .setTitle(StringIds.filterTitle)
                .setCancelable(false)
                .setPositiveButton(StringIds.filterValidate) { dialog, which -> onPositiveClick(this, dialog, which) }
                .setNegativeButton(StringIds.filterCancel) { dialog, which -> onNegativeClick(this, dialog, which) }
                .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the in-progress choices lets a recreated dialog restore them, because onCreate
        // prefers saved state over arguments.
        outState.putSerializable(BUNDLE_KEY_UTYPE_LIST, userActivityTypes)
        outState.putString(BUNDLE_KEY_PERIOD, selectedPeriod)
        outState.putString(BUNDLE_KEY_TYPE, selectedTypeCode)
    }

    /**
     * Every child of typeLayout must be a RadioButton, or the cast throws.
     */
    private fun uncheckAllTypes(typeLayout: LinearLayout) {
        for (i in 0 until typeLayout.childCount) {
            val child = typeLayout.getChildAt(i)
            val typeButton = child as RadioButton
            typeButton.isChecked = false
        }
    }

    private fun addTypeButton(view: LinearLayout, typeLayout: LinearLayout, type: UserActivitiesType) { // Create a new type button
        val typeFilterRb = LayoutInflater.from(context).inflate(LayoutIds.filterRadioButton, view, false) as RadioButton
        typeFilterRb.text = type.label
        // Preselects the button whose code equals the current selection, such as a default type
        // passed to newInstance.
        typeFilterRb.isChecked = selectedTypeCode == type.code
        typeFilterRb.setOnClickListener(View.OnClickListener { v -> onTypeSelected(this, typeLayout, type, v) })
        typeLayout.addView(typeFilterRb)
    }

    private fun notifyListenerAndDismiss(which: Int) {
        // The target fragment must be set and must implement PeriodTypeListener, or this cast or
        // the !! throws; the selection is reported before the dialog closes.
        val listener = targetFragment as PeriodTypeListener?
        listener!!.onPeriodTypeSelected(selectedPeriod, selectedTypeCode)
        dismiss()
    }

    companion object {
        private const val BUNDLE_KEY_PERIOD = "period_key"
        private const val BUNDLE_KEY_TYPE = "type_key"
        private const val BUNDLE_KEY_UTYPE_LIST = "utype_list_key"
        private const val DIALOG_TAG = "UserActivityFilterDialogFragment"
        /**
         * Clearing every type button and then checking the clicked one gives single-choice
         * behaviour across the whole type list.
         */
        private fun onTypeSelected(frag: UserActivityFilterDialogFragment, typeLayout: LinearLayout, type: UserActivitiesType, v: View?) {
            frag.uncheckAllTypes(typeLayout)
            (v as RadioButton).isChecked = true
            frag.selectedTypeCode = type.code
        }

        /**
         * Checks this button, clears the other and records the period string that Validate later
         * reports.
         */
        private fun onCurrentPeriodSelected(periodFilterRb1: RadioButton, periodFilterRb2: RadioButton, frag: UserActivityFilterDialogFragment, v: View?) {
            periodFilterRb1.isChecked = true
            periodFilterRb2.isChecked = false
            frag.selectedPeriod = "current"
        }

        private fun onPreviousPeriodSelected(periodFilterRb2: RadioButton, periodFilterRb1: RadioButton, frag: UserActivityFilterDialogFragment, v: View?) {
            periodFilterRb2.isChecked = true
            periodFilterRb1.isChecked = false
            frag.selectedPeriod = "previous"
        }

        private fun onPositiveClick(frag: UserActivityFilterDialogFragment, dialog: DialogInterface?, which: Int) {
            frag.notifyListenerAndDismiss(which)
        }

        /**
         * Discards the changes made in the dialog: the listener is not called.
         */
        private fun onNegativeClick(frag: UserActivityFilterDialogFragment, dialog: DialogInterface?, which: Int) {
            frag.dismiss()
        }

        @JvmStatic
        fun newInstance(activity: FragmentActivity, targetFragment: Fragment?, typeList: List<UserActivitiesType?>?, default_period: String?, default_type: String?): UserActivityFilterDialogFragment {
            // Dismissing an already shown dialog under DIALOG_TAG keeps a repeated call from
            // stacking two filter dialogs.
            val hadPreviousDialog = activity.supportFragmentManager.findFragmentByTag(DIALOG_TAG)
            if (hadPreviousDialog != null) {
                (hadPreviousDialog as UserActivityFilterDialogFragment).dismiss()
            }
            val fragment = UserActivityFilterDialogFragment()
            // This target is what notifyListenerAndDismiss later casts to PeriodTypeListener; it
            // is set with request code 1.
            fragment.setTargetFragment(targetFragment, 1)
            val args = Bundle()
            args.putString(BUNDLE_KEY_PERIOD, default_period)
            args.putString(BUNDLE_KEY_TYPE, default_type)
            // typeList must be an ArrayList at runtime, or this cast throws.
            args.putSerializable(BUNDLE_KEY_UTYPE_LIST, typeList as ArrayList<UserActivitiesType?>?)
            fragment.arguments = args
            // The dialog is shown here, so callers get back a fragment that is already showing.
            fragment.show(activity.supportFragmentManager, DIALOG_TAG)
            return fragment
        }
    }
}
