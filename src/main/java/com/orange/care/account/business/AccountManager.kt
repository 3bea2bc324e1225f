/*
 * Loads, caches and updates a user's account data over a Retrofit account API and exposes the
 * reads as LiveData of LoadResult. Each of five GET endpoints has a lazily built LiveData field
 * and an in-memory cache field; onCacheReady fills the caches from stored data, and the matching
 * map function persists and records each fresh response. Writes (permission, avatar, contact,
 * civility change) serialise their bodies to JSON with a plain Gson and return one LoadResult. The
 * civility change request reads the shared filesUploadManager and civilityChangePost, which reset
 * replaces and clears. The consent helpers build a contract consent, post it and report back
 * through callbacks.
 */
package com.orange.care.account.business

import app.appointment.navigation.AccountModule
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.GsonBuilder
import com.ob1.core.file.FileAttachment
import com.ob1.core.file.FilesUploadManager
import com.orange.care.account.model.AccountResponse
import com.orange.care.account.model.AuthenticationResponse
import com.orange.care.account.model.AvatarResponse
import com.orange.care.account.model.ChangeCivilityPerson
import com.orange.care.account.model.ChangeCivilityResponse
import com.orange.care.account.model.CivilityChangePost
import com.orange.care.account.model.ConfidentialityPermissionState
import com.orange.care.account.model.ConfidentialityResponse
import com.orange.care.account.model.ContactResponse
import com.orange.care.account.model.PermissionResponse
import com.orange.care.account.model.PostCivilityAttachmentsResponse
import com.orange.care.compref.model.PutConsentsBody
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.model.json.LinkTypeDeserializer
import com.orange.care.core.model.link.Link
import com.orange.care.rdv.model.account.ContactInformations
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.network.HttpClientFactory
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.appointment.state.LoadResult
import app.resources.ElneTraProvider
import app.account.api.AccountApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.core.resources.AbstractCoreSettings
import java.util.HashMap

/**
 * Builds its HTTP client for the account base URL held by AppRequestContext, and primes the
 * manager cache as soon as it is constructed.
 */
class AccountManager(context: Context) : AbstractManager<AccountApi>(context, HttpClientFactory(context, AppRequestContext.appErbCompteBaseUrl)) {

    /**
     * Holds the attachments that setChangeCivilityRequest uploads; only reset swaps it for an
     * empty instance, so callers must not keep an old reference across a reset.
     */
    var filesUploadManager: FilesUploadManager = FilesUploadManager()
        private set

    /**
     * Created on first request and rebuilt whenever shouldReload is set; otherwise each caller
     * gets the same instance.
     */
    private var confidentialityLiveData: LiveData<LoadResult<ConfidentialityResponse>>? = null
    private var accountLiveData: LiveData<LoadResult<AccountResponse>>? = null
    private var changeCivilityLiveData: LiveData<LoadResult<ChangeCivilityResponse>>? = null
    private var avatarLiveData: LiveData<LoadResult<AvatarResponse>>? = null
    private var authenticationLiveData: LiveData<LoadResult<AuthenticationResponse>>? = null

    /**
     * Filled from stored data in onCacheReady and overwritten by the matching map function after
     * each successful fetch.
     */
    private var confidentialityCache: ConfidentialityResponse? = null
    var accountCache: AccountResponse? = null
    var changeCivilityCache: ChangeCivilityResponse? = null
    /**
     * Restored from the store under CIVILITY_CHANGE_DATA_ID and cleared by reset; it is the form
     * part of the civility upload and is left out when null.
     */
    var civilityChangePost: CivilityChangePost? = null
    var avatarCache: AvatarResponse? = null
    var authenticationCache: AuthenticationResponse? = null

    init {
        initManagerCache()
    }

    override fun getMockInterceptor(): Interceptor? = AbstractCoreSettings.debugInterceptor

    /**
     * Genere un service Retrofit à partir du builder et de l'interface fournie.
     */
    override fun buildService(builder: Retrofit.Builder): AccountApi {

        // Registers the Link adapter so Link fields in API responses go through
        // LinkTypeDeserializer.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(Link::class.java, LinkTypeDeserializer())
        val gson = gsonBuilder.create()

        val retrofit = builder
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

        return retrofit.create(AccountApi::class.java)
    }

    /**
     * Uses a plain Gson without the Link adapter, so request bodies are serialised by default
     * reflection, sent as UTF-8 JSON.
     */
    private fun toRequestBody(src: Any) = GsonBuilder().create().toJson(src).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    fun getAccountLiveData(): LiveData<LoadResult<AccountResponse>> {
        // The assertion below holds because this branch assigns the field whenever it is null; the
        // property references let the shared builder read the cache and pass responses through
        // accountMap.
        if (this.accountLiveData == null || shouldReload) {
            accountLiveData = createLiveData(::accountCache, ::accountMap) { api.getCurrentAccount() }
        }
        return this.accountLiveData!!
    }

