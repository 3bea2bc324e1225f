package com.orange.care.equipment.ui.mobilenetwork

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.equipment.R
import com.orange.care.equipment.model.NetworkQuality
import com.orange.care.equipment.ui.vm.MobileNetworkViewModel

/**
 * Home of the mobile network of a contract: the quality of calls and of mobile internet that the
 * back end reports for the line, the fair use notice, and the way to the repair screen.
 */
class MobileNetworkHomeFragment : BaseFragment() {

    private val viewModel: MobileNetworkViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        viewModel.customerId = ContractIdUtils.getContractIdFromBundle(arguments)
        viewModel.getNetworkQuality()
        viewModel.networkQuality.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadResult.Loading -> setLoading(false)
                is LoadResult.Success -> bindNetworkQuality(state.data)
                is LoadResult.Failure -> {
                    AppLogger.warning(TAG, "network quality error ${state.exception}")
                    setLoading(true)
                }
            }
        }
    }

    private fun bindNetworkQuality(networkQuality: NetworkQuality) {
        setContentLayout(R.layout.mobile_network_home_fragment)
        val view = contentView
        view.findViewById<TextView>(R.id.mobile_network_home_call).setText(
            if (networkQuality.callQuality == false) R.string.mobile_network_home_call_ko else R.string.mobile_network_home_call_ok
        )
        view.findViewById<TextView>(R.id.mobile_network_home_internet).setText(
            if (networkQuality.internetQuality == false) R.string.mobile_network_home_internet_ko else R.string.mobile_network_home_internet_ok
        )
        view.findViewById<TextView>(R.id.mobile_network_home_fair_use).visibility =
            if (networkQuality.fairUseReached == true) View.VISIBLE else View.GONE
        view.findViewById<Button>(R.id.mobile_network_home_repair).setSafeClickListener {
            startActivity(MobileNetworkRepairActivity.newIntent(requireContext(), viewModel.customerId))
        }
        setLoading(true)
    }

    companion object {
        private const val TAG = "MobileNetworkHomeFragment"
    }
}
