/*
 * Reads the system animator duration scale, which is 1 when the setting is absent, and reads the
 * whole text of an asset file, returning an empty string after logging when the asset cannot be
 * read.
 */
package app.consent2

import android.content.Context
import android.provider.Settings
import io.didomi.sdk.Log
import java.io.IOException

fun Context.getAnimatorDurationScale(): Float {
    return Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
}

fun Context.readAssetText(path: String): String {
    return try {
        assets.open(path).bufferedReader().use {
            it.readText()
        }
    } catch (e: IOException) {
        Log.e("Can't open '$path' from assets", e)
        ""
    }
}
