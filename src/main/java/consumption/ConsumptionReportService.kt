/*
 * Declares a Retrofit call that fetches one contract's consumption report, returning the raw
 * Response so callers can check its status.
 */
package consumption

import com.orange.care.consumptionreport.model.ConsumptionReport
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface ConsumptionReportService {
    /**
     * The cid argument fills the {cid} path segment, and the server is asked for JSON.
     */
    @Headers("Accept: application/json")
    @GET("facture/v1.0/consumptionsReport/contracts/{cid}")
    suspend fun getConsumptionReport(@Path("cid") cid: String) : Response<ConsumptionReport>
}
