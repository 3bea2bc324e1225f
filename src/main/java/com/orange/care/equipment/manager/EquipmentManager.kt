/*
 * Fetches a contract's equipment and characteristics, loads WifiZen data, and posts action
 * statuses and WifiZen satisfaction through the EquipmentApi built in buildService. Equipment and
 * characteristics responses go through equipmentMap and characteristicsMap. These hand each
 * response to manageGetResponse under a key of the form prefix-contractId-usageCode and keep it in
 * the public fields. onCacheReady reads those same keys back into the fields, so both sides must
 * build identical keys. WifiZen requests and posted actions skip the map step.
 */
package com.orange.care.equipment.manager

import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.equipment.api.EquipmentApi
import app.network.HttpClientFactory
import com.google.gson.GsonBuilder
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.equipment.model.ActionStatus
import com.orange.care.equipment.model.Characteristics
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.model.wifizen.WifiZen
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class EquipmentManager(context: Context, contractId: String, val usageCode : String) : AbstractMultiManager<EquipmentApi>(context, contractId, HttpClientFactory(context,
    AppRequestContext.appErbEquipementsBaseUrl)
) {

    companion object {
        private const val TAG = "EquipmentManager"
        /**
         * Key prefixes. Each is joined with contractId and the constructor's usageCode property,
         * never a method argument.
         */
        private const val ID_CHARACTERISTICS_CACHE = "ID_CHARACTERISTICS"
        private const val ID_EQUIPMENT_CACHE = "ID_EQUIPMENT"
    }

    init {
        initManagerCache()
    }

    var equipment: Equipment? = null
    var characteristics: Characteristics? = null
    /**
     * Keeps one equipment LiveData so that repeated calls share it.
     */
    private var equipmentLiveData: LiveData<LoadResult<Equipment>>? = null

    /**
     * A new LiveData is built on every call, with characteristicsMap applied to the response.
     */
    fun getEquipmentCharacteristicsLD(usageCode: String) : LiveData<LoadResult<Characteristics>> {
        return createLiveData(this::characteristics, this::characteristicsMap) {
            service.getCharacteristics(contractId, usageCode)
        }
    }

    fun getEquipmentLD(usageCode: String) : LiveData<LoadResult<Equipment>> {
        // The stored LiveData is reused unless none exists yet or shouldReload is set. While it is
        // reused, the usageCode passed in is ignored, so the first call's value stays in effect.
        if(equipmentLiveData == null || shouldReload) {
            equipmentLiveData = createLiveData(this::equipment, this::equipmentMap) {
                service.getEquipment(contractId, usageCode)
            }
        }
        return equipmentLiveData!!
    }

    fun getWifiZenLD(usageCode: String) : LiveData<LoadResult<WifiZen>> {
        // WifiZen is never cached in memory or on disk, so every call goes to the network.
        return createLiveData {
            service.getWifiZen(contractId, usageCode)
        }
    }

    fun postStatusLD(usageCode: String, actionId: String, status: ActionStatus.StatusEnum) : LiveData<LoadResult<ActionStatus>> {
        return createLiveData {
            service.postAction(contractId, usageCode, actionId, toStatusRequestBody(status))
        }
    }

    fun postWifiZenLD(usageCode: String, satisfied: Boolean) : LiveData<LoadResult<Void>> {
        return createLiveData {
            // Builds the JSON body by hand. For example, satisfied = true gives {"satisfied":
            // true}.
            val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), "{\"satisfied\": $satisfied}")
            service.postWifiSerenite(contractId, usageCode, body)
        }
    }

    /**
     * Only a Gson converter is added to the builder supplied by the base class.
     */
    override fun buildService(builder: Retrofit.Builder): EquipmentApi {
        return builder
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(EquipmentApi::class.java)
    }

    override fun getMockInterceptor(): Interceptor? {
        return null
    }

    fun characteristicsMap(response: Characteristics): Characteristics {
        // For example, contract "C1" and usage "U1" give the key "ID_CHARACTERISTICS-C1-U1", which
        // is the key onCacheReady reads.
        manageGetResponse(response, "$ID_CHARACTERISTICS_CACHE-$contractId-$usageCode")
        characteristics = response
        return response
    }

    fun equipmentMap(response: Equipment): Equipment {
        manageGetResponse(response, "$ID_EQUIPMENT_CACHE-$contractId-$usageCode")
        equipment = response
        return response
    }

    override suspend fun onCacheReady() {
        // super runs first, then both fields are loaded from the keys written by the map methods.
        super.onCacheReady()
        equipment = getCached("$ID_EQUIPMENT_CACHE-$contractId-$usageCode", Equipment::class.java)
        characteristics = getCached("$ID_CHARACTERISTICS_CACHE-$contractId-$usageCode", Characteristics::class.java)
    }

    fun toStatusRequestBody(status: ActionStatus.StatusEnum) : RequestBody {
        // Wraps the single enum value in an ActionStatus, serializes it with Gson, and logs the
        // JSON at verbose level before sending.
        val body = GsonBuilder().create().toJson(ActionStatus(status))
        AppLogger.verbose(TAG, body)
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), body)
    }
}
