/*
 * Serves as the base for managers that wrap a Retrofit service. At construction it builds an
 * OkHttp client with the timeout below, an optional mock interceptor and the session's
 * interceptors, then hands a Retrofit builder to the subclass's buildService. Reads go through
 * performGetOperation or createLiveData, which emit Loading, then optionally a held value, then
 * the network result, falling back to the held value on failure. Responses can be stored as JSON
 * in the attribute cache by id and read back with getCached or getCachedList. shouldReload is a
 * shared flag: successful fetches clear it, and forceReload and clearCache set it again.
 */
package com.orange.care.core.business.retrofit

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orange.care.cache.model.AttributeCache
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.NoInternetConnectionException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.business.retrofit.utils.NetworkDataSource
import com.orange.care.core.tools.NetworkUtils
import app.common3.AppLogger
import app.common3.isNotNull
import io.reactivex.subjects.PublishSubject
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.monitor.AppState
import app.network.builders.RetrofitBuilders
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import app.appointment.state.LoadResult
import kotlin.reflect.KProperty0

/**
 * Applied in milliseconds to the write, connect and read timeouts alike, so each is 35 seconds.
 */
const val TIMEOUT = 35000L

/**
 * The generic <T> declared on several methods below shadows this class's T and is independent of
 * the service type.
 */
abstract class AbstractManager<T>(pContext: Context, pProvider: RetrofitBuilders) {

    @JvmField
    protected var appContext: Context = pContext
    private var context: Context = pContext
    private var provider: RetrofitBuilders = pProvider
    /**
     * Set only after initManagerCache has run onCacheReady; until then performGetOperation runs
     * onCacheReady itself on every call.
     */
    private var cacheInitialized = false

    /**
     * Kept so cancelAllRequests can reach the dispatcher of the most recently built client;
     * replaced each time createService runs.
     */
    private var client: OkHttpClient? = null

    /**
     * Emits true once and then completes when initManagerCache finishes.
     */
    private val updateSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
    /**
     * Starts true, is set false after a successful fetch through createLiveData or
     * manageGetResponse, and is set back to true by forceReload or clearCache.
     */
    open var shouldReload: Boolean = true
    /**
     * RetrofitBuilders provider used to build the initial service
     */
    private var cachedProvider: RetrofitBuilders = pProvider

    /**
     * Built during construction, so overrides of buildService and getMockInterceptor run before
     * the subclass's own properties are initialized and must not depend on them.
     */
    protected var service: T = createService(cachedProvider, SessionManager.interceptors)

    /** The service of the manager, as the managers' fetch lambdas name it. */
    protected val api: T
        get() = service

    abstract fun buildService(builder: Retrofit.Builder): T
    abstract fun getMockInterceptor(): Interceptor?

    private suspend fun getAttributeCache(id: String): AttributeCache? {
        return SessionManager.getAttributeCacheManager().findById(id)
    }

    /**
     * Returns null when no entry exists for key, because Gson yields null for null input; the
     * TypeToken carries the element type that erasure would otherwise drop.
     */
    protected suspend fun <T> getCachedList(key: String, klassList: TypeToken<List<T>>): List<T>? {
        val cache = getAttributeCache(key)
        return Gson().fromJson(cache?.value, klassList.type)
    }

    protected suspend fun <T> getCached(key: String, klass: Class<T>): T? {
        val cache = getAttributeCache(key)
        return Gson().fromJson(cache?.value, klass)
    }

    protected suspend fun <T> getGenericNetworkResponse(call: suspend () -> Response<T>): LoadResult<T> {
        // Checking connectivity first makes an offline call fail fast with
        // NoInternetConnectionException, which performGetOperation later uses to tell offline from
        // server errors.
        if (!NetworkUtils.getInstance().isOnline()) return LoadResult.Failure(NoInternetConnectionException())
        return NetworkDataSource.handleResult { call() }.apply {
            if (AppState.enabled)
                // Runs after every completed call, success or failure, whenever AppState is
                // enabled.
                AppState.flush()
        }
    }

