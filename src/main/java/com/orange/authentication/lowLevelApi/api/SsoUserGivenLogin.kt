/*
 * Mutable holder for the login a user typed plus optional extra info.
 */
package com.orange.authentication.lowLevelApi.api

class SsoUserGivenLogin (
   var userGivenLogin: String,
   var additionalInfo:String? = null
)
