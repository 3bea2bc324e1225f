package com.orange.authentication.manager.highLevelApi.client.api

/**
 * Continuity data to return  ok url
 * */
data class WebAppContinuityData(var status: WebAppContinuityStatus, var url: String?, var error: ClientAuthenticationApiErrorData?) {
    /**
     * {WebAppContinuityStatus} describe state of web continuity
     * */
    enum class WebAppContinuityStatus {
        READY,
        ON_GOING,
        DONE,
        ERROR
    }
}