    protected open suspend fun onCacheReady() {
    }

    fun cancelAllRequests() {
        // Cancels queued and running calls on the current client only; it does nothing before any
        // client exists.
        client?.dispatcher?.cancelAll()
    }

    private fun buildHttpClient(provider: RetrofitBuilders, interceptors: List<Interceptor>?) =
        provider.createOkHttpBuilder()
            .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .apply {
                // The mock interceptor is added first, ahead of the session interceptors, so it
                // runs before them in the interceptor chain.
                getMockInterceptor()?.let {
                    AppLogger.warning("AbstractManager", "adding mock interceptor $it")
                    this.interceptors().add(it)
                }
                // add app interceptors
                interceptors?.forEach { interceptor ->
                    addInterceptor(interceptor)
                }
            }
            .build()

    /**
     * @param provider RetrofitBuilders provider
     * @param interceptors List of custom interceptors
     * @return new service
     */
    private fun createService(provider: RetrofitBuilders, interceptors: List<Interceptor>?): T {
        client = buildHttpClient(provider, interceptors)
        // client is assigned on the line above, so the non-null assertion holds.
        val builder = provider.builder().client(client!!)
        return buildService(builder)
    }

    /**
     * Replace current service with a new with the given RetrofitBuilders provider
     * @param retrofitProvider RetrofitBuilders provider
     */
    open fun resetService(retrofitProvider: RetrofitBuilders) {
        // Rebuilds both client and service with the session's current interceptors; cachedProvider
        // still holds the provider from construction.
        service = createService(retrofitProvider, SessionManager.interceptors)
    }

