/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): fetches the configuration files of
 * the consent notice. The SDK's servers are not to be had here, so a file is always read from its
 * fallback, the app's raw resource named like the fallback path (without extension).
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

import android.content.Context
import app.consent2.RemoteFile

open class RemoteFilesHelper(private val context: Context) {

    /** The text of the file, or null when the app has none. */
    internal open fun read(remoteFile: RemoteFile): String? {
        val name = remoteFile.fallbackFilePath?.substringAfterLast('/')?.substringBeforeLast('.') ?: return null
        val id = context.resources.getIdentifier(name, "raw", context.packageName)
        if (id == 0) {
            Log.e("No configuration file '$name' in the app")
            return null
        }
        return context.resources.openRawResource(id).bufferedReader().use { it.readText() }
    }
}
