/*
 * Holds a token, a context ID and a given login together as one immutable value.
 */
package com.orange.authentication.manager

data class ConfirmationAuthentData(val token : String, val contextID : String, val givenLogin: String)
