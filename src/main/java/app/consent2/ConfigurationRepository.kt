package app.consent2

import android.content.Context
import com.google.gson.Gson
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.Log
import io.didomi.sdk.RemoteFilesHelper
import io.didomi.sdk.config.app.AppConfiguration

/**
 * The configuration of the consent notice: the app's configuration, the SDK's purposes and
 * countries, and the IAB vendor list, read by load from the files that remoteFilesHelper gives.
 */
class ConfigurationRepository(
    private val remoteFilesHelper: RemoteFilesHelper,
    private val contextHelper: ContextHelper,
    private val parameters: DidomiInitializeParameters
) {
    var appConfiguration: AppConfiguration = AppConfiguration()
        private set
    var iabConfiguration: IabConfiguration = IabConfiguration()
        private set
    internal var sdkConfiguration: DidomiSdkConfiguration = DidomiSdkConfiguration()
        private set

    fun load(context: Context) {
        val gson = Gson()
        appConfiguration = read("didomi_config.json")
            ?.let { gson.fromJson(it, AppConfiguration::class.java) } ?: AppConfiguration()
        sdkConfiguration = read("didomi_sdk_config.json")
            ?.let { gson.fromJson(it, DidomiSdkConfiguration::class.java) } ?: DidomiSdkConfiguration()
        iabConfiguration = (read("didomi_iab_config.json")
            ?.let { gson.fromJson(it, IabConfiguration::class.java) } ?: IabConfiguration())
            .also { it.normalizeVendors(sdkConfiguration, false) }
    }

    private fun read(fileName: String): String? = try {
        remoteFilesHelper.read(RemoteFile(null, true, fileName, 0, fileName))
    } catch (e: Exception) {
        Log.e("Unable to read the configuration file $fileName", e)
        null
    }

    /** True when the IAB TCF applies: its purposes, special features and restrictions are used. */
    fun isTcfEnabled(): Boolean = appConfiguration.app.vendors.iab.enabled

    /** The countries where the consent is asked. */
    internal fun getCountrySettings(): DidomiSdkConfiguration = sdkConfiguration
}
