package com.orange.care.equipment.ui.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.StatusCallback
import com.orange.care.core.ui.StatusContract
import com.orange.care.equipment.R
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentScreen
import com.orange.care.equipment.ui.detail.holder.MlbStatusHandler
import com.orange.care.equipment.ui.vm.EquipmentViewModel
import com.orange.care.mlb.model.vm.HomelanVM
import com.orange.ob1.ui.Ob1FeedbackView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One page of the equipment screen: the rows of one device (usage) of a contract. The equipment
 * comes from the arguments when the caller already has it (sub-screens), else it is loaded from
 * the back end. For a box, the status header asks the home-box services for their status through
 * StatusContract.
 */
class EquipmentFragment : BaseFragment(), StatusContract {

    private val viewModel: EquipmentViewModel by viewModels()
    private val homelanVM: HomelanVM by viewModels()
    private val listeners = CopyOnWriteArrayList<StatusCallback>()

    private var contractId: String? = null
    private var usageCode: String? = null
    private var screen: EquipmentScreen? = null
    private var givenEquipment: Equipment? = null
    private var adapter: EquipmentDisplayRecyclerAdapter? = null
    private var requestInProgress = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        readArguments(arguments)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadEquipment()
    }

    /**
     * A new intent for the page (the activity is brought back with other extras): the page is
     * rebuilt from it.
     */
    fun handleIntent(intent: Intent?) {
        intent?.extras?.let { extras ->
            val args = arguments ?: Bundle()
            args.putAll(extras)
            arguments = args
            readArguments(args)
        }
        if (view != null) {
            loadEquipment()
        }
    }

    private fun readArguments(args: Bundle?) {
        contractId = ContractIdUtils.getContractIdFromBundle(args)
        usageCode = args?.getString("extraUsageCode")
        screen = args?.getSerializable("extraScreen") as EquipmentScreen?
        givenEquipment = args?.getSerializable("extraEqquipment") as Equipment?
    }

    private fun loadEquipment() {
        val equipment = givenEquipment
        if (equipment != null) {
            showEquipment(equipment)
            return
        }
        setContentShown(false)
        viewModel.customerId = contractId
        viewModel.userCode = usageCode
        viewModel.getEquipment()
        viewModel.equipment.removeObservers(viewLifecycleOwner)
        viewModel.equipment.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadResult.Loading -> setContentShown(false)
                is LoadResult.Success -> showEquipment(state.data)
                is LoadResult.Failure -> showError(state)
            }
        }
    }

    private fun showEquipment(equipment: Equipment) {
        setContentLayout(R.layout.equipment_fragment)
        val recyclerView: RecyclerView = contentView.findViewById(R.id.equipment_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        listeners.clear()
        val statusHandler = MlbStatusHandler(this)
        adapter = EquipmentDisplayRecyclerAdapter(this, statusHandler, contractId ?: "", equipment, usageCode, screen)
        recyclerView.adapter = adapter
        setContentShown(true)
    }

    private fun showError(error: LoadResult.Failure) {
        AppLogger.warning("EquipmentFragment", "equipment not loaded, code ${error.code}")
        setContentLayout(R.layout.layout_error_fragment)
        contentView.findViewById<Ob1FeedbackView>(R.id.ob1_feedback_view)
        setContentShown(true)
    }

    override fun onRefresh() {
        // The rows are built again, and each status header registers again through onDataReceived.
        listeners.clear()
    }

    override fun onContractSelected(cid: String?) {
        contractId = cid
    }

    override fun setStandby(standby: Boolean) {
        homelanVM.cid = contractId
        homelanVM.setStandby(standby)
        homelanVM.setStandby.removeObservers(viewLifecycleOwner)
        homelanVM.setStandby.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadResult.Success -> listeners.forEach { it.onUpdate(state.data) }
                is LoadResult.Failure -> listeners.forEach { it.onUpdate(state.exception) }
                else -> {}
            }
        }
    }

    override fun performStatusRequest(forceRefresh: Boolean) {
        if (requestInProgress && !forceRefresh) {
            return
        }
        requestInProgress = true
        homelanVM.cid = contractId
        homelanVM.getServiceStatus(forceRefresh, adapter?.equipment?.servicesToCall ?: "all")
        homelanVM.servicesStatus.removeObservers(viewLifecycleOwner)
        homelanVM.servicesStatus.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadResult.Loading -> listeners.forEach { it.onFinished() }
                is LoadResult.Success -> {
                    listeners.forEach { it.handleResult(state.data) }
                    requestInProgress = false
                }
                is LoadResult.Failure -> {
                    listeners.forEach { it.handleResult(state.exception, state.code ?: 0) }
                    requestInProgress = false
                }
                null -> {}
            }
        }
    }

    override fun onLoadError() {
        performStatusRequest(true)
    }

    override fun onDataReceived(any: Any) {
        if (any is StatusCallback) {
            listeners.add(any)
        }
    }

    override fun onResumeRequest() {
        performStatusRequest(false)
    }

    override fun onRetry() {
        performStatusRequest(true)
    }
}
