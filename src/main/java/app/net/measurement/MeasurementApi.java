/*
 * Retrofit endpoint that POSTs one speed test result as the request body and returns the raw
 * response.
 */
package app.net.measurement;

import com.orange.labs.speedtestcore.model.test.TestResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MeasurementApi {
    @POST("v2/network/measurement")
    Call<ResponseBody> postMeasurement(@Body TestResult jsonObject);
}
