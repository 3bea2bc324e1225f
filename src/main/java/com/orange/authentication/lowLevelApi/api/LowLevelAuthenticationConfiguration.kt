package com.orange.authentication.lowLevelApi.api

interface LowLevelAuthenticationConfiguration {
    /***
     * The api version as a whole string
     * @return the api version
     */
    val lowLevelApiVersion: String

    /**
     * country code
     */
    var countryCode: String

    /**
     * service id
     */
    var serviceId: String

    /**
     * Long term cookie permission is set and read through this pair rather than through a
     * property.
     */
    fun setAllowLongTermCookie(isAllowLongTermCookie: Boolean)
    fun hasAllowLongTermCookie(): Boolean
    var isCPEnforced: Boolean

    /**
     *  return the platform that will be used
     */
    var lowLevelAuthenticationPlatform: LowLevelAuthenticationPlatform


    /**
     * return the low level user agent
     */
    val lowLevelUserAgent: String
    /**
     * Extra parameters are added one by one and only cleared all together. There is no single-item
     * removal.
     */
    fun addExtraAuthenticationParameter(param: String)
    val extraAuthenticationParameters: ArrayList<*>?
    fun removeAllExtraAuthenticationParameter()
    val availablePlatforms: Array<String>
    fun disableLowLevelTrustManagerServerCheck()

    /**
     * Accessor to check if a filter must be applied on stored sso identities or not
     * @return
     */
    var filterTypes: Array<LowLevelFilterType>?

    var mobileCountryOperator: String

    /**
     * Optional hook run after a stored identity is removed. Leave it null when no extra step is
     * needed.
     */
    var extraProcess: LowLevelAuthenticationApiExtraProcess?

    val expectedFPs: Array<String>?
    val expectedMcFPs: Array<String>?

    /**
     * Device identifier shared by the library
     */
    companion object {
        // lateinit: reading it before it is assigned throws UninitializedPropertyAccessException.
        lateinit var deviceID: String
    }
}
