/*
 * Manager base that keeps the contract id it was built with as read-only initialContractId beside
 * a settable contractId, and logs contractId after the superclass cache step. Null context or
 * retrofitBuilder fails at construction.
 */
package com.orange.care.core.business.retrofit

import android.content.Context
import app.common3.AppLogger
import app.network.builders.RetrofitBuilders

/**
 * Abstract manager class that can handle multiple contract ids
 */
abstract class AbstractMultiManager<T> internal constructor(context: Context?, pContractId: String, retrofitBuilder: RetrofitBuilders?) : AbstractManager<T>(context!!, retrofitBuilder!!) {

    var initialContractId = pContractId
        private set

    var contractId: String = pContractId

    override suspend fun onCacheReady() {
        super.onCacheReady()
        AppLogger.verbose("AbstractManager", "contractId -> $contractId")
    }
}
