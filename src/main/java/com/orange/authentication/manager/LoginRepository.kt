/*
 * Loads avatar URLs for a login through a Volley-based low-level authentication client built from
 * the configuration. loadAvatar first answers from the stored avatar URL through resolveAvatar.
 * Then, if the stored identity has a non-empty cookie, it asks AuthenticationActions for a fresh
 * URL with an AvatarCallback. That callback passes a fetched URL to success, or on error falls
 * back to resolveAvatar again. So one request can call success or placeholder twice: once at once
 * and once when the network answers.
 */
package com.orange.authentication.manager

import android.content.Context
import android.text.TextUtils
import com.orange.authentication.lowLevelApi.api.LowLevelAvatarListener
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley

class LoginRepository(
    private val ctx: Context,
    private val conf: ClientAuthenticationApiConfigurationImpl
) {
    /**
     * Created once per repository; every avatar lookup reads stored identities and URLs through
     * this client.
     */
    private val lowLevelAuthentication =
            LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)

    // Delivers the known avatar first, then asks for a fresh one when a session cookie is stored
    fun loadAvatar(givenLogin: String, success:((String) -> Unit)?,
                   placeholder: (() -> Unit)?) {
        // Read before resolveAvatar runs; only its cookie decides whether a network refresh
        // follows.
        val identity = lowLevelAuthentication.getStoredIdentity(givenLogin)
        resolveAvatar(givenLogin, success, placeholder)
        if (identity != null && !TextUtils.isEmpty(identity.cookieValue)) {
            AuthenticationActions.loadAvatar(lowLevelAuthentication, AvatarCallback(success, this, givenLogin, placeholder), identity.cookieValue, givenLogin)
        }
    }

    // Falls back to the placeholder whenever the avatar URL cannot be handed to success
    fun resolveAvatar(givenLogin: String, success:((String) -> Unit)?,
                      placeholder: (() -> Unit)?) {
        val avatarUrls : String?
        avatarUrls = lowLevelAuthentication.getAvatarUrlWithSsoIdentity(givenLogin)

        if (avatarUrls != null && success != null) {
            success.invoke(avatarUrls)
        } else {
            placeholder?.invoke()
        }
    }

    /**
     * Bridges the low-level avatar listener to the repository's lambdas; requestId is ignored in
     * both callbacks.
     */
    class AvatarCallback(private val success: ((String) -> Unit)?, private val repository: LoginRepository,
                         private val login: String, private val placeholder: (() -> Unit)?) : LowLevelAvatarListener {
        override fun avatarError(requestId: String) {
            repository.resolveAvatar(login, success, placeholder)
        }

        override fun avatarSuccess(requestId: String, url: String) {
            // Unlike the error path, a null success here means nothing is called, not even
            // placeholder.
            success?.invoke(url)
        }

    }
}
