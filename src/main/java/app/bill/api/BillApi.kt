/*
 * Declares two Retrofit suspend endpoints for bill data: a bill history bounded by dates, and a
 * bills-and-payment summary for one contract. Both return a raw Response for the caller to check.
 */
package app.bill.api

import com.orange.care.bill.model.OldBillsResponse
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface BillApi {
    /**
     * All five queries are non-null Strings, so each is always sent.
     */
    @GET("facture/historicBills")
    @Headers("Accept: application/json")
    suspend fun getHistoricBills(
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("credentialKeyForPdf") credentialKeyForPdf: String,
        @Query("collection") collection: String,
        @Query("cid") cid: String,
    ): Response<OldBillsResponse>

    /**
     * cid fills the path segment, and a null detail is omitted.
     */
    @GET("facture/v2.0/billsAndPaymentInfos/users/current/contracts/{cid}")
    @Headers("Accept: application/json")
    suspend fun getBillsAndPaymentInfo(
        @Path("cid") cid: String,
        @Query("detail") detail: Boolean?,
    ): Response<BillsAndPayment>

}
