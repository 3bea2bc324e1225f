package com.orange.care.mlb.business

import com.google.gson.Gson
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.ServicesStatusError
import app.common3.AppLogger
import retrofit2.Response

internal suspend fun getServiceStatusResponse(receiver: HomelanManager, forceRefresh: Boolean?, currentServices: String): Response<ServicesStatus> {
    // A non-null, non-true forceRefresh uses the plain status call; only true uses the refresh
    // variant.
    val response = if (forceRefresh != true) receiver.api.getServicesStatus(receiver.deviceId, currentServices) else receiver.api.getVmServicesStatusRefresh(receiver.deviceId, currentServices)
    // The cache is reset to a no-error status first, so a failed call never leaves an older result
    // in place.
    receiver.putInCacheInternal(currentServices, ServicesStatus(partial = false, error = false))
    if (response.code() == 206) { //this means there are errors for one or more services, so we should try to display data for the successful ones
        // HTTP 206 means some services failed: the body is kept but marked partial so the
        // successful ones can still be shown.
        response.body()?.apply { partial = true }
    } else if (response.code() == 404) { //this means there are errors for all services, so we should display the service error page
        // HTTP 404 means every service failed, so the cached entry is marked as an error.
        receiver.putInCacheInternal(currentServices, ServicesStatus(partial = false, error = true))
    } else if (response.code() == 421) {
        // the error body describes a service error that is rethrown
        val json = response.errorBody()?.string()
        val gson = Gson()
        try {
            val serviceError = gson.fromJson(json, ServicesStatusError::class.java)
            // The parsed error is thrown as the exception; it leaves this function without caching
            // anything further.
            if (serviceError != null) throw serviceError
        } catch (e: com.google.gson.JsonSyntaxException) {
            // unparsable error body: the response is returned as is
        }
    } else {
        AppLogger.verbose("HomelanManager", "Case http code " + response.code())
        receiver.putInCacheInternal(currentServices,  ServicesStatus(partial = false, error = false))
    }
    // Only 2xx responses overwrite the cache with the body, so a 206 body replaces the entry set
    // above.
    if (response.isSuccessful) {
        receiver.putInCacheInternal(currentServices, response.body())
    }
    return response!!
}
