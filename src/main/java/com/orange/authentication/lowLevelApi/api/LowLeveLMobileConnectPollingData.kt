/*
 * Contract exposing a login, a path, two integer timings and a long-cookie flag, with no logic.
 */
package com.orange.authentication.lowLevelApi.api

interface LowLeveLMobileConnectPollingData {
    val longCookie: Boolean
    val period: Int
    val login: String
    val delay: Int
    val path: String
}
