package com.orange.authentication.manager.highLevelApi.client.api

/**
 * Receives the avatar URL once it is known.
 */
interface ClientAvatarApiListener {

    /**
     * Client must implement this interface to receive the avatar url
     *
     * @param [url] avatar url.
     */
    fun avartar(url: String)

}
