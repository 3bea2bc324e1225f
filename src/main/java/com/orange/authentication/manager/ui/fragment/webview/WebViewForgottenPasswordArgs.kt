/*
 * Holds the two navigation arguments, url and login, for the web-view destination and rebuilds
 * them from a Bundle. `fromBundle` checks url first and then login. It throws
 * IllegalArgumentException when a key is absent or holds null, so a returned instance always has
 * both strings non-null. An empty string is accepted.
 */
package com.orange.authentication.manager.ui.fragment.webview

import android.os.Bundle
import androidx.navigation.NavArgs

public data class WebViewForgottenPasswordArgs(
    val url: String,
    val login: String,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): WebViewForgottenPasswordArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(WebViewForgottenPasswordArgs::class.java.classLoader)
            val url : String?
            if (bundle.containsKey("url")) {
                url = bundle.getString("url")
                // A key that is present but mapped to null is rejected just like a missing key.
                if (url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val login : String?
            if (bundle.containsKey("login")) {
                login = bundle.getString("login")
                // Same check as for url: a present key with a null value still throws.
                if (login == null) {
                    throw IllegalArgumentException("Argument \"login\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"login\" is missing and does not have an android:defaultValue")
            }
            return WebViewForgottenPasswordArgs(url =
                    url, login = login)
        }
    }
}
