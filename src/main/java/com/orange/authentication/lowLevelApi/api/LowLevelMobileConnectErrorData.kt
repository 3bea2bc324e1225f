/*
 * Error contract exposing a numeric code, a message and a location.
 */
package com.orange.authentication.lowLevelApi.api

interface LowLevelMobileConnectErrorData {
    val code : Int
    val message : String
    val location : String
}
