/*
 * Looks up a device instance by sending the serial number as a request header and reads the JSON
 * reply as CfsidValue.
 */
package mlb.api

import com.orange.care.mlb.model.CfsidValue
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * Device instance API service
 */
interface DeviceInstanceApi {

    @Headers("Accept: application/json")
    @GET("mlb/wt/v1/device/instance")
    suspend fun fetchDeviceInstance(@Header("serialNumber") serialNumber: String?): Response<CfsidValue>
}
