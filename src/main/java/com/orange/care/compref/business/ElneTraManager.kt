/*
 * Fetches the user's preference data (ElneTra) through a Retrofit service and decides from it
 * whether the instant-partner consent screen must be shown. A launch counter and the consent flag
 * live in shared preferences, so they outlive the process. From the third counted launch, fetches
 * are observed with a single forever observer, and a successful load then recomputes the flag from
 * the household permission. loadElneTra shares one cached LiveData until a reload is requested,
 * and resetConsentState returns the counter and flag to their defaults.
 */
package com.orange.care.compref.business

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.google.gson.GsonBuilder
import com.orange.care.compref.model.ElneTra
import com.orange.care.compref.model.Permission
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.model.json.LinkTypeDeserializer
import com.orange.care.core.model.link.Link

import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.PreferencesUtils
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings
import app.network.HttpClientFactory

import preferences.ElneTraApi

import okhttp3.Interceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The HTTP client is built on the account base URL from AppRequestContext.
 */
class ElneTraManager(context: Context) : AbstractManager<ElneTraApi>(context, HttpClientFactory(context, AppRequestContext.appErbCompteBaseUrl)) {
	/**
	 * LiveData cached by loadElneTra and handed back to every caller until a reload is requested.
	 */
	private var preferencesLiveData: LiveData<LoadResult<ElneTra>>? = null
	/**
	 * LiveData that currently holds preferencesObserver, kept so the observer can be detached
	 * before a newer LiveData is observed.
	 */
	private var observedLiveData: LiveData<LoadResult<ElneTra>>? = null
	/**
	 * One observer instance, so removeObserver in observePreferences finds the same object it
	 * attached earlier.
	 */
	private val preferencesObserver = Observer<LoadResult<ElneTra>> { onPreferencesChanged(this, it) }
	/**
	 * Mirror of the stored counter; getLaunchCounter reads the preference, not this field.
	 */
	private var launchCounter = 0
	private var mustDisplayConsentInstantPartner = false
	
	/**
	 * Last successful response, set by mapElneTra; getHouseholdPermission returns null while it is
	 * null.
	 */
	var elneTra: ElneTra? = null

	/** Whether the instant-partner consent screen is to be shown; the screen clears it once closed or answered. */
	var instantPartnerShown: Boolean
		get() = isMustDisplayConsentInstantPartner()
		set(value) = setMustDisplayConsentInstantPartner(value)

	/** Null until [initConsentStatus] has worked the consent state out of the loaded preferences. */
	var consentStatus: Boolean? = null
		private set

	/**
	 * Unlike updateConsentStateIfNeeded this ignores the launch counter, so the flag is recomputed
	 * from whatever elneTra holds, and with no response yet it becomes false.
	 */
	fun initConsentStatus() {
		updateConsentState()
		consentStatus = isMustDisplayConsentInstantPartner()
	}
	
	override fun getMockInterceptor(): Interceptor? {
		return null
	}
	
	/**
	 * The Gson instance registers LinkTypeDeserializer so Link fields in the response are parsed
	 * by it.
	 */
	override fun buildService(builder: Retrofit.Builder): ElneTraApi {
		val gson = GsonBuilder()
			.registerTypeAdapter(Link::class.java, LinkTypeDeserializer())
			.create()
		
		return builder
			.addConverterFactory(GsonConverterFactory.create(gson))
			.build()
			.create(ElneTraApi::class.java)
	}
	
	fun loadElneTra(): LiveData<LoadResult<ElneTra>> {
		// A new LiveData, and with it a new request, is built only when none exists yet or
		// shouldReload is set.
		if (preferencesLiveData == null || shouldReload) {
			preferencesLiveData = createLiveData(
				managerMainProperty = this::elneTra,
				fetchLiveData = {
					val api = this@ElneTraManager.api
					val scopeString = if (AbstractCoreSettings.isReleaseBuild) "myh" else "oem"
					api.fetchElneTra(scopeString)
				},
				submitResponse = this::mapElneTra
			)
		}
		return preferencesLiveData!!
	}
	
	// Several contracts may carry the permission: keep the one of the selected contract
	fun getHouseholdPermission(): Permission? {
		// A null elneTra or permission list leaves list null, and the method falls through to
		// return null.
		val list = elneTra?.permissions?.filter { it.permId == "1325" }
		list?.let {
			if (it.isNotEmpty()) {
				// Example: a single match for contract A is returned even when contract B is
				// selected; with two matches, the one whose cid equals the selected contract is
				// returned, or null if neither does.
				if (it.size == 1)
					return it[0]
				else
					return it.firstOrNull {
						it.cid == SessionManager.contractsManager.getSelectedContractId()
					}
			}
		}
		
		return null
	}
	
