/*
 * Fetches, caches and updates a family and its members through a family HTTP API, using the
 * Retrofit service and cache helpers that AbstractManager provides. When the cache is ready, the
 * stored family is read back into familyCache. getFamily wraps a fetch in LiveData, and its
 * results pass through familyMap, which stores them and keeps them in memory. Calls that change
 * data set shouldReload, so the next getFamily builds a fresh LiveData. selectMember leaves family
 * state alone and only asks session managers to reload contracts and a member's dashboard.
 */
package com.orange.care.family.business

import android.content.Context
import androidx.lifecycle.LiveData
import family.network.FamilyApi
import com.google.gson.Gson
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.family.model.AssociatedContractsBody
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.model.MemberBody
import com.orange.care.family.model.PersonalInfoBody
import com.orange.care.portfolio.model.CarrouselItem
import com.orange.care.portfolio.model.CarrouselItemType
import app.core.resources.AbstractCoreSettings
import app.network.HttpClientFactory
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import app.appointment.state.LoadResult
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FamilyManager(context: Context) : AbstractManager<FamilyApi>(
    context,
    object : HttpClientFactory(context, AppRequestContext.appErbFamilleBaseUrl) {
        // Calls to this API are never retried automatically on connection failure
        override fun createOkHttpBuilder(): OkHttpClient.Builder {
            val builder = super.createOkHttpBuilder()
            builder.retryOnConnectionFailure(false)
            return builder
        }
    }
) {

    // Null until onCacheReady finds a stored family or familyMap receives a fetched one;
    // updateFamilyMember edits it in place.
    var familyCache: Family? = null

    /** The family held in memory, as most callers name it. */
    val family: Family?
        get() = familyCache
    private var familyLiveData: LiveData<LoadResult<Family>>? = null

    // Starts the cache setup; the stored family is read back in the onCacheReady override below.
    init {
        initManagerCache()
    }

    override suspend fun onCacheReady() {
        super.onCacheReady()
        // Reads the same ID_FAMILY key that familyMap writes through manageGetResponse.
        familyCache = getCached(ID_FAMILY, Family::class.java)
    }

    suspend fun associatedContracts(
        family: Family,
        member: FamilyMember
    ): LoadResult<FamilyMember> {
        val bodyJson = Gson().toJson(AssociatedContractsBody.fromMember(member))
        // Round-tripping through JSON yields a separate AssociatedContractsBody, and that copy is
        // the one toRequestBody serialises.
        val body = Gson().fromJson(bodyJson, AssociatedContractsBody::class.java)
        val result = getGenericNetworkResponse { service.updateAssociatedContracts(family.id, member.id, toRequestBody(body)) }
        // Set whatever the result, so even a failed update makes the next getFamily refetch.
        shouldReload = true
        return result
    }

    override fun buildService(builder: Retrofit.Builder): FamilyApi {
        return builder.addConverterFactory(GsonConverterFactory.create(Gson())).build()
            .create(FamilyApi::class.java)
    }

    suspend fun createFamilyMember(family: Family, member: FamilyMember): LoadResult<FamilyMember> {
        val bodyJson = Gson().toJson(MemberBody.fromMember(member))
        val body = Gson().fromJson(bodyJson, MemberBody::class.java)
        // Unlike the other updates, this leaves shouldReload unchanged.
        return getGenericNetworkResponse { service.addFamilyMember(family.id, toRequestBody(body)) }
    }

    // Each call serialises src with a new Gson into a UTF-8 JSON body.
    private fun toRequestBody(src: Any?) =
        RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(src))

    suspend fun deleteFamilyMember(
        family: Family,
        mid: String
    ): LoadResult<FamilyMember> {
        return getGenericNetworkResponse { service.deleteFamilyMember(family.id, mid) }
    }

    // Persists the fetched family and keeps it in memory
    private fun familyMap(family: Family): Family {
        manageGetResponse(family, ID_FAMILY)
        familyCache = family
        return family
    }

    override fun getMockInterceptor(): Interceptor? {
        return AbstractCoreSettings.getMockInterceptor()
    }

    fun getFamily(create: Boolean = true, withRoles: Boolean = false): LiveData<LoadResult<Family>> {
        // Because create defaults to true, a call with default arguments always rebuilds. The held
        // LiveData is reused only when create is false and no reload is flagged, and shouldReload
        // is not cleared here.
        if (familyLiveData == null || shouldReload || create) {
            familyLiveData = createLiveData(
                ::familyCache,
                ::familyMap
            ) { service.getFamilies(create, withRoles) }
        }
        // Not null here, since the branch above assigns it whenever it was null.
        return familyLiveData!!
    }

    // Checks visible members first, then hiddenMembers; returns null when no family is cached or
    // no id matches.
    fun findMember(memberId: String?) = familyCache?.getMemberById(memberId) ?: familyCache?.hiddenMembers?.firstOrNull { it.id == memberId }

    /** Puts [member] in place of the held member of the same id; [forceReload] also flags a refetch. */
    fun updateFamilyMember(member: FamilyMember?, forceReload: Boolean = true) {
        member?.let { familyCache?.updateFamilyMember(it) }
        if (forceReload) shouldReload = true
    }

    fun selectMember(familyMember: FamilyMember?, reloadDashboard: Boolean = true) {
        // A null member yields an empty id, so the dashboard is requested for "" with an empty
        // first name.
        val memberId = familyMember?.id ?: ""
        // Contracts are reloaded even when reloadDashboard is false.
        SessionManager.contractsManager.forceReload()
        if (reloadDashboard) {
            SessionManager.getDashboardManager(memberId).getDashboard(
                CarrouselItem(CarrouselItemType.member, familyMember?.firstName ?: "", familyMember?.id)
            )
        }
    }

    suspend fun updatePersonalInfo(
        family: Family,
        member: FamilyMember
    ): LoadResult<FamilyMember> {
        val bodyJson = Gson().toJson(PersonalInfoBody.fromMember(member))
        val body = Gson().fromJson(bodyJson, PersonalInfoBody::class.java)
        val result = getGenericNetworkResponse {
            service.updatePersonalInfo(
                family.id, member.id, toRequestBody(body)
            )
        }
        shouldReload = true
        return result
    }

    companion object {
        private const val ID_FAMILY = "ID_FAMILY"
    }

    fun getNewFamily(create: Boolean, withRoles: Boolean): LiveData<LoadResult<Family>> {
        // Skips familyMap and familyLiveData, so this result is neither stored nor put in
        // familyCache.
        return createLiveData { service.getFamilies(create, withRoles) }
    }

}
