/*
 * Builds the client for an applications catalog service and sends usage stats to it. The
 * constructor gives the base class an OkHttp builder with timeouts from AppRequestContext and a
 * Retrofit builder aimed at serviceProductionBaseUrl. buildService then adds a Gson converter that
 * routes ApplicationResponse bodies through ApplicationDeserializer. fetchApplications and
 * postStat enqueue calls into shared listener instances, while loadApplications blocks the calling
 * thread. Every request carries apiKey, whose value depends on the build type.
 */
package app.applications

import android.content.Context
import com.google.gson.GsonBuilder
import com.orange.care.applications.business.ApplicationDeserializer
import com.orange.care.applications.model.ApplicationResponse
import com.orange.care.applications.model.AppsPlusSendStatData
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.tools.analytics.AnalyticsManager
import app.applications.api.ApplicationsApi
import app.callback.ApplicationResponseListener
import app.callback.StatResponseListener
import app.common3.AppLogger
import app.common3.DeviceInfo
import app.common3.PreferencesUtils
import app.core.resources.AbstractCoreSettings
import app.network.builders.RetrofitBuilders
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApplicationManager(context: Context) :
    AbstractManager<ApplicationsApi>(context, object : RetrofitBuilders {
        override fun createOkHttpBuilder(): OkHttpClient.Builder {
            val builder = OkHttpClient.Builder()
            val context = AppRequestContext
            // Both the connect and read timeouts are read from AppRequestContext each time a
            // builder is created, and both are taken as milliseconds.
            val httpTimeOut: Long = context.httpTimeOut
            val milliseconds = TimeUnit.MILLISECONDS
            builder.connectTimeout(
                httpTimeOut,
                milliseconds
            ).readTimeout(context.httpReadTimeout, milliseconds)
            return builder
        }

        override fun builder(): Retrofit.Builder {
            return Retrofit.Builder()
                .baseUrl(serviceProductionBaseUrl)
        }
    }) {
    // Cached catalog response, read and written only through getApplicationResponse and
    // setApplicationResponse.
    private var applicationResponse: ApplicationResponse? = null

    private val applicationsCallback: ApplicationResponseListener =
        ApplicationResponseListener()
    private val lang: String

    private val statCallback: StatResponseListener =
        StatResponseListener()

    init {
        // The locale is fixed, so every catalog request asks for the same language.
        this.lang = "fr_FR"
    }


    fun sendInstallStat(context: Context, packageName: String) {
        AppLogger.warning(TAG, "send stat for AppsPlus install: $packageName")

        // An install is reported with the marker "installed" and the package name passed as the
        // market id.
        sendStat(context, "installed", packageName)
    }

    fun sendStat(context: Context, markerType: String, mid: String = "") {
        // Stats are sent only while the preference keyed by the stats source is true, and it
        // counts as true when never set.
        if (PreferencesUtils.getBoolean(context, AnalyticsManager.getStatsSource(), true)) {
            val uid = DeviceInfo.getUniqueId(context)
            postStat(uid, AppsPlusSendStatData(markerType, mid))
        }
    }

    fun postStat(deviceId: String, stat: AppsPlusSendStatData) {
        // The endpoint takes a list, so a single stat is wrapped in a one-element list.
        val stats: List<AppsPlusSendStatData> = listOf(stat)
        // Asynchronous; the outcome goes to the one statCallback shared by every stat call.
        api.postStats(apiKey, deviceId, stats).enqueue(statCallback)
    }

    override fun buildService(builder: Retrofit.Builder): ApplicationsApi {
        // The type adapter must be registered before build(), or ApplicationResponse bodies would
        // be parsed without ApplicationDeserializer.
        val retrofit = builder
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .registerTypeAdapter(
                            ApplicationResponse::class.java,
                            ApplicationDeserializer()
                        )
                        .create()
                )
            )
            .build()
        val applicationService: ApplicationsApi =
            retrofit.create(ApplicationsApi::class.java)


        return applicationService
    }

    val apiKey: String
        get() {
            if (AbstractCoreSettings.isReleaseBuild) {
                return "YOUR_RELEASE_API_KEY"
            }
            return "YOUR_DEBUG_API_KEY"
        }

    // No mock interceptor is supplied, so requests use the real network.
    override fun getMockInterceptor(): Interceptor? = null

    fun getApplicationResponse(): ApplicationResponse? {
        return applicationResponse
    }

    fun fetchApplications() {
        // Asynchronous; the result is handled by the shared applicationsCallback, not returned.
        api.getApplications(apiKey, lang).enqueue(applicationsCallback)
    }

    @Throws(IOException::class)
    fun loadApplications(): Response<ApplicationResponse> {
        // Runs the same request synchronously and throws IOException on network failure, so it
        // must be called off the Android main thread.
        return api.getApplications(apiKey, lang).execute()
    }

    fun setApplicationResponse(applicationResponse: ApplicationResponse?) {
        this.applicationResponse = applicationResponse
    }

    companion object {
        private const val TAG = "AbstractManager"

        /** Base URL of the applications catalog service: a setting. */
        @JvmField
        var serviceProductionBaseUrl = "https://catalog-service.example/"
    }
}
