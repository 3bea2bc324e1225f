/*
 * Reads a device id once from the SSO provider's "device" path (column o) and caches it in a
 * process-wide companion field. getDeviceIdOrMessage returns the fixed message until initDeviceId
 * has stored a non-null id.
 */
package com.orange.authentication.lowLevelApi.impl

import android.content.Context
import android.net.Uri
import android.util.Log
import app.sso.SsoProviderLocator

internal class SsoDeviceId {
    companion object {
        private val TAG = "SsoDeviceId"
        private var deviceId: String? = null
        private val noDeviceIdMessage = "no device id before version 27 of Sso."

        fun getDeviceIdOrMessage(): String {
            return deviceId ?: noDeviceIdMessage
        }

        fun initDeviceId(context: Context) {
            // A null result leaves the cache empty, so the next call queries the provider again.
            if (deviceId == null) {
                deviceId = queryDeviceId(context)
            }
        }

        private fun queryDeviceId(context: Context): String? {
            val contentResolver = context.contentResolver
            var rDeviceId: String? = null

            val projection = arrayOf("o")
            val ssoContentUri = SsoProviderLocator.getProviderUri(context)

            if (ssoContentUri != null) {
                val uri = Uri.withAppendedPath(ssoContentUri, "device")

                // A query that throws or returns null makes the method return null at once; an
                // exception from getProviderUri is not caught here.
                val c =
                        try {
                            contentResolver.query(uri, projection, null, null, null)
                        } catch (exc: Exception) {
                            null
                        } ?: return rDeviceId

                try {
                    if (c.count > 0) {
                        c.moveToFirst()
                        val idx = c.getColumnIndex("o")
                        if (idx != -1) {
                            rDeviceId = c.getString(idx)
                        }
                    }
                } catch (exc: Exception) {
                    Log.i(TAG, "Unable to access sso deviceId: " + exc.message)
                } finally {
                    c.close()
                }
            }
            return rDeviceId
        }
    }
}
