/*
 * Wraps an authentication method name and replaces any value matching none of the three known
 * methods, ignoring case, with "all".
 */
package com.orange.authentication.lowLevelApi.impl

class AuthMethod(value: String) {

    companion object {
        private val methodNames = arrayOf("collective_implicit", "login_password", "mobile_connect", "all")

        fun getMethodNames() = methodNames
    }

    var method: String = value

    init {
        // A recognised value keeps the casing it was given, so "Login_Password" stays as passed,
        // which is why each is* check compares ignoring case.
        if (!isCollectiveImplicit() && !isMobileConnect() && !isLoginPassword()) {
            method = "all"
        }
    }

    fun isCollectiveImplicit(): Boolean {
        return "collective_implicit".equals(method, ignoreCase = true)
    }

    fun isLoginPassword(): Boolean {
        return "login_password".equals(method, ignoreCase = true)
    }

    fun isMobileConnect(): Boolean {
        return "mobile_connect".equals(method, ignoreCase = true)
    }
}
