/*
 * Lists the authentication platforms, each carrying the string value that stands for it in code
 * using this enum.
 */
package com.orange.care.app.authent

/**
 *  List of available authentication platforms.
 */
enum class AuthenticationPlatform(val value: String) {

    PROD_OFR_PLATFORM("PROD_FREE_ROAMING"),
    PROD_COM_PLATFORM("PROD_COM"),
    PREPROD_OFR_PLATFORM("PREPROD_FR"),
    PREPROD_COM_PLATFORM("PREPROD_COM"),
    INTEG_OFR_PLATFORM("INTEG_FR"),
    INTEG_COM_PLATFORM("INTEG_COM")
}
