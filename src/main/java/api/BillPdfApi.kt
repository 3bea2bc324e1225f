package api

import com.orange.care.billpdf.model.CorePDF
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for the PDF of a bill: the current bills by their credential key, the older
 * ones by their archive keys. The response body is turned into a [CorePDF] by the PDF converter.
 */
interface BillPdfApi {

    @GET("facture/v1.0/pdf")
    suspend fun getBillPdf(
        @Header("X-Erable-UA") userAgent: String,
        @Header("X-App-Name") appName: String,
        @Header("X-App-Version") appVersion: String,
        @Header("X-App-OS") os: String?,
        @Query("date") date: String,
        @Query("credentialKey") credentialKey: String,
        @Query("imageDirectory") imageDirectory: String,
        @Query("collection") collectionValue: String
    ): Response<CorePDF>

    @GET("facture/v1.0/historicPdf/contracts/{cid}")
    suspend fun getHistoricPdf(
        @Header("X-Erable-UA") userAgent: String,
        @Header("X-App-Name") appName: String,
        @Header("X-App-Version") appVersion: String,
        @Header("X-App-OS") os: String?,
        @Path("cid") contractId: String,
        @Query("entityName") entityName: String,
        @Query("partitionKeyName") partitionKeyName: String,
        @Query("partitionKeyValue") partitionKeyValue: String,
        @Query("tecId") tecId: String
    ): Response<CorePDF>
}
