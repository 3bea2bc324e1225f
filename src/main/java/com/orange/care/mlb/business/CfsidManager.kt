/*
 * Fetches a device instance for a serial number through the DeviceInstanceApi Retrofit service,
 * using an HTTP client built for the homelan base URL. buildService adds a Gson converter to the
 * builder it receives and creates the service. getCfsid wraps the service call in
 * getGenericNetworkResponse, which yields a LoadResult<CfsidValue>. getMockInterceptor returns
 * null, so this manager supplies no mock interceptor.
 */
package com.orange.care.mlb.business

import android.content.Context
import app.appointment.state.LoadResult
import app.network.HttpClientFactory
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.mlb.model.CfsidValue
import mlb.api.DeviceInstanceApi
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CfsidManager(context: Context): AbstractManager<DeviceInstanceApi>(
        context,
        HttpClientFactory(context, AppRequestContext.appErbHomelanBaseUrl)
) {

    override fun buildService(builder: Retrofit.Builder): DeviceInstanceApi {
        return builder
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(DeviceInstanceApi::class.java)
    }

    /**
     * The serial number is passed to the API unchanged, even when it is null.
     */
    suspend fun getCfsid(serialNumber: String?): LoadResult<CfsidValue> =
            getGenericNetworkResponse {
                service.fetchDeviceInstance(serialNumber)
            }

    /** no mock interceptor for this API **/
    override fun getMockInterceptor(): Interceptor? = null


    companion object {
    }
}
