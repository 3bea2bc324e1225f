/*
 * Lists the high-level authentication errors, each with a type string equal to its own name.
 * ClientAuthenticationApiErrorData.HighLevelError holds one of them, and its message getter reads
 * _message from it.
 */
package com.orange.authentication.manager.highLevelApi.client.api

/**
 * high level authentication errors
 *
 */
enum class HighLevelAuthenticationApiErrorData(val type: String) {

    LOCALSTORAGE("LOCALSTORAGE"),
    SHAREDSTORAGE("SHAREDSTORAGE"),
    BIOMETRIC_ENROLMENT("BIOMETRIC_ENROLMENT"),
    BIOMETRIC_PWD("BIOMETRIC_PWD"),
    BIOMETRIC_SSO("BIOMETRIC_SSO"),

    HLINTERNALERROR("HLINTERNALERROR"),
    EXTRAPROCESS("EXTRAPROCESS"),
    AIRPLANEMODE("AIRPLANEMODE"),
    NOIDENTITY("NOIDENTITY"),
    NOCONNECTIVITY("NOCONNECTIVITY"),
    INVALID_LOGIN("INVALID_LOGIN"),
    INVALID_PWD("INVALID_PWD"),
    NO_CONFIGURATION("NO_CONFIGURATION"),
    EMPTY_LOGIN_IN_PWD("EMPTY_LOGIN_IN_PWD");

    /**
     * Each constant is a single shared instance, so setting this message changes it for every
     * error holding that constant.
     */
    var _message: String? = null
}
