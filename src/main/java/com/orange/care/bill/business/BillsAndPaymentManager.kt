/*
 * Loads a contract's bill summary and older bill history over Retrofit, and keeps both in fields
 * and in a per-contract cache. Each fetch hands a request block to performGetOperation, which
 * passes the decoded body to a map function. billsAndPaymentMap and oldBillsMap update the fields
 * and cache them under "ID_BILLS_AND_PAYMENT-"/"ID_OLD_BILLS-" plus the contractId. onCacheReady
 * reads those same keys back. The partialContent flag carries the response code from the request
 * block into billsAndPaymentMap.
 */
package com.orange.care.bill.business

import android.content.Context
import android.net.UrlQuerySanitizer
import androidx.lifecycle.LiveData
import app.appointment.state.LoadResult
import app.bill.api.BillApi
import app.core.resources.AbstractCoreSettings
import app.core.resources.StringIds
import app.network.HttpClientFactory
import com.google.gson.GsonBuilder
import com.orange.care.bill.model.OldBillsResponse
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.model.json.LinkTypeDeserializer
import com.orange.care.core.model.link.Link
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BillsAndPaymentManager(context: Context, contractId: String) :
        AbstractMultiManager<BillApi>(context, contractId, HttpClientFactory(context, AppRequestContext.appErbFacturesBaseUrl)) {

    var billsAndPaymentLiveData: LiveData<LoadResult<BillsAndPayment>>? = null
    var oldBillsLiveData: LiveData<LoadResult<OldBillsResponse>>? = null
    var billsAndPayment: BillsAndPayment? = null
    var oldBillsResponse: OldBillsResponse? = null
    /**
     * Set by the request block before billsAndPaymentMap reads it; it stays null if no bills fetch
     * has run yet.
     */
    private var partialContent: Boolean? = null

    init {
        initManagerCache()
    }

    override fun buildService(builder: Retrofit.Builder): BillApi {
        val gsonBuilder = GsonBuilder()

        // Without this adapter, Gson would not apply LinkTypeDeserializer to Link fields in bill
        // responses.
        gsonBuilder.registerTypeAdapter(Link::class.java, LinkTypeDeserializer())

        return builder
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create())).build()
                .create(BillApi::class.java)
    }

    /**
     * For example, if partialContent is null and the stored summary had paymentIncident true, the
     * new summary keeps true; with no stored summary it gets false.
     */
    fun billsAndPaymentMap(billsAndPayment: BillsAndPayment): BillsAndPayment {

        // Without a fresh partial-content flag, fall back to the previously stored value
        billsAndPayment.paymentIncident = partialContent.let { ds: Boolean? ->
            ds
                    ?: this.billsAndPayment?.paymentIncident ?: false
        }
        manageGetResponse(billsAndPayment, "ID_BILLS_AND_PAYMENT-" + contractId)

        // Later fallbacks in this method read this field, and oldBillsMap attaches history to it.
        this@BillsAndPaymentManager.billsAndPayment = billsAndPayment
        return billsAndPayment
    }

    suspend fun fetchBillsAndPayment(detail: Boolean?): LiveData<LoadResult<BillsAndPayment>> {
        // The existing LiveData is reused unless shouldReload is set, so a different detail value
        // has no effect on a cached request.
        if (billsAndPaymentLiveData == null || shouldReload) {
            billsAndPaymentLiveData = performGetOperation(
                    ::billsAndPayment,
                    ::billsAndPaymentMap) {
                val response = service.getBillsAndPaymentInfo(contractId, detail)
                // 204: no content is reported as an error
                if (response.code() == 204) {
                    throw ErableException(null,
                            appContext.resources.getString(StringIds.noContentError), null);
                }
                // Reset on every call, so a 200 after an earlier 206 clears the payment incident.
                partialContent = false
                // 206: partial content marks a payment incident
                if (response.code() == 206) {
                    partialContent = true
                }
                return@performGetOperation response
            }

        }
        // Never null here, because the branch above assigns it whenever it is null.
        return billsAndPaymentLiveData!!
    }

    suspend fun fetchHistoricBills(sectionUrl: String): LiveData<LoadResult<OldBillsResponse>>? {
        val us = UrlQuerySanitizer()
        // Lets getValue return the query parameters without a sanitizer registered for each one; a
        // missing parameter yields null.
        us.setAllowUnregisteredParamaters(true);
        us.parseUrl(sectionUrl)
        "value for startDate " + us.getValue("startDate")
        // Unlike the bills fetch, this builds a new operation on every call.
        oldBillsLiveData = performGetOperation(
                ::oldBillsResponse,
                ::oldBillsMap
        ) {
            val response = service.getHistoricBills(us.getValue("startDate")
                    , us.getValue("endDate")
                    , us.getValue("credentialKeyForPdf")
                    , us.getValue("collection")
                    , us.getValue("cid")
            )
            if (response.code() == 204) {
                // Here a 204 is not turned into an error; it only flags the stored summary as
                // having no old bills, if a summary exists.
                billsAndPayment?.oldBillEmpty = true
            }
            return@performGetOperation response
        }
        return oldBillsLiveData
    }

    fun oldBillsMap(oldBillsResponse: OldBillsResponse): OldBillsResponse {
        // Re-caching the summary after this line stores it together with its history.
        billsAndPayment?.oldBills = oldBillsResponse
        this@BillsAndPaymentManager.oldBillsResponse = oldBillsResponse
        manageGetResponse(billsAndPayment, "ID_BILLS_AND_PAYMENT-" + contractId, false)

        manageGetResponse(oldBillsResponse, "ID_OLD_BILLS-" + contractId, false)
        return oldBillsResponse
    }


    override fun getMockInterceptor(): Interceptor? {
        return AbstractCoreSettings.getRetryInterceptor()
    }

    override suspend fun onCacheReady() {
        super.onCacheReady()
        billsAndPayment = getCached("ID_BILLS_AND_PAYMENT-" + contractId, BillsAndPayment::class.java)
        oldBillsResponse = getCached("ID_OLD_BILLS-" + contractId, OldBillsResponse::class.java)
    }

    companion object {
    }

}
