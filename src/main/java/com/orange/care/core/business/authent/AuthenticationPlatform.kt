/*
 * Backend environments; each value string is passed by name to
 * LowLevelAuthenticationPlatform.valueOf.
 */
package com.orange.care.core.business.authent

enum class AuthenticationPlatform(val value: String) {
    PROD_OFR_PLATFORM("PROD_FREE_ROAMING"),
    PROD_COM_PLATFORM("PROD_COM"),
    PREPROD_OFR_PLATFORM("PREPROD_FR"),
    PREPROD_COM_PLATFORM("PREPROD_COM"),
    INTEG_OFR_PLATFORM("INTEG_FR"),
    INTEG_COM_PLATFORM("INTEG_COM");
}
