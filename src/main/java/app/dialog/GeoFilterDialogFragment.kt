/*
 * Shows a cancelable pick-list of an Equipment's geographical filters and puts a check mark on the
 * currently selected one. showGeoFilter dismisses any earlier copy found under the shared tag,
 * stores the Equipment in the arguments, sets the caller as the target fragment and shows the
 * dialog. onCreate reads the Equipment back from the arguments or the saved state, and
 * onSaveInstanceState writes it out again. Tapping a row writes that filter into the Equipment,
 * passes the Equipment to the target fragment through EquipmentActionListener, and closes the
 * dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.consumptionreport.model.Equipment
import com.orange.care.consumptionreport.model.GeographicalFilter
import com.orange.care.core.CoreApplication
import consumptionreport2.EquipmentActionListener

class GeoFilterDialogFragment : DialogFragment() {

    /**
     * Set in onCreate and read without null checks by onCreateDialog and onFilterSelected, so the
     * fragment must be shown with a non-null Equipment.
     */
    private var equipment: Equipment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment keeps its arguments across recreation, so this branch also runs after a
        // restore. The saved state is read only when no arguments were ever set.
        if (arguments != null) { // we are created from code
            equipment = requireArguments().getSerializable(GEO_FILTER_KEY) as Equipment?
        } else if (savedInstanceState != null) { // we are restored by Android
            equipment = savedInstanceState.getSerializable(GEO_FILTER_KEY) as Equipment?
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val filterContainer = LayoutInflater.from(activity).inflate(LayoutIds.popupFilter, null) as LinearLayout

        val title = filterContainer.findViewById(ViewIds.popupFilterTitle) as TextView
        title.text = equipment!!.filterSelector!!.label
        val filterList = filterContainer.findViewById(ViewIds.popupFilterList) as LinearLayout

        // One row is built for each geographical filter, in list order, and each is appended to
        // filterList.
        equipment!!.geographicalFilters.forEach { filter ->
            val layoutPopUpFilterItem = LayoutInflater.from(context).inflate(LayoutIds.popupFilterItem, filterContainer, false)
            layoutPopUpFilterItem.setOnClickListener {
                onFilterSelected(filter)
            }
            val itemTitle = layoutPopUpFilterItem.findViewById(ViewIds.popupFilterItemTitle) as TextView
            itemTitle.text = filter.filter!!.label
            val checkMark = layoutPopUpFilterItem.findViewById<View>(ViewIds.popupFilterItemCheck)
            // The comparison uses equals. When selectedFilter is null, no row gets the check,
            // because every filter here is non-null.
            if (filter == equipment!!.selectedFilter) {
                checkMark.visibility = View.VISIBLE
                // Only the checked row gets a content description, so accessibility services
                // announce which row is selected.
                checkMark.contentDescription = requireContext().resources.getString(StringIds.selected)
            } else {
                // INVISIBLE, not GONE, keeps the check mark's space reserved in unselected rows.
                checkMark.visibility = View.INVISIBLE
            }
            filterList.addView(layoutPopUpFilterItem)
        }
        return AlertDialog.Builder(requireActivity(),CoreApplication.themeDialog)
                .setView(filterContainer)
                .setCancelable(true)
                .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(GEO_FILTER_KEY, equipment)
    }


    companion object {
        @JvmStatic
        fun showGeoFilter(activity: FragmentActivity, fragment: Fragment?, equipment: Equipment?): GeoFilterDialogFragment {

            val fragmentTransaction = activity.supportFragmentManager

            // Remove dialog if already existing
            val previous = fragmentTransaction.findFragmentByTag(GEO_FILTER_KEY)
            // The cast holds because only this class shows dialogs under this private tag.
            if (previous != null) {
                (previous as GeoFilterDialogFragment).dismiss()
            }

            val geoFilterDialog = GeoFilterDialogFragment()
            // The target fragment receives the chosen filter in onFilterSelected, so it must
            // implement EquipmentActionListener. The request code 1 is not read anywhere in this
            // file.
            geoFilterDialog.setTargetFragment(fragment, 1)

            val bundle = Bundle()
            bundle.putSerializable(GEO_FILTER_KEY, equipment)

            geoFilterDialog.arguments = bundle

            // Show Poppup
            geoFilterDialog.show(activity.supportFragmentManager, GEO_FILTER_KEY)

            return geoFilterDialog
        }

        /**
         * The same string serves as the bundle key for the Equipment and as the fragment tag.
         */
        private const val GEO_FILTER_KEY = "GeoFilterDialogFragment"

        // On click item
        //---------------

        private fun GeoFilterDialogFragment.onFilterSelected(filter: GeographicalFilter?) {
            // The choice is written into the Equipment first, so the listener receives it with
            // selectedFilter already set.
            equipment!!.selectedFilter = filter
            val listener = targetFragment as EquipmentActionListener?
            listener!!.onEquipmentSelected(equipment)
            dismiss()
        }
    }
}
