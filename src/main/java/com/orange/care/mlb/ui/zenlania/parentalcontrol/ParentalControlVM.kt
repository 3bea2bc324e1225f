/*
 * Holds the parental-control state for one device under one contract, and fetches that state
 * through a HomelanManager chosen by the contract. Reads go to the manager's cached devices and
 * restrictions. Load, put and delete calls start a coroutine in viewModelScope, which posts
 * Loading and then the manager's result to its own LiveData. Set cid and deviceId first: without a
 * deviceId those calls return before posting anything.
 */
package com.orange.care.mlb.ui.zenlania.parentalcontrol

import android.content.Context
import android.graphics.drawable.PictureDrawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import app.common3.GlideHelper
import app.common3.PictureDrawableRequestListener
import app.managers2.HomelanManagerRegistry
import com.bumptech.glide.RequestBuilder
import com.orange.care.core.business.SessionManager
import com.orange.care.mlb.business.HomelanManager
import com.orange.care.mlb.model.InternetRestrictionDevices
import com.orange.care.mlb.model.InternetRestrictions
import kotlinx.coroutines.launch
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ParentalControlVM : ViewModel() {
    // Navigation params
    var cid: String? = null
    var deviceId: String? = null

    var pending = false
    /**
     * Built by loadPicture as a Glide request that decodes to PictureDrawable, and left null when
     * no context is given.
     */
    var svgRequest: RequestBuilder<PictureDrawable>? = null

    // Data states
    var devices: LiveData<LoadResult<List<InternetRestrictionDevices>>> = MutableLiveData()
    val restrictions = MutableLiveData<LoadResult<InternetRestrictions>>()
    val allowConnection = MutableLiveData<LoadResult<InternetRestrictions>>()
    val enableSchedule = MutableLiveData<LoadResult<InternetRestrictions>>()
    val planningDeletion = MutableLiveData<LoadResult<InternetRestrictions>>()

    /**
     * Looked up through the registry on each read, using the current contractId, so a change to
     * cid changes which manager answers.
     */
    val homelanManager: HomelanManager
        get() = HomelanManagerRegistry.getHomelanManager(contractId)

    // --- Device info ---
    fun findSelectedDevice(): InternetRestrictionDevices? {
        // Returns null when the manager holds no device list or when no device id equals deviceId.
        return homelanManager.internetRestrictionDevices?.find { it.id == deviceId }
    }

    fun loadPicture(context: Context?) {
        svgRequest =
            context?.let {
                GlideHelper.getRequestManager(it)
                    .`as`(PictureDrawable::class.java)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(PictureDrawableRequestListener())
            }
    }

    fun clearHomelanState() {
        // Marking the cache stale makes needsRestrictionsRefresh return true on its next call.
        homelanManager.restrictionsStale = true
        homelanManager.internetRestrictions = null
    }

    /**
     * True if any one holds: the manager asks for a reload, no restrictions have been loaded into
     * this ViewModel yet, or clearHomelanState has marked them stale.
     */
    fun needsRestrictionsRefresh(): Boolean =
        homelanManager.shouldReload || restrictions.value == null || (
                homelanManager.restrictionsStale
                )

    fun needsDevicesRefresh(): Boolean =
        homelanManager.shouldReload || devices.value == null || (
                homelanManager.devicesStale
                )

    /**
     * If cid has no external id, a fixed string is used, so the registry always gets a key.
     */
    val contractId: String
        get() = SessionManager.getContractsManager().getMlbExternalId(cid) ?: "cfsid_introuvable"

    fun getDeviceName(): String {
        return findSelectedDevice()?.deviceName ?: ""
    }

    fun getDeviceIconUrl(): String {
        return findSelectedDevice()?.deviceIconUrl ?: ""
    }

    fun getInternetRestrictions(): InternetRestrictions? {
        return homelanManager.internetRestrictions
    }

    // --- Chargement des données ---
    fun loadDevices() {
        viewModelScope.launch {
            // Replaces the devices reference with the manager's LiveData, so observers attached to
            // the previous instance don't see the new one.
            devices = homelanManager.getInternetRestrictionDevices()
        }
    }

    fun loadRestrictions() {
        viewModelScope.launch {
            val id = deviceId ?: return@launch
            // Loading goes out before the suspend call, so observers see progress until the result
            // replaces it.
            restrictions.value = LoadResult.Loading
            restrictions.value = homelanManager.getInternetRestrictionDevice(id)
        }
    }

    fun putAllowConnection(allow: Boolean) {
        viewModelScope.launch {
            val id = deviceId ?: return@launch
            allowConnection.value = LoadResult.Loading
            // The schedule flag keeps its default value
            allowConnection.value = homelanManager.putInternetRestrictionsSchedule(id, allow)
        }
    }

    fun putEnableSchedule(enable: Boolean) {
        viewModelScope.launch {
            val id = deviceId ?: return@launch
            enableSchedule.value = LoadResult.Loading
            // The connection flag keeps its default value
            enableSchedule.value = homelanManager.putInternetRestrictionsSchedule(id, scheduleEnable = enable)
        }
    }

    fun deletePlanning() {
        viewModelScope.launch {
            val id = deviceId ?: return@launch
            planningDeletion.value = LoadResult.Loading
            // The result replaces Loading in planningDeletion, and the other LiveData are left
            // untouched.
            planningDeletion.value = homelanManager.deleteInternetRestrictionPlanning(id)
        }
    }
}