    fun getAuthenticationLiveData(): LiveData<LoadResult<AuthenticationResponse>> {
        if (this.authenticationLiveData == null || shouldReload) {
            authenticationLiveData = createLiveData(::authenticationCache, ::authenticationMap) { api.getAuthentication() }
        }
        return this.authenticationLiveData!!
    }

    fun getAvatarLiveData(): LiveData<LoadResult<AvatarResponse>> {
        if (this.avatarLiveData == null || shouldReload) {
            avatarLiveData = createLiveData(::avatarCache, ::avatarMap) { api.getAvatar() }
        }
        return this.avatarLiveData!!
    }

    fun getChangeCivilityLiveData(): LiveData<LoadResult<ChangeCivilityResponse>> {
        if (this.changeCivilityLiveData == null || shouldReload) {
            changeCivilityLiveData = createLiveData(::changeCivilityCache, ::changeCivilityMap) { api.getChangeCivilityForm() }
        }
        return this.changeCivilityLiveData!!
    }

    fun getConfidentialityLiveData(): LiveData<LoadResult<ConfidentialityResponse>> {
        if (this.confidentialityLiveData == null || shouldReload) {
            confidentialityLiveData = createLiveData(::confidentialityCache, ::confidentialityMap) { api.getConfidentiality() }
        }
        return this.confidentialityLiveData!!
    }

    /**
     * Runs the base class step first, then reads every cached value by its data id; an id with
     * nothing stored leaves that field as getCached returns it.
     */
    override suspend fun onCacheReady() {
        super.onCacheReady()
        confidentialityCache = getCached(CONFIDENTIALITY_DATA_ID, ConfidentialityResponse::class.java)
        accountCache = getCached(ACCOUNT_DATA_ID, AccountResponse::class.java)
        changeCivilityCache = getCached(CHANGE_CIVILITY_DATA_ID, ChangeCivilityResponse::class.java)
        civilityChangePost = getCached(CIVILITY_CHANGE_DATA_ID, CivilityChangePost::class.java)
        avatarCache = getCached(AVATAR_DATA_ID, AvatarResponse::class.java)
        authenticationCache = getCached(AUTHENTICATION_DATA_ID, AuthenticationResponse::class.java)
    }

    /**
     * Suspends and returns a single result, whereas observeSetPermission wraps the same call in
     * LiveData for observers.
     */
    suspend fun setPermission(permissionBody: RequestBody, permId: String?): LoadResult<PermissionResponse> {
        return getGenericNetworkResponse { api.setPermission(permissionBody, permId) }
    }

    fun observeSetPermission(permissionBody: RequestBody, permId: String?): LiveData<LoadResult<PermissionResponse>> {
        return performGetOperation(networkCall = { api.setPermission(permissionBody, permId) })
    }

    fun reset() {
        filesUploadManager = FilesUploadManager()
        civilityChangePost = null
    }

    /**
     * Sends the id wrapped in an AvatarResponse as JSON; the result type carries no body.
     */
    suspend fun setAvatar(avatarId: String): LoadResult<Void> {
        val avatarBody = toRequestBody(AvatarResponse(avatarId))
        return getGenericNetworkResponse { api.updateAvatar(avatarBody) }
    }

    /**
     * For an attachment with simple name photo and display name id.jpg the key is photo";
     * filename="id.jpg, so both names travel in the part key; two attachments giving the same pair
     * share one key and the later one replaces the earlier.
     */
    suspend fun setChangeCivilityRequest(body: ChangeCivilityPerson): LoadResult<PostCivilityAttachmentsResponse> {
        val map = HashMap<String, RequestBody>()

        // Each key carries both the part name and the file name of the multipart header
        filesUploadManager.attachments.forEach { fileAttachment ->
            val key = String.format("%1\$s\"; filename=\"%2\$s", fileAttachment.getSimpleName(), fileAttachment.displayName)
            map[key] = fileAttachmentToRequestBody(fileAttachment)
        }

        // Produces the key formBody"; filename="blob for the JSON form part.
        val formKey = String.format("%1\$s\"; filename=\"%2\$s", "formBody", "blob")

        // Merges the person details only into an existing post; with no stored post the request
        // carries the attachments alone.
        civilityChangePost?.fromPerson(body)
        if (civilityChangePost != null) {
            map[formKey] = toRequestBody(civilityChangePost!!)
        }

        return getGenericNetworkResponse { api.postCivilityAttachments(map) }
    }

    private fun fileAttachmentToRequestBody(fileAttachment: FileAttachment): RequestBody {
        val file = fileAttachment.file
        val mediaType = fileAttachment.mediaType
        // Requires each attachment to carry a media type; the file itself is streamed as the part
        // body.
        return file.asRequestBody(mediaType!!.toMediaTypeOrNull())
    }

