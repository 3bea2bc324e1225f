package com.orange.authentication.lowLevelApi.api

import app.auth.network.Clock
import java.text.SimpleDateFormat
import java.util.Date

/**
 * [LowLevelBackendConfig] interface
 */
interface LowLevelBackendConfig {
    /**
     * Backend endpoints and journeys, one set per configuration. Paths are combined with the wtapi
     * or mc server.
     */
    val mobileConnectWebJourney: String
    val signupWebJourney: String
    val mcPollingPath: String
    val mcAvailabilityPath: String
    val mcAuthenticationPath: String
    val mcConfirmMobileConnect: String
    val mcConfirmMobileConnectVerify: String
    val mcConfirmMethod: String
    val mcConfirmPassword: String
    val maximumPhoneTimeOffset: Long
    val domain: String
    val wtapiServer: String
    val wtapiPath: String
    val mcServer: String
    val avatarPath: String
    val avatarApiServer: String
    val createPasswordWebJourney: String
    val lostPasswordWebJourney: String
    val dcamEauthPath: String

    val dcamChgidPath: String

    /**
     * getter for a backend config
     * @return
     */
    val checkConfigurationTimeInterval: Long

    /**
     * config version to set for the created config
     * @return
     */
    var inheritedConfigVersion: Long

    /**
     * config name to set for the created config
     * @return
     */
    val inheritedConfigName: String
    /**
     * Handler used to fetch, store and remove configurations of this kind.
     */
    val configHandler: LowLevelBackendConfigHandler

    /**
     * if you want this config to be valid until a specific time
     * @return
     */
    var validUntil: Long

    // validUntil is compared against the current clock time
    val isExpired: Boolean
        get() {
            // isExpired compares validUntil directly with Clock.getCurrentEpochSeconds(), so both must use the same
            // time unit.
            val now = Clock.getCurrentEpochSeconds()
            return validUntil < now
        }

    /**
     * Dumps this config into a description string
     * @return
     */
    fun dumpToString(): String {
        val template = SimpleDateFormat("dd/MM/yyyy hh:mm")
        // validUntil is scaled by 1000 before building the Date, which takes milliseconds. For
        // example, 1000 becomes 1,000,000 ms.
        val valipiti = Date(validUntil * 1000L) // needs ms here
        val validity = template.format(valipiti)
        // The first line has no trailing newline, so the interval entry follows on the same line.
        val sbr = StringBuffer()
            .append("computed description:" + inheritedConfigVersion + " - " + inheritedConfigName)
            .append("checkConfigurationTimeInterval : " + checkConfigurationTimeInterval + "\n")
            .append("createPasswordWebJourney : $createPasswordWebJourney\n")
            .append("domain : $domain\n")
            .append("lostPasswordWebJourney : $lostPasswordWebJourney\n")
            .append("maximumPhoneTimeOffset : $maximumPhoneTimeOffset\n")
            .append("mcAuthenticationPath : $mcAuthenticationPath\n")
            .append("mcAvailabilityPath : $mcAvailabilityPath\n")
            .append("mcConfirmMethod : $mcConfirmMethod\n")
            .append("mcConfirmMobileConnect : $mcConfirmMobileConnect\n")
            .append("mcConfirmMobileConnectVerify : $mcConfirmMobileConnectVerify\n")
            .append("mcConfirmPassword : $mcConfirmPassword\n")
            .append("mcPollingPath : $mcPollingPath\n")
            .append("mcServer : $mcServer\n")
            .append("mobileConnectWebJourney : $mobileConnectWebJourney\n")
            .append("signupWebJourney : $signupWebJourney\n")
            .append("wtapiPath : $wtapiPath\n")
            .append("wtapiServer : $wtapiServer\n")
            .append("avatarPath : $avatarPath\n")
            .append("avatarApiServer : $avatarApiServer\n")
            .append("dcamEauthPath : $dcamEauthPath\n")
            .append("dcamChgidPath : $dcamChgidPath\n")
            .append("inheritedConfigVersion : $inheritedConfigVersion\n")
            .append("inheritedConfigName : $inheritedConfigName\n")
            .append("validUntil : " + validUntil + " , " + validity + "\n")
            .append("isExpired : $isExpired\n")
        return sbr.toString()
    }

    /**
     * Access to the current backend configuration
     */
    companion object {
        /**
         * This is an alias of LowLevelAuthenticationPlatform.config and has the same lateinit
         * precondition.
         */
        val currentConfig: LowLevelBackendConfig
            get() = LowLevelAuthenticationPlatform.config
    }
}
