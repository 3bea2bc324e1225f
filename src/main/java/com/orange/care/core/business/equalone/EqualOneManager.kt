/*
 * Wraps the agent client exposed by the application object. init pulls four managers out of that
 * client, and the other members read from them, mostly logging the manager reference before
 * returning a value for display. init must run first: most members dereference the manager fields
 * or the stored context with !!, so calling them before init, or after init found no client,
 * throws. Data-collection changes go through setDataCollect. It toggles the client, writes an
 * ENABLED, DISABLED or NA status under the allow_data_collectEQ1 preference, notifies OtbManager
 * and may schedule a configuration refresh. buildEqualOnePermissions stands apart and only checks
 * runtime permission grants.
 */
package com.orange.care.core.business.equalone

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.text.format.DateFormat
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.common3.AppLogger
import app.common3.PreferencesUtils
import bus.BusProvider
import callbacks3.ErrorListener
import com.orange.care.core.CoreApplication
import com.orange.care.core.ui.otb.OtbManager
import com.v3d.zalveren.external.ClusterStatus
import com.v3d.zalveren.external.bootstrap.EQApplication
import com.v3d.zalveren.external.bootstrap.EQualOneApiClient
import com.v3d.zalveren.external.exception.EQError
import com.v3d.zalveren.external.manager.EQAgentInformationManager
import com.v3d.zalveren.external.manager.EQDebugManager
import com.v3d.zalveren.external.manager.EQPermissionsManager
import com.v3d.zalveren.external.manager.EQUserPreferencesManager

/**
 * Kotlin object, so every field below is process-wide and shared by all callers.
 */
object EqualOneManager {

    /** The single instance, as Kotlin callers name it. */
    val INSTANCE: EqualOneManager
        get() = this

    /**
     * Taken from the application's coreClient in init. It stays null until then, or if the
     * application had none, and in that case every manager field stays null too.
     */
    private var mCoreClient: EQualOneApiClient? = null
    private var mEQUserPreferencesManager: EQUserPreferencesManager? = null
    private var mEQAgentInformationManager: EQAgentInformationManager? = null
    private var mEQPermissionsManager: EQPermissionsManager? = null
    private var mEQDebugManager: EQDebugManager? = null
    /**
     * The context passed to init, used only as the target for preference writes; resetDataCollect
     * and setDataCollect throw if it is null.
     */
    private var pContext: Context? = null;

    fun init(context: Context?) {
        pContext = context
        // Throws if CoreApplication.instance is still null; pContext has already been stored by
        // that point.
        val eqApplication: EQApplication = CoreApplication.instance!!
        mCoreClient = eqApplication.coreClient
        if (mCoreClient != null) {
            // Each manager is fetched by numeric id and cast to a nullable type. A null result
            // leaves the field null, while an object of another type would throw
            // ClassCastException.
            mEQUserPreferencesManager = mCoreClient!!.getManager(300) as EQUserPreferencesManager?
            mEQAgentInformationManager = mCoreClient!!.getManager(100) as EQAgentInformationManager?
            mEQPermissionsManager = mCoreClient!!.getManager(1000) as EQPermissionsManager?
            mEQDebugManager = mCoreClient!!.getManager(200) as EQDebugManager?
        }
        // Registration happens even when no client was found.
        BusProvider.register(this)
    }

    /**
     * Throws NullPointerException when init never obtained the agent information manager; the same
     * holds for every other member below that uses it with !!.
     */
    val configurationId: Int
        get() {
            AppLogger.warning("EqualOneManager", "getConfigurationId : mEQAgentInformationManager:$mEQAgentInformationManager")
            return mEQAgentInformationManager!!.configurationId
        }

    val DQAID: String?
        get() {
            AppLogger.warning("EqualOneManager", "getDQAID : mEQAgentInformationManager:$mEQAgentInformationManager")
            return mEQAgentInformationManager!!.dqaId
        }

    /**
     * The when has an explicit null branch, so a missing status gives the text "null", and any
     * constant other than MASTER or SLAVE gives UNKNOWN.
     */
    val clusterStatus: String
        get() = when (mEQAgentInformationManager!!.clusterStatus) {
            ClusterStatus.MASTER -> "MASTER"
            ClusterStatus.SLAVE -> "SLAVE"
            null -> "null"
            else -> "UNKNOWN"
        }

