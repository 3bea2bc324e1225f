/*
 * Holds one LiveData per offer request for a single contract, and contractId must be set before
 * any fetch method is called. Each fetch method looks up the offer manager for that contract
 * inside viewModelScope. It then replaces its own field with the LiveData the manager returns,
 * rather than posting a value into the existing instance. Cancellation is a two-step flow:
 * fetchCancellationOption loads the option details, and postOptionCancellation sends the
 * cancellation of an option code.
 */
package com.orange.care.o2.ui.o2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.appointment.state.LoadResult
import app.managers.O2ManagerRegistry

import com.orange.care.o2.model.o2.O2Offer
import com.orange.care.o2.model.o2.O2PartnerOptionLink
import com.orange.care.o2.model.o2.cancellation.O2CancellationConfirm
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.care.o2.model.o2.globetrotter.O2DestinationInfosResponse

import kotlinx.coroutines.launch

class O2OfferVM : ViewModel() {
    var offerLiveData = MutableLiveData<LoadResult<O2Offer>>()
    var destinationInfosLiveData = MutableLiveData<LoadResult<O2DestinationInfosResponse>>()
    var cancellationOptionLiveData = MutableLiveData<LoadResult<O2CancellationOption>>()
    var cancellationConfirmLiveData = MutableLiveData<LoadResult<O2CancellationConfirm>>()
    var partnerOptionLinkLiveData = MutableLiveData<LoadResult<O2PartnerOptionLink>>()

    /**
     * While this is null, every fetch method returns at once without launching any work.
     */
    var contractId: String? = null

    fun fetchOffer() {
        contractId?.let { contractId ->
            viewModelScope.launch {
                // The field now points at the manager's LiveData, so observers must observe the
                // new instance to receive the offer.
                offerLiveData = O2ManagerRegistry.getOfferManager(contractId)?.getOfferLiveData() as MutableLiveData<LoadResult<O2Offer>>
            }
        }
    }

    fun fetchDestinationInfos(fromDest: String, toDest: String) {
        contractId?.let { contractId ->
            viewModelScope.launch {
                // fromDest and toDest are passed to the manager unchanged, and the result replaces
                // destinationInfosLiveData.
                destinationInfosLiveData = O2ManagerRegistry.getOfferManager(contractId)?.getDestinationInfos(fromDest, toDest) as MutableLiveData<LoadResult<O2DestinationInfosResponse>>
            }
        }
    }

    fun fetchCancellationOption(option: String) {
        contractId?.let { contractId ->
            viewModelScope.launch {
                // The option string is forwarded to the manager's cancellation lookup, giving the
                // details shown before the user confirms.
                cancellationOptionLiveData = O2ManagerRegistry.getOfferManager(contractId)?.getOptionCancellation(option) as MutableLiveData<LoadResult<O2CancellationOption>>
            }
        }
    }

    fun postOptionCancellation(optionCode: String) {
        contractId?.let { contractId ->
            viewModelScope.launch {
                // Unlike the three reads above, this sends the cancellation of optionCode, and the
                // outcome is delivered through cancellationConfirmLiveData.
                cancellationConfirmLiveData =
                    O2ManagerRegistry.getOfferManager(contractId)?.postOptionCancellation(optionCode) as MutableLiveData<LoadResult<O2CancellationConfirm>>
            }
        }
    }
}
