package com.orange.care.consumptionreport.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common3.ContractIdUtils
import com.orange.care.consumptionreport.model.Equipment
import com.orange.care.consumptionreport.model.Page
import com.orange.orangeetmoi.R
import consumptionreport.UsageChartHelper

/**
 * Detail of the usage chosen on the consumption report home: the usage of the equipment's
 * selected filter whose code is the equipment's selected usage code.
 */
class BillBDCUsageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bdc_usage_fragment, container, false)
        val equipment = requireArguments().getSerializable(KEY_EQUIPMENT) as Equipment
        // The report's page title stays the screen title, as on the home.
        (requireArguments().getSerializable(KEY_PAGE) as Page?)?.title?.first?.let { requireActivity().title = it }
        val usage = equipment.selectedFilter?.usages?.firstOrNull { it.summary?.code == equipment.selectedUsageCode }

        // Same transition names as the home row, so the shared elements animate into place.
        val icon = view.findViewById<ImageView>(R.id.row_usage_icon)
        icon.transitionName = getString(R.string.bdc_details_image_transition_name)
        icon.setImageResource(UsageChartHelper.getUsageColor(requireContext(), usage?.summary?.code, equipment.id))
        val title = view.findViewById<TextView>(R.id.row_usage_title)
        title.transitionName = getString(R.string.bdc_usage_transition_text)
        title.text = usage?.summary?.title

        view.findViewById<TextView>(R.id.bdc_usage_consumption).text = usage?.summary?.consumptionLabel
        view.findViewById<TextView>(R.id.bdc_usage_information).text =
            usage?.detail?.information ?: usage?.detail?.noConsumptionLabel ?: equipment.noConsumptionLabel
        return view
    }

    companion object {
        private const val KEY_EQUIPMENT = "equipment"
        private const val KEY_PAGE = "page"

        fun newInstance(equipment: Equipment, page: Page?, contractId: String?): BillBDCUsageFragment =
            BillBDCUsageFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_EQUIPMENT, equipment)
                    putSerializable(KEY_PAGE, page)
                    ContractIdUtils.putContractIdInBundle(this, contractId)
                }
            }
    }
}
