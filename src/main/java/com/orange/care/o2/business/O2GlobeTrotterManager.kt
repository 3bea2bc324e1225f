/*
 * Builds a Retrofit SynonymsApi client for the offer-options base URL, with Gson parsing
 * responses. It exposes two ways to get synonyms. One is a fixed, locally built list of
 * destination countries. The other is a live lookup that passes type and alias to the service
 * inside createLiveData.
 */
package com.orange.care.o2.business

import android.content.Context
import app.api.SynonymsApi
import app.network.HttpClientFactory
import com.google.gson.GsonBuilder
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.o2.model.o2.globetrotter.O2Synonym
import com.orange.care.o2.model.o2.globetrotter.O2SynonymResult
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class O2GlobeTrotterManager(context: Context) : AbstractManager<SynonymsApi>(context, HttpClientFactory(context, AppRequestContext.appErbOffreOptionsBaseUrl
)) {
    override fun buildService(builder: Retrofit.Builder): SynonymsApi {
        // A plain Gson with no registered adapters, so response fields map onto model fields by
        // name or @SerializedName.
        val gson = GsonBuilder()
            .create()
        return builder
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create<SynonymsApi>(SynonymsApi::class.java)
    }

    companion object {}

    /**
     * Null means no mock interceptor is supplied for this manager.
     */
    override fun getMockInterceptor(): Interceptor? = null

    /**
     * Makes no network call: the result is always the same six entries, in a fixed order.
     */
    fun getSynonyms(): O2SynonymResult {
        val aal = O2Synonym("ESP", "ES", "Espagne")
        val gbp = O2Synonym("USA", "US", "Etats-Unis")
        val jpy = O2Synonym("ITA", "IT", "Italie")
        val mad = O2Synonym("MAR", "MA", "Maroc")
        val thb = O2Synonym("THA", "TH", "Thaïlande")
        val list = mutableListOf<O2Synonym>()
        // This first entry has no codes, only the "Top destinations" label, and sits before the
        // five countries as a heading.
        list.add(O2Synonym(destinationCode = null, countryCode = null, aliasDescription = "Top destinations"))
        list.add(aal)
        list.add(gbp)
        list.add(jpy)
        list.add(mad)
        list.add(thb)
        return O2SynonymResult(synonyms = list)
    }

     /**
      * Live lookup by type and alias; the service is built by the base manager, so it is never null
      * here.
      */
     suspend fun getSynonymResult(type: String, alias: String) = createLiveData {
        service.getSynonyms(type, alias)
    }
}
