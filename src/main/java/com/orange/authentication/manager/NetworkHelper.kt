/*
 * Classifies connectivity and login strings for analytics, and answers the checks that gate
 * network actions. getConnectionType and isConnected each query ConnectivityManager in a fixed
 * order: wifi first, then mobile, then a fallback. Any exception turns into the "none" or false
 * answer. FragmentDialogHelper.runWithNetworkCheck consults isAirplaneModeWithoutWifi and then
 * isConnected before it runs an action.
 */
package com.orange.authentication.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.TextUtils
import com.orange.authentication.lowLevelApi.api.LowLevelUtils
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen

internal object NetworkChecker {
    /**
     * The checks go empty, then email, then msisdn, and the first match wins; any other login
     * stays autre. The client configuration's country header is read only when the msisdn test is
     * reached.
     */
    fun getLoginType(login: String?): String {
        var loginType = ClientAuthenticationApiAnalyticsEvent.EventLoginType.autre
        if (TextUtils.isEmpty(login)) {
            loginType = ClientAuthenticationApiAnalyticsEvent.EventLoginType.vide
        } else if (LowLevelUtils.isEmail(login)) {
            loginType = ClientAuthenticationApiAnalyticsEvent.EventLoginType.mail
        } else if (LowLevelUtils.isMsisdn(
                login,
                ClientAuthenticationApiImplTwoScreen.getConfiguration().countryHeader
            )
        ) {
            loginType = ClientAuthenticationApiAnalyticsEvent.EventLoginType.msisdn
        }
        // Returns the enum constant's name, for example "mail" for an email login.
        return loginType.name
    }

    /**
     * Renvoi le type de connexion reseau : wifi, mobile, other ou none
     * @param ct : Context
     * @return : String
     */
    internal fun getConnectionType(ct: Context): String {
        var type: String = ClientAuthenticationApiAnalyticsEvent.EventConnexionType.none.name
        try {
            val connec = ct
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Holds the TYPE_WIFI entry; connected or still connecting counts as wifi and takes
            // priority over mobile.
            val mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (mobile != null && mobile.isConnectedOrConnecting) {
                type = ClientAuthenticationApiAnalyticsEvent.EventConnexionType.wifi.name
            } else {
                val facebook = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                if (facebook != null && facebook.isConnectedOrConnecting) {
                    type = ClientAuthenticationApiAnalyticsEvent.EventConnexionType.mobile.name
                } else {
                    // The active network is read only when neither wifi nor mobile is up; any
                    // other connected type, such as ethernet, yields other.
                    val active = connec.activeNetworkInfo
                    if (active != null && active.isConnectedOrConnecting) {
                        type = ClientAuthenticationApiAnalyticsEvent.EventConnexionType.other.name
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, for example a missing service or permission, reports none rather than
            // propagating.
            type = ClientAuthenticationApiAnalyticsEvent.EventConnexionType.none.name
        }

        return type
    }

    /**
     * Indique si la connexion est wifi
     * @param ctx : Context
     * @return : boolean
     */
    fun isWifi(ctx: Context): Boolean {
        // Compares enum names, so this is true only when wifi won the priority order in
        // getConnectionType.
        return if (getConnectionType(ctx)
                == ClientAuthenticationApiAnalyticsEvent.EventConnexionType.wifi.name) {
            true
        } else false
    }

    /**
     * Indique si il y a une connexion reseau disponible
     * @param ctx : Context
     * @return : boolean
     */
    @SuppressLint("MissingPermission")
    @SuppressWarnings("MissingPermission")
    internal fun isConnected(ctx: Context): Boolean {
        return try {
            val cm = ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (ni != null && ni.isConnectedOrConnecting) {
                true
            } else {
                val no = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                if (no != null && no.isConnectedOrConnecting) {
                    true
                } else {
                    val ethernet = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
                    // Ethernet counts only on limited devices. For example, a leanback TV box on
                    // ethernet is connected, but a touchscreen phone with webview on ethernet
                    // alone returns false.
                    ethernet != null && ethernet.isConnectedOrConnecting && isLimitedDevice(ctx)
                }
            }
        } catch (e: Exception) {
            // Any failure counts as not connected, so runWithNetworkCheck shows the no-network
            // dialog.
            false
        }

    }

    /**
     * check if this device is limited (no webview, no touchscreen or leanback)
     * @param ctx : Context
     * @return : boolean
     */
    internal fun isLimitedDevice(ctx: Context): Boolean {
        // True if webview or touchscreen is missing, or if either leanback feature is present. A
        // touchscreen phone with webview and no leanback is not limited.
        return if (!ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW) || !ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN) || ctx.packageManager.hasSystemFeature(
                PackageManager.FEATURE_LEANBACK
            )
            || ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK_ONLY)
        ) {
            true
        } else {
            false
        }

    }

    internal fun isAirplaneModeWithoutWifi(ct: Context): Boolean {
        val wifiManager = ct.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val isAirplaneModeActivated =
            Settings.Global.getInt(ct.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
        // Airplane mode with wifi switched back on returns false here, so isConnected makes the
        // decision.
        return isAirplaneModeActivated && !wifiManager.isWifiEnabled
    }
}
private const val TIMEOUT_MS = 10000L