    fun isBatteryProtectionEnabled(): Boolean {
        AppLogger.warning("EqualOneManager", "isBatteryProtectionEnabled : mEQAgentInformationManager:$mEQAgentInformationManager")
        return mEQAgentInformationManager!!.isBatteryProtectionEnabled
    }

    /**
     * Maps the client's integer state to a label: 0 IDLE, 1 DQA_ID_OK, 2 DQA_ID_MISSING, 3
     * RUNNING. Any other value, or no client, gives an empty string. For example, state 3 returns
     * RUNNING, the state the delayed check in setDataCollect waits for.
     */
    val status: String
        get() {
            if (mCoreClient != null) {
                val eq1Status: Int = mCoreClient!!.status
                if (eq1Status == 0) {
                    return "IDLE"
                }
                if (eq1Status == 1) {
                    return "DQA_ID_OK"
                }
                if (eq1Status == 2) {
                    return "DQA_ID_MISSING"
                }
                if (eq1Status == 3) {
                    return "RUNNING"
                }
            }
            return ""
        }

    val agentVersion: String
        get() {
            AppLogger.warning("EqualOneManager", "getAgentVersion : mEQAgentInformationManager:$mEQAgentInformationManager")
            return mEQAgentInformationManager!!.getAgentVersion()
        }

    /**
     * The agent timestamp is treated as seconds and multiplied by 1000 to give the milliseconds
     * DateFormat expects; for example, 60 becomes 60000 ms and formats as 00:01:00 01-01-1970 on a
     * device set to UTC.
     */
    val configurationTimeStamp: CharSequence
        get() {
            AppLogger.warning("EqualOneManager", "getConfigurationTimeStamp : mEQAgentInformationManager:$mEQAgentInformationManager")
            return DateFormat.format("HH:mm:ss dd-MM-yyyy",
                    mEQAgentInformationManager!!.configurationTimestamp * 1000)
        }

    val folder: String
        get() {
            AppLogger.warning("EqualOneManager", "getFolder : mEQAgentInformationManager:$mEQAgentInformationManager")
            return mEQAgentInformationManager!!.getFolder()
        }

    val isLicenseActive: Boolean
        get() {
            AppLogger.warning("EqualOneManager", "isLicenseActive : mEQAgentInformationManager:$mEQAgentInformationManager")
            return mEQAgentInformationManager!!.isLicenseActive
        }

    val serverURL: String
        get() {
            AppLogger.warning("EqualOneManager", "getServerURL : mEQAgentInformationManager:$mEQAgentInformationManager")
            val url = mEQAgentInformationManager!!.getServerURL()
            // A null URL becomes an empty string rather than null.
            return url?.toString() ?: ""
        }

    fun informEQ1PermissionChange() {
        AppLogger.warning("EqualOneManager", "informEQ1PermissionChange : mEQPermissionsManager:$mEQPermissionsManager")
        // Skipped only when init obtained no client; otherwise the permissions manager is assumed
        // present.
        if (mCoreClient != null) mEQPermissionsManager!!.onPermissionsChanged()
    }

    /**
     * Calls setDataCollect(false) first, which writes DISABLED, then overwrites the same key with
     * NA, so the stored value ends as NA; swapping the two writes would leave DISABLED.
     */
    fun resetDataCollect() {
        AppLogger.warning("EqualOneManager", "resetDataCollect")
        setDataCollect(false, null)
        // force eq1: #N/A
        PreferencesUtils.putString(pContext!!, "allow_data_collectEQ1", StatusEQ1Pref.NA.toString())
        // Refreshed after the final preference write; setDataCollect has already called changeEQ1
        // with false and no activity.
        OtbManager.updateSolveVanElements()
    }

    fun isDataCollectEnabled(): Boolean {
        AppLogger.warning("EqualOneManager", "isDataCollectEnabled : mEQUserPreferencesManager:$mEQUserPreferencesManager")
        // Returns false when the preferences manager was never obtained, instead of throwing as
        // the other accessors do.
        return if (mEQUserPreferencesManager != null && mEQUserPreferencesManager!!.isReportDataEnabled()) {
            true
        } else false
    }

