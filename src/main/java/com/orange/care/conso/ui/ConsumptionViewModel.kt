package com.orange.care.conso.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.conso.model.Consumption
import com.orange.care.conso.model.detailtransaction.TransactionDetailResponse
import app.appointment.state.LoadResult
import kotlinx.coroutines.launch
import app.managers3.ConsumptionManagers
import app.managers3.UserActivityManagers

/**
 * Each call replaces the LiveData field itself instead of posting a value, so observers attached
 * before a call never see its result.
 */
class ConsumptionViewModel : ViewModel() {
	var clientId: String? = null
	var loading = false

	var consumptionData: LiveData<LoadResult<Consumption>> = MutableLiveData()
	var transactionDetailData: LiveData<LoadResult<TransactionDetailResponse>> = MutableLiveData()
	fun loadConsumption() {
		// Calls made while clientId is null are silently dropped, so it must be set before either
		// load.
		clientId?.let { clientId ->
			viewModelScope.launch {
				// A missing manager or missing data fails the cast with a NullPointerException
				consumptionData = ConsumptionManagers.getManager(clientId)?.getConsumptionLiveData() as MutableLiveData<LoadResult<Consumption>>
			}
		}
	}

	fun getDetailCra(idTransaction: String, equipmentType: String) {
		clientId?.let { clientId ->
			viewModelScope.launch {
				// Loading is only ever set to true here; no path in this class resets it.
				loading = true
				transactionDetailData = UserActivityManagers.getManager(clientId).getDetailConsoCra(idTransaction, equipmentType) as MutableLiveData<LoadResult<TransactionDetailResponse>>
			}
		}
	}

}
