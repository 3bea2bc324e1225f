/*
 * Fetches bill and historic bill PDFs from a Retrofit service and returns a cached copy when
 * PdfPersister has one. Both fetch methods follow one flow: set pdfFileName, build a cache key
 * from the contract id and date, and try the cache. On a miss they call the service through
 * getGenericNetworkResponse and save a successful result under that key. The HTTP client applies
 * timeouts from AppRequestContext and a progress interceptor that turns download progress into a
 * percentage posted on the bus.
 */
package com.orange.care.billpdf.business

import android.content.Context
import android.os.Looper

import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.DeviceInfo
import app.contract.LengthedValue
import billing.pdf.ResponseConverters
import app.net.progress.ProgressInterceptor
import app.network.HttpClientFactory
import bus.BusProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.orange.care.bill.model.OldBill
import com.orange.care.bill.model.PDFInfo
import api.BillPdfApi
import com.orange.care.billpdf.model.CorePDF
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.model.json.LinkTypeDeserializer
import com.orange.care.core.model.link.Link
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import pdf.cache.PdfPersister
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class BillPdfManager(context: Context) : AbstractManager<BillPdfApi>(context, object: HttpClientFactory(context, AppRequestContext.appErbFacturesBaseUrl) {
    override fun createOkHttpBuilder(): OkHttpClient.Builder {
        return super.createOkHttpBuilder().apply {
            connectTimeout(AppRequestContext.httpTimeOut.toLong(), TimeUnit.MILLISECONDS)
            readTimeout(AppRequestContext.httpReadTimeout.toLong(), TimeUnit.MILLISECONDS)
            interceptors().add(ProgressInterceptor(object : ProgressInterceptor.ProgressListener {
                override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                    AppLogger.verbose("ErableRetrofitProvider", "Update = $bytesRead / $contentLength with done status = $done")
                    // Percentage truncated to an int: 500 of 2000 bytes gives 25. A contentLength
                    // of zero or less reports 0 rather than dividing by zero.
                    val lengthedValue = if (contentLength > 0) (bytesRead.toFloat() / contentLength * 100).toInt() else 0
                    // Progress events are posted on the main thread
                    android.os.Handler(Looper.getMainLooper())
                            .post { BusProvider.post(LengthedValue(lengthedValue, contentLength)) }
                }
            }))
        }
    }
}) {

    /**
     * File name of the last requested PDF.
     */
    var pdfFileName: String? = null

    override fun buildService(builder: Retrofit.Builder): BillPdfApi {
        return builder.apply {
            val gson: Gson = GsonBuilder()
                    .registerTypeAdapter(Link::class.java, LinkTypeDeserializer())
                    .create()
            // Retrofit asks converter factories in the order they were added, so
            // ResponseConverterFactory gets the first chance at each type and Gson handles the
            // rest, with LinkTypeDeserializer for Link values.
            addConverterFactory(ResponseConverters.ResponseConverterFactory(appContext))
            addConverterFactory(GsonConverterFactory.create(gson))
        }.build().create(BillPdfApi::class.java)
    }

    suspend fun getBillPDF(bill: PDFInfo, contractId: String): LoadResult<CorePDF> {
        // The date is asserted non-null, so a PDFInfo without a date throws before the cache is
        // read. pdfFileName is overwritten even if the load later fails.
        pdfFileName = getPdfNameWithDate(contractId, bill.date!!)

        // The key keeps the raw date: contract C1 with date x-y gives key C1_x-y, while the file
        // name becomes facture_C1_x_y.pdf.
        val keyCache = "${contractId}_${bill.date}"

        AppLogger.warning("BillPdfManager", "observeGetBillPDF $pdfFileName")

        // A cache hit returns at once and skips both the network call and the save.
        getCachedPDF(keyCache)?.let { return LoadResult.Success(it) }

        return getGenericNetworkResponse {
            service.getBillPdf(userAgent = DeviceInfo.getUserAgent(),
                    appName = AppRequestContext.appErbName!!,
                    appVersion = AppRequestContext.appVersion!!,
                    os = AppRequestContext.os,
                    date = bill.date!!,
                    credentialKey = bill.credentialKey!!,
                    imageDirectory = bill.imageDirectory!!,
                    collectionValue = bill.collection!!)
        }.also {
            // Only successful results are cached and failures pass through unchanged. Nothing is
            // saved when getInstance() yields null.
            if (it is LoadResult.Success) {
                PdfPersister.getInstance()?.run {
                    saveToCache(it.data, keyCache)
                }
            }
        }
    }

    /**
     * Merged filename: facture_CONTRACT-ID_DATE format.
     */
    private fun getCachedPDF(keyCache: String) =
            PdfPersister.getInstance()?.readCachedPdf(keyCache, "factures", Companion::getPdfNameWithDate)

    // Same flow as getBillPDF, but the request is identified by the OldBill entity and partition
    // fields. The key format is shared, so a bill and a historic bill with equal contract and date
    // read the same cache entry.
    suspend fun getHistoricPDF(oldBill: OldBill, contractId: String): LoadResult<CorePDF> {
        pdfFileName = getPdfNameWithDate(contractId, oldBill.date!!)

        val keyCache = "${contractId}_${oldBill.date}"

        AppLogger.warning("BillPdfManager", "observeGetHistoricPDF $pdfFileName")

        getCachedPDF(keyCache)?.let { return LoadResult.Success(it) }

        return getGenericNetworkResponse {
            service.getHistoricPdf(
                    userAgent = DeviceInfo.getUserAgent(),
                    appName = AppRequestContext.appErbName!!,
                    appVersion = AppRequestContext.appVersion!!,
                    os = AppRequestContext.os,
                    contractId = contractId,
                    entityName = oldBill.entityName!!,
                    partitionKeyName = oldBill.partitionKeyName!!,
                    partitionKeyValue = oldBill.partitionKeyValue!!,
                    tecId = oldBill.tecId!!)
        }.also {
            if (it is LoadResult.Success) {
                PdfPersister.getInstance()?.run {
                    saveToCache(it.data, keyCache)
                }
            }
        }
    }

    // Null means this manager supplies no mock interceptor.
    override fun getMockInterceptor(): Interceptor? {
        return null
    }

    companion object {
        fun getPdfNameWithDate(contractId: String, date: String): String {
            // Every hyphen is replaced, so x-y-z becomes x_y_z, and a date without hyphens is used
            // as is.
            return String.format("facture_%s_%s.pdf", contractId, date.replace("-".toRegex(), "_"))
        }
    }
}