    /**
     * Enables or disables the client, always switches roaming reporting off, then stores the
     * outcome. ENABLED is written only when enabling a connected client; every other case writes
     * DISABLED. For example, (true, not connected) still enables the client but stores DISABLED.
     * OtbManager.changeEQ1 always receives the requested flag, not the stored status.
     */
    fun setDataCollect(pDataCollect: Boolean, callingActivity: AppCompatActivity?) {
        if (mCoreClient != null ) {
            mCoreClient!!.enable(pDataCollect)
            mEQUserPreferencesManager!!.setReportDataEnabledInRoaming(false)
            if ( !pDataCollect || !mCoreClient!!.isConnected) {
                AppLogger.debug("EqualOneManager","setDataCollect : dataCollect:$pDataCollect")
                PreferencesUtils.putString(pContext!!, "allow_data_collectEQ1", StatusEQ1Pref.DISABLED.toString())
            }else {
                PreferencesUtils.putString(pContext!!, "allow_data_collectEQ1", StatusEQ1Pref.ENABLED.toString())
                AppLogger.debug("EqualOneManager", "setDataCollect : dataCollect:$pDataCollect")
                // Five seconds later, on the calling thread's Looper, the configuration is
                // refreshed only if the client reports state 3 by then; the client is read again
                // when the callback runs. Handler() needs a Looper on the calling thread.
                Handler().postDelayed({
                    // status 3: RUNNING
                    if (mCoreClient != null && mCoreClient!!.status == 3) {
                        AppLogger.debug("EqualOneManager", "setDataCollect: updateEQ1Conf")
                        updateEQ1Conf(null)
                    } else {
                        AppLogger.debug("EqualOneManager", "setDataCollect: updateEQ1Conf not call due to wrong state")
                    }
                }, 5000)
            }
        } else {
            AppLogger.verbose("EqualOneManager", "V3D CoreClient is Null or Not Connected")
            PreferencesUtils.putString(pContext!!, "allow_data_collectEQ1", StatusEQ1Pref.DISABLED.toString())
        }
        OtbManager.changeEQ1(pDataCollect, callingActivity)
    }

    fun updateEQ1Conf(pEQConfigurationListener: ErrorListener?) {
        AppLogger.warning("EqualOneManager", "updateEQ1Conf : mEQAgentInformationManager:$mEQAgentInformationManager")
        var listener = pEQConfigurationListener
        // A null listener is replaced, so the agent always receives one and the result is at least
        // logged.
        if (listener == null) listener = LoggingUpdateListener()
        mEQAgentInformationManager!!.updateConfiguration(listener)
    }

    fun getClusterId(): String? {
        return mEQAgentInformationManager!!.getClusterId()
    }

    /**
     * Default configuration-update listener: it only logs completion, progress and errors, and
     * triggers nothing else.
     */
    class LoggingUpdateListener : ErrorListener {
        override fun onFinished() {
            AppLogger.warning("EqualOneManager", "onUptodate")
        }

        override fun onProgress(progress: Long) {
            AppLogger.warning("EqualOneManager", "onUpdated : $progress")
        }

        override fun onError(pEQError: EQError) {
            AppLogger.verbose("EqualOneManager", "onError : " + pEQError.errorMessage + "-" + pEQError.errorCode)
        }
    }

    /**
     * Returns the permissions not yet granted, in the order phone state, coarse location, fine
     * location, background location; an empty list means there is nothing to request.
     * callingActivity must not be null.
     */
    fun buildEqualOnePermissions(callingActivity: AppCompatActivity?): ArrayList<String> {
        val pTabPermission = ArrayList<String>()
        // Case permission READ_PHONE_STATE
        if (ContextCompat.checkSelfPermission(callingActivity!!,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            pTabPermission.add(Manifest.permission.READ_PHONE_STATE)
        }
        // Case permission ACCESS_COARSE_LOCATION
        if (ContextCompat.checkSelfPermission(callingActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            pTabPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        // Case permission ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(callingActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            pTabPermission.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // Case permission ACCESS_BACKGROUND_LOCATION
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(callingActivity,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // On API level 29 exactly, background location is listed alongside the others.
            pTabPermission.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }

        // On API 30 and later, background location is listed only when everything else is already
        // granted, so it goes into a later round of its own; with only fine location missing, the
        // list is just that one. Below 29, neither branch adds it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && pTabPermission.isEmpty() && ContextCompat.checkSelfPermission(callingActivity,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            pTabPermission.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        return pTabPermission
    }
}