    /**
     * Stores the response under its data id, updates the in-memory cache and passes the response
     * on unchanged; the four map functions below follow the same pattern.
     */
    private fun accountMap(response: AccountResponse): AccountResponse {
        manageGetResponse(response, ACCOUNT_DATA_ID)
        accountCache = response
        return response
    }

    private fun authenticationMap(response: AuthenticationResponse): AuthenticationResponse {
        manageGetResponse(response, AUTHENTICATION_DATA_ID)
        authenticationCache = response
        return response
    }

    private fun avatarMap(response: AvatarResponse): AvatarResponse {
        manageGetResponse(response, AVATAR_DATA_ID)
        avatarCache = response
        return response
    }

    private fun changeCivilityMap(response: ChangeCivilityResponse): ChangeCivilityResponse {
        manageGetResponse(response, CHANGE_CIVILITY_DATA_ID)
        changeCivilityCache = response
        return response
    }

    private fun confidentialityMap(response: ConfidentialityResponse): ConfidentialityResponse {
        manageGetResponse(response, CONFIDENTIALITY_DATA_ID)
        confidentialityCache = response
        return response
    }

    /**
     * Posts an authorized consent state; denyConsent posts unauthorized through the same path.
     */
    fun allowConsent(onSuccessCallback: (() -> Unit)?, onErrorCallback: (() -> Unit)?) {
        setConsentInstantPartner(onSuccessCallback, onErrorCallback, true)
    }

    fun denyConsent(onSuccessCallback: (() -> Unit)?, onErrorCallback: (() -> Unit)?) {
        setConsentInstantPartner(onSuccessCallback, onErrorCallback, false)
    }

    /**
     * Sends the mobile contract consent state and reports the outcome through the callbacks.
     */
    private fun setConsentInstantPartner(onSuccessCallback: (() -> Unit)?, onErrorCallback: (() -> Unit)?, isAllow: Boolean) {

        // The household permission supplies the contact number the consent is attached to.
        val householdPermission = ElneTraProvider.getManager().getHouseholdPermission()

        val consent = PutConsentsBody().apply {
            type = "contractMobile"
            // Sends the enum constant name as the state string.
            when (isAllow) {
                true -> state = ConfidentialityPermissionState.authorized.name
                false -> state = ConfidentialityPermissionState.unauthorized.name
            }
            // Prefers the public number, falls back to the contact field, and sends an empty
            // string when neither exists or the permission is null.
            contact = householdPermission?.publicNumber ?: (householdPermission?.contact
                    ?: "")
        }

        val requestBody = toRequestBody(consent)

        // Observing with the process lifecycle owner lets the result arrive without a screen
        // owning it; Loading is ignored so each callback fires only on a final result.
        MainScope().launch {
            val liveData = observeSetPermission(requestBody, "1325")
            liveData.observe(ProcessLifecycleOwner.get(), Observer { result ->
                when (result) {
                    is LoadResult.Loading -> {
                    }
                    is LoadResult.Success -> run {
                        // Preferences are refetched before the success callback runs so callers
                        // see the new consent state.
                        ElneTraProvider.getManager().fetchPreferences()
                        onSuccessCallback?.invoke()
                    }
                    is LoadResult.Failure -> {
                        // Failures only invoke the error callback; no cache is touched.
                        onErrorCallback?.invoke()
                    }
                }
            })
        }
    }


    /**
     * Serialises the contact details as JSON and returns the single result of the create call.
     */
    suspend fun setYourContact(contactInformations: ContactInformations): LoadResult<ContactResponse> {

        val body = toRequestBody(contactInformations)

        return getGenericNetworkResponse { api.createContact(body) }
    }

    /**
     * Returns null until the account has been loaded from the store or fetched.
     */
    fun getAccount() = accountCache?.account

    /**
     * Storage keys for each cached response; CHANGE_CIVILITY and CIVILITY_CHANGE are separate
     * entries for the form data and the pending post.
     */
    companion object {
        const val CONFIDENTIALITY_DATA_ID = "ID_CONFIDENTIALITY"
        const val ACCOUNT_DATA_ID = "ID_ACCOUNT"
        const val CHANGE_CIVILITY_DATA_ID = "ID_CHANGE_CIVILITY"
        const val CIVILITY_CHANGE_DATA_ID = "ID_CIVILITY_CHANGE"
        const val AVATAR_DATA_ID = "ID_AVATAR"
        const val AUTHENTICATION_DATA_ID = "ID_AUTHENTICATION"

        /** The manager held by [AccountModule]. */
        @JvmStatic
        fun getInstance(): AccountManager = AccountModule.getAccountManager()
    }

}