    protected fun <T> manageGetResponse(
        response: T,
        id: String,
        updateGeneralShouldReload: Boolean = true
    ): T {
        // Passing false leaves shouldReload untouched.
        if (updateGeneralShouldReload) {
            shouldReload = false
        }
        // The cache write runs detached on the IO dispatcher, so the response is returned before
        // it is saved, and a failed save is only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (shouldCache()) saveToCache(id, response)
            } catch (e: Exception) {
                AppLogger.error("AbstractManager", "Error concurrent modification -> manage getResponse", e)
            }
        }
        return response
    }

    protected suspend fun <T> saveToCache(id: String, response: T) {
        // Stores the response as JSON under id; getCached and getCachedList read it back with the
        // same key.
        SessionManager.getAttributeCacheManager().save(AttributeCache(
            id,
            Gson().toJson(response)
        )
        )
    }

    /**
     * Initialize manager cache
     */
    protected fun initManagerCache() {
        // Order matters: subscribers of updateSubject are told only after onCacheReady returns,
        // and cacheInitialized is set last, so a performGetOperation started in the meantime runs
        // onCacheReady again.
        CoroutineScope(Dispatchers.IO).launch {
            onCacheReady()
            updateSubject.onNext(true)
            updateSubject.onComplete()
            cacheInitialized = true
        }
    }

    open fun forceReload() {
        shouldReload = true
    }

    /** Whether this manager keeps its responses in the attribute cache. */
    open fun shouldCache(): Boolean = true

    /** Forgets what this manager holds, so the next read asks the network again. */
    open fun clearCache() {
        shouldReload = true
    }

    /**
     * Emits loading, then cached data and the network result as LiveData
     */
    fun <T> performGetOperation(
        getAttrFun: (() -> T?)? = null,
        saveCallResult: (suspend (T) -> Unit)? = null,
        onlyFresh: Boolean = false,
        cacheBeforeNetwork: Boolean = true,
        getCachedDataIfError: Boolean = true,
        networkCall: suspend () -> Response<T>
    ): LiveData<LoadResult<T>> =
        liveData(Dispatchers.IO) {
            // Loading is always the first value; cache values and the network result follow.
            emit(LoadResult.Loading)
            // ensure cache is initialized
            if (!cacheInitialized)
                onCacheReady()
            // check force refresh
            val isCacheable = !onlyFresh && getAttrFun?.invoke().isNotNull()
            val hasCache = isCacheable && cacheBeforeNetwork
            // if we should load the cache first then do it
            if (hasCache) {
                AppLogger.verbose("AbstractManager", "return cache BEFORE network call")
                // Reads the value a second time rather than reusing the one checked above.
                emit(LoadResult.Success(getAttrFun?.invoke()!!, DataSource.CACHE))
            }

            when (val responseStatus = getGenericNetworkResponse(networkCall)) {
                is LoadResult.Success -> {
                    // saveCallResult runs before emitting, so by the time observers see the
                    // success the stored state is already updated.
                    saveCallResult?.invoke(responseStatus.data!!)
                    emit(responseStatus)
                }
                is LoadResult.Failure -> {
                    // For example, offline with a held value gives Success from
                    // CACHE_WITH_NETWORK_ERROR with isOnline false, and an HTTP error with a held
                    // value gives the same with isOnline true; without a held value the failure is
                    // passed on with its code.
                    val result = if (getCachedDataIfError && isCacheable && getAttrFun != null) {
                        val isOnline = responseStatus.exception !is NoInternetConnectionException
                        getAttrFun.invoke()?.let { LoadResult.Success(it, DataSource.CACHE_WITH_NETWORK_ERROR, isOnline) } ?: LoadResult.Failure(responseStatus.exception, responseStatus.code)
                    } else {
                        LoadResult.Failure(responseStatus.exception, responseStatus.code)
                    }
                    emit(result)
                    // Ends the block, so the trailing cache emission below is skipped after any
                    // failure.
                    return@liveData
                }
                else -> return@liveData
            }
            // emit the cache at the end

            if (!cacheBeforeNetwork && isCacheable) {
                // With cacheBeforeNetwork false, the held value is emitted after the network
                // result and becomes the last value observers get.
                AppLogger.verbose("AbstractManager", "return cache AFTER network call")
                emit(LoadResult.Success(getAttrFun?.invoke()!!, DataSource.CACHE))
            }
        }

    /**
     * LiveData of a GET call: the value held in [managerMainProperty] first (cache), then the
     * network result, handed to [submitResponse] (which keeps it) before it is emitted.
     */
    protected fun <R> createLiveData(
        managerMainProperty: KProperty0<R?>? = null,
        submitResponse: ((R) -> Unit)? = null,
        fetchLiveData: suspend () -> Response<out R?>
    ): LiveData<LoadResult<R>> =
        performGetOperation(
            getAttrFun = managerMainProperty?.let { property -> { property.get() } },
            saveCallResult = { data ->
                submitResponse?.invoke(data)
                shouldReload = false
            },
            networkCall = {
                @Suppress("UNCHECKED_CAST")
                fetchLiveData() as Response<R>
            }
        )

    companion object TrustAllSsl {

        // Sets the builder's socket factory from a TLS SSLContext built on the platform's default
        // X509 trust manager, sets the default HTTPS hostname verifier, and returns the same
        // builder.
        fun trustAllCertificates(builder: OkHttpClient.Builder): OkHttpClient.Builder {
            try {
                // validates certificate chains with the platform's default trust store
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory load the platform's default trusted
                // certificates.
                trustManagerFactory.init(null as KeyStore?)
                val x509TrustManager = trustManagerFactory.trustManagers
                    .filterIsInstance<X509TrustManager>()
                    .first()
                val trustManagers = arrayOf<TrustManager>(x509TrustManager)

                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, trustManagers, SecureRandom())

                val sslSocketFactory = sslContext.socketFactory
                builder.sslSocketFactory(sslSocketFactory, x509TrustManager)
                builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                return builder
            } catch (e: Exception) {
                throw RuntimeException(e)
            }

        }
    }

}
