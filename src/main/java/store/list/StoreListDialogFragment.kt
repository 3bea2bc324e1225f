/*
 * Shows stores passed through newInstance in a ListView. Tapping one makes the chosen store the
 * host activity's result and closes the activity. The list and a flag for showing distances travel
 * in the argument bundle and are read back in onCreateView.
 */
package store.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.fragment.app.Fragment
import app.common3.AppLogger
import com.orange.orangeetmoi.R.string as DialogStrings
import com.orange.orangeetmoi.R.id as Id
import com.orange.orangeetmoi.R.layout as Layout
import com.orange.care.rdv.model.store.AroundStore

class StoreListDialogFragment : Fragment() {

    /**
     * Filled in onCreateView; onItemClick indexes it with the tapped position, in the adapter's
     * order.
     */
    private var storeList: ArrayList<AroundStore>? = null
    
    private fun onItemClick(
        parent: AdapterView<*>?, view: View,
        position: Int, id: Long
    ) {
        AppLogger.verbose(TAG, "onItemClick position$position")
        // The store goes into the activity's own intent under "store", and that intent is returned
        // with result code 3.
        requireActivity().setResult(3, requireActivity().intent.putExtra("store", storeList!![position]))
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // An unchecked cast; a missing list argument yields null, an empty adapter and the empty
        // view.
        storeList =
            requireArguments().getSerializable(ARG_STORE_LIST) as ArrayList<AroundStore>?
        val location = requireArguments().getBoolean(ARG_LOCATION, false)

        val view = LayoutInflater.from(requireActivity()).inflate(Layout.store_list_dialog, null)

        val list = view.findViewById<ListView>(Id.store_list)
        list.adapter = StoreListAdapter(requireActivity(), storeList, location)
        list.setOnItemClickListener { parent: AdapterView<*>, v: View, position: Int, id: Long ->
            onItemClick(parent, v, position, id)
        }
        // store_list_empty appears whenever the adapter has no rows.
        list.emptyView = view.findViewById(Id.store_list_empty)

        // Sets the host activity's title.
        requireActivity().setTitle(DialogStrings.store_list_title)

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        private val TAG = "StoreListDialogFragment"
        private val ARG_STORE_LIST = "arg_store_list"
        private val ARG_LOCATION = "arg_location"

        fun newInstance(
            stores: ArrayList<AroundStore>,
            location: Boolean
        ): StoreListDialogFragment {
            val fragment = StoreListDialogFragment()

            val args = Bundle()
            args.putSerializable(ARG_STORE_LIST, stores)
            // Stored as a serializable Boolean, which getBoolean in onCreateView still reads back.
            args.putSerializable(ARG_LOCATION, location)
            fragment.arguments = args

            return fragment
        }
    }
}
