/*
 * Loads a client's consumption and a transaction's detail through the managers, and republishes
 * each in a long-lived MediatorLiveData field. clientId must be set first, because both calls do
 * nothing while it is null. Each call swaps that field's single upstream source for the LiveData
 * the manager has just returned.
 */
package com.orange.care.conso.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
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
 * Each call forwards the manager's LiveData into the existing field, so observers attached
 * before a call see its result.
 */
class ConsumptionViewModel : ViewModel() {
	var clientId: String? = null
	var loading = false

	/**
	 * loadConsumption casts this field to MediatorLiveData, so assigning any other LiveData here
	 * makes that call throw ClassCastException; the same holds for transactionDetailData and
	 * getDetailCra.
	 */
	var consumptionData: LiveData<LoadResult<Consumption>> = MediatorLiveData()
	var transactionDetailData: LiveData<LoadResult<TransactionDetailResponse>> = MediatorLiveData()
	private var consumptionSource: LiveData<LoadResult<Consumption>>? = null
	private var transactionDetailSource: LiveData<LoadResult<TransactionDetailResponse>>? = null
	fun loadConsumption() {
		clientId?.let { clientId ->
			viewModelScope.launch {
				// A missing manager or missing data fails the cast with a NullPointerException
				val source = ConsumptionManagers.getManager(clientId)?.getConsumptionLiveData() as MutableLiveData<LoadResult<Consumption>>
				val target = consumptionData as MediatorLiveData<LoadResult<Consumption>>
				// Dropping the previous source stops an earlier request's LiveData from still
				// writing into target. It also lets addSource take back the same instance without
				// the IllegalArgumentException it throws for a source already added with a
				// different observer.
				consumptionSource?.let { target.removeSource(it) }
				consumptionSource = source
				target.addSource(source) { target.value = it }
			}
		}
	}

	fun getDetailCra(idTransaction: String, equipmentType: String) {
		clientId?.let { clientId ->
			viewModelScope.launch {
				loading = true
				val source = UserActivityManagers.getManager(clientId).getDetailConsoCra(idTransaction, equipmentType) as MutableLiveData<LoadResult<TransactionDetailResponse>>
				val target = transactionDetailData as MediatorLiveData<LoadResult<TransactionDetailResponse>>
				transactionDetailSource?.let { target.removeSource(it) }
				transactionDetailSource = source
				target.addSource(source) { target.value = it }
			}
		}
	}

}
