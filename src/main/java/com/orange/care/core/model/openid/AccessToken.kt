/*
 * Mutable token bundle whose token type is read back with its first letter forced to upper case.
 */
package com.orange.care.core.model.openid

data class AccessToken(
        var authorizationKey: String? = null,
        /**
         * guid to get access, used to authenticate user
         */
        private var accessToken: String? = null,
        private var token_type: String? = null,
        private var expires_in: Int? = null,
        /**
         * guid to restore an access session, use to refresh token
         */
        private var refreshToken: String? = null,
        private var scope: String? = null,
        private var clientID: String? = null,
        private var clientSecret: String? = null
) {

    var tokenType: String?
        get() {
            // Needs a non-null, non-empty token_type, or !! or [0] throws; for example "bearer" is
            // rewritten in place to "Bearer" on first read.
            if (token_type!![0].isUpperCase().not()) {
                token_type = token_type!![0].toString().uppercase() + token_type!!.substring(1)
            }
            return token_type
        }
        set(token_type) {
            this.token_type = token_type
        }

    fun getExpiry(): Int {
        // Throws if no expiry was set.
        return expires_in!!
    }

    fun setExpiry(expiry: Int) {
        this.expires_in = expiry
    }

}
