/*
 * Retrofit interface for a GET on v4/network/servicesStatus, sending latitude and longitude as
 * query parameters and the bearer value in the MR_BEARER header.
 */
package app.network2;

import com.orange.labs.mrusagequality.model.ServiceStatusListRes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ServiceStatusApi {
    /**
     * Call to get the services status
     */
    @GET("v4/network/servicesStatus")
    Call<ServiceStatusListRes> getServicesStatus(@Query("lat") String lat, @Query("lng") String lng, @Header("MR_BEARER") String bearer);
}
