package com.orange.authentication.lowLevelApi.api

/**
 * Exactly one of these is expected per avatar request. Only the success callback carries a URL.
 */
interface LowLevelAvatarListener {
    /**
     * success when the query succeeds
     *
     * @param requestId request
     * @param url       url of the picture
     */
    fun avatarSuccess(requestId: String, url: String)

    /**
     * when the query failed
     *
     * @param requestId request
     */
    fun avatarError(requestId: String)
}
