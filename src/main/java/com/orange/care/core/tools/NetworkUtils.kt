/*
 * A single enum instance answers connectivity questions from the ConnectivityManager and
 * TelephonyManager it caches. initialize must run first; until then the transport and roaming
 * checks see null managers and return false. Transport checks inspect the capabilities of the
 * active network, and isDataAvailable combines them with the airplane-mode setting and a SIM state
 * and operator test. It also registers and unregisters one CoreConnectivityReceiver for
 * connectivity broadcasts, held in a private field between the two calls.
 */
package com.orange.care.core.tools

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.telephony.TelephonyManager

import app.common3.AppLogger

import com.orange.care.core.context.receiver.CoreConnectivityReceiver

enum class NetworkUtils {

    INSTANCE;

    companion object {
        private const val TAG = "NetworkUtils"

        /**
         * Both accessors return the same instance; getInstance is static for Java callers.
         */
        fun getSingleton(): NetworkUtils = INSTANCE
        @JvmStatic
        fun getInstance(): NetworkUtils = getSingleton()

        // Data availability as the screens and the widget call it, on the single instance.
        fun isDataAvailable(context: Context): Boolean = INSTANCE.isDataAvailable(context)
        /**
         * A null activity, or one without an application, yields false.
         */
        fun isDataAvailable(activity: Activity?): Boolean = INSTANCE.isDataAvailable(activity)
    }

    @JvmField
    @kotlin.jvm.Transient
    var connectivityManager: ConnectivityManager? = null

    @JvmField
    @Transient
    var telephonyManager: TelephonyManager? = null

    /**
     * Set by registerNetworkChangeReceiver and cleared by unregisterNetworkChangeReceiver.
     */
    private var coreConnectivityReceiver: CoreConnectivityReceiver? = null

    @SuppressLint("MissingPermission")
    fun isEthernetAvailable(): Boolean {
        // A null manager or no active network gives null capabilities, so the check falls back to
        // false.
        val networkCapabilities = connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork)
        return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ?: false
    }

    @SuppressLint("MissingPermission")
    fun isCellularAvailable(): Boolean {
        val networkCapabilities = connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork)
        return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
    }

    @SuppressLint("MissingPermission")
    fun isWifiAvailable(): Boolean {
        val networkCapabilities = connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork)
        return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
    }

    /**
     * @return the current known mode: 2 for WiFi, 4 for cellular, 8 for roaming, 0 if unknown
     */
    fun getCurrentConnexionMode() : Int {
        // Checks run in order, so a network with both WiFi and cellular transport reports 2;
        // roaming yields 8 only when the active network has neither transport.
        return when {
            isWifiAvailable() -> 2
            isCellularAvailable() -> 4
            isRoaming() -> 8
            else -> 0
        }
    }


    /**
     * Initialize the NetworkUtils with the supplied context to get the [connectivityManager] and the [telephonyManager]
     */
    fun initialize(context: Context) {
        // If a service lookup returned null, these non-null casts would throw.
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }


    /**
     * Indique si la data est disponible.
     * Si le mode avion est activé, retourne false, sinon, on regarde en mobile puis en WiFi.
     */
    fun isDataAvailable(activity: Activity?): Boolean {
        activity?.application?.run {
            return isDataAvailable(this)
        }
        return false
    }


    fun isMobileDataAvailable(activity: Activity?): Boolean {
        activity?.application?.run {
            return isCellularConnected(this)
        }
        return false
    }

    @SuppressLint("MissingPermission")
    fun isOrangeMobileDataAvailable(context: Context): Boolean {
        //airplane mode case
        if (isAirplaneModeOn(context)) {
            AppLogger.verbose(TAG, "Airplane mode on : no data...")
            return false
        }

        var isMobileAvailable = false

        // Cellular transport only counts when the SIM is ready and testOperator accepts it;
        // otherwise the result stays false.
        if (telephonyManager?.simState == TelephonyManager.SIM_STATE_READY && testOperator(context)) {
            isMobileAvailable = isCellularAvailable()
        }
        AppLogger.verbose(TAG, "isMobileAvailable : $isMobileAvailable")
        return isMobileAvailable
    }



    /**
     * Inscrit un receiver pour les changements réseaux (UP et DOWN)
     */
    fun registerNetworkChangeReceiver(context: Context) {
        coreConnectivityReceiver = CoreConnectivityReceiver()
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Each call creates a new receiver and replaces the stored reference.
        context.registerReceiver(coreConnectivityReceiver, intentFilter)
    }

    fun testOperator(context: Context): Boolean {
        // Reads the telephony service directly, so it works before initialize; true only when the
        // SIM operator code equals one of two fixed codes.
        val currentTelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return "20801" == currentTelephonyManager.simOperator || "20802" == currentTelephonyManager.simOperator
    }

    /**
     * Désinscrit du receiver les changements réseaux (UP et DOWN)
     */
    fun unregisterNetworkChangeReceiver(context: Context) {
        coreConnectivityReceiver?.run {
            try {
                context.unregisterReceiver(this)
            } catch (e: IllegalArgumentException) {
                AppLogger.debug(TAG, "Exception in unregisterNetworkChangeReceiver. IllegalArgumentException " + e.message)
            }
            coreConnectivityReceiver = null
        }
    }

    fun isDataAvailable(context: Context): Boolean {
        // Airplane mode wins even over a live WiFi link: with it on, the result is false before
        // any transport is checked.
        if(!isAirplaneModeOn(context)){
            if(isOrangeMobileDataAvailable(context) || isWifiConnected(context)){
                return true
            }
        }
        return false
    }

    fun isAirplaneModeOn(context: Context): Boolean {
        // The setting holds 0 when off, and a missing setting is read as 0.
        return Settings.System.getInt(context.contentResolver, Settings.System.AIRPLANE_MODE_ON, 0) != 0
    }

    fun isCellularConnected(context: Context): Boolean {
        // The context argument is unused; the cached manager decides.
        return isCellularAvailable()
    }

    fun isWifiConnected(context: Context): Boolean {
        return isWifiAvailable()
    }


    /**
     * To check network connection
     */
    fun isOnline(): Boolean {
        // Unlike isDataAvailable, this ignores airplane mode and SIM checks and also accepts
        // Ethernet.
        return isWifiAvailable() || isCellularAvailable() || isEthernetAvailable()
    }

    /**
     * To check if the network is in roaming
     */
    @SuppressLint("MissingPermission")
    fun isRoaming(): Boolean {
        // The manager is null until initialize runs, which yields false.
        return telephonyManager?.isNetworkRoaming ?: false
    }

}
