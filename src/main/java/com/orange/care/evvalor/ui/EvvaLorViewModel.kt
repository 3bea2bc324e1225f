/*
 * Keeps a contract id and a LiveData of LoadResult<EvvaLor>, and runs fetch, update, subscribe and
 * unsubscribe through the manager that EvvaLorRegistry returns for that contract. Each method does
 * nothing while contractId is null, so the id must be set first. Each one launches on
 * viewModelScope and then swaps evvaLor for the LiveData the manager returns.
 */
package com.orange.care.evvalor.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import evvalor.EvvaLorRegistry
import com.orange.care.evvalor.model.EvvaLor
import app.appointment.state.LoadResult
import kotlinx.coroutines.launch

class EvvaLorViewModel : ViewModel() {
    /**
     * While this is null, every method below returns without launching anything.
     */
    var contractId: String? = null

    var evvaLor: MutableLiveData<LoadResult<EvvaLor>> = MutableLiveData()


    fun fetchEvvaLor() {
        this.contractId?.let {
            // The assignment runs inside launch, so evvaLor may still be the old object when
            // fetchEvvaLor returns.
            viewModelScope.launch {
                // This replaces the evvaLor object instead of posting a value, so observers
                // attached to the earlier LiveData receive nothing from this call.
                evvaLor =
                    EvvaLorRegistry.instance.getManager(it)?.getEvvaLorLD() as MutableLiveData<LoadResult<EvvaLor>>
            }
        }
    }

    fun updateEvvaLor(content: String) {
        this.contractId?.let {
            viewModelScope.launch {
                // If getManager returns null, the safe call gives null and the cast to a non-null
                // MutableLiveData throws inside the coroutine. The same holds in the other three
                // methods.
                evvaLor =
                    EvvaLorRegistry.instance.getManager(it)?.setEvvaLorLD(content) as MutableLiveData<LoadResult<EvvaLor>>
            }
        }
    }

    fun subscribeEvvaLor(shortresponse: Boolean, content: String) {
        this.contractId?.let {
            viewModelScope.launch {
                evvaLor =
                    EvvaLorRegistry.instance.getManager(it)?.subscribeEvvaLorLD(
                        shortresponse,
                        content
                    ) as MutableLiveData<LoadResult<EvvaLor>>
            }
        }
    }

    /**
     * No content is sent here, and only contractId selects the manager.
     */
    fun unsubscribeEvvaLor() {
        this.contractId?.let {
            viewModelScope.launch {
                evvaLor =
                    EvvaLorRegistry.instance.getManager(it)?.unsubscribeEvvaLorLD() as MutableLiveData<LoadResult<EvvaLor>>
            }
        }
    }
}
