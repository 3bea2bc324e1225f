package com.orange.authentication.manager.ui.fragment.webview

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * Settings for every WebView here: JavaScript on, plugins off, file and content access off,
 * password and form-data saving off, and safe browsing from API 26.
 */
internal class WebViewHardening {

    companion object Hardener {
        fun applySettings(webview: WebView) {
            with(webview.settings) {
                javaScriptEnabled = true
                // No plugin support
                pluginState = WebSettings.PluginState.OFF
                // Disable all file access
                allowFileAccess = false
                allowContentAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                // Enable safe browsing on API level 26 or higher
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    safeBrowsingEnabled = true
                }
                // Disable saving of passwords and form data
                savePassword = false
                @Suppress("DEPRECATION")
                saveFormData = false
            }
        }

        /**
         * Returns false only when the current WebView provider package is disabled, either by the
         * system or by the user. getCurrentWebViewPackage needs API 26, so older versions and an
         * unknown provider count as available.
         */
        fun isWebViewAvailable(ctx: Context): Boolean {
            // Return true on API level < 26
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return true
            }

            // Get WebView package name
            var pkgName: String? = null
            val info = WebView.getCurrentWebViewPackage()
            if (info != null) {
                pkgName = info.packageName
            }

            // If the package name could not be retrieved then WebView should work
            if (pkgName == null) {
                return true
            }

            // Check if the WebView package is disabled
            val state = ctx.packageManager.getApplicationEnabledSetting(pkgName)
            return (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED &&
                state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER)
        }
    }
}