	fun isMustDisplayConsentInstantPartner() =
		PreferencesUtils.getBoolean(appContext, "pref_must_display_consent_instant_partner", false)
	
	/**
	 * Example: a stored 2 becomes 3, so this launch starts observing; each later launch
	 * re-observes the newest LiveData.
	 */
	fun incrementLaunchCounter() {
		setLaunchCounter(getLaunchCounter() + 1)
		
		AppLogger.verbose("ElneTraManager", "loggedLaunchCounter -> ${getLaunchCounter()}")
		
		if (getLaunchCounter() >= 3) {
			observePreferences()
		}
	}
	
	/** Called at each signed-in start: counts the launch and fetches the preferences again. */
	fun refreshPreferences() {
		forceReload()
		incrementLaunchCounter()
	}
	
	/** Fetches the preferences again (back from the consent screens) and updates the consent state. */
	fun fetchPreferences() {
		forceReload()
		observePreferences()
	}
	
	/**
	 * observeForever keeps an observer until it is removed, so detaching it from the previous
	 * LiveData first stops old and new data from both triggering consent updates.
	 */
	private fun observePreferences() {
		observedLiveData?.removeObserver(preferencesObserver)
		val liveData = loadElneTra()
		liveData.observeForever(preferencesObserver)
		observedLiveData = liveData
	}
	
	private fun updateConsentState() {
		val permission = getHouseholdPermission()
		// A missing permission makes both checks false, so the flag is cleared.
		setMustDisplayConsentInstantPartner(isDefaultValue(permission) || isDerogationExpired(permission))
	}
	
	private fun isDefaultValue(permission: Permission?) = null != permission && true == permission.isDefaultValue
	
	/**
	 * True only for a permission that is not a default value, is unauthorized and passes
	 * isPermissionRecentlyUpdated.
	 */
	private fun isDerogationExpired(permission: Permission?) = null != permission && false == permission.isDefaultValue && Permission.State.unauthorized == permission.state && isPermissionRecentlyUpdated(permission)
	
	/**
	 * Returns UiUtils' older-than-one-year check on lastUpdateDate.
	 */
	fun isPermissionRecentlyUpdated(permission: Permission): Boolean {
		val lastUpdateDate = permission.lastUpdateDate ?: ""
		return UiUtils.instance.isOlderThanOneYear(lastUpdateDate)
	}
	
	private fun setLaunchCounter(value: Int) {
		launchCounter = value
		PreferencesUtils.putInt(appContext, "pref_launch_counter", launchCounter)
	}
	
	/**
	 * Successful loads recompute the flag only from the third launch on, so loads that
	 * fetchPreferences starts earlier leave it unchanged.
	 */
	private fun updateConsentStateIfNeeded() {
		if (getLaunchCounter() >= 3) {
			updateConsentState()
		}
	}
	
	/**
	 * Stored under the key that isMustDisplayConsentInstantPartner reads, so instantPartnerShown
	 * sees the value across restarts.
	 */
	private fun setMustDisplayConsentInstantPartner(value: Boolean) {
		mustDisplayConsentInstantPartner = value
		PreferencesUtils.putBoolean(appContext, "pref_must_display_consent_instant_partner", mustDisplayConsentInstantPartner)
	}
	
	fun getLaunchCounter(): Int {
		return PreferencesUtils.getInt(appContext, "pref_launch_counter", 0)
	}
	
	/**
	 * After a reset, loads are observed again only from the third later refreshPreferences call.
	 */
	fun resetConsentState() {
		// On remet à défaut le compteur de lancement de l'application
		setLaunchCounter(0)
		// On remet à défaut le flag d'affichage du popup
		setMustDisplayConsentInstantPartner(false)
	}
	
	/**
	 * Only a Success result updates the consent state; any other result is ignored.
	 */
	private fun onPreferencesChanged(manager: ElneTraManager, result: LoadResult<ElneTra>) {
		when (result) {
			is LoadResult.Success -> {
				manager.updateConsentStateIfNeeded()
			}
			else -> {}
		}
	}
	
	/**
	 * Passed to createLiveData as submitResponse, so each response lands in the same property
	 * given as managerMainProperty.
	 */
	private fun mapElneTra(response: ElneTra) {
		elneTra = response
	}
	
	companion object
}
