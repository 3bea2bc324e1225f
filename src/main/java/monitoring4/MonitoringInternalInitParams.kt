package monitoring4

import android.content.Context

/**
 * @property applicationContext The application context
 * @property accountId The account id
 * @property appInstallId The app install id
 */
data class MonitoringInternalInitParams(

    val applicationContext: Context,

    val accountId: String,

    val appInstallId: String
)
