package rootdetection

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Tells whether the device looks rooted: a build signed with test keys, or an su binary in one of
 * the usual places.
 */
class RootDetection(private val ctx: Context) {

    fun isRooted(): Boolean {
        val tags = Build.TAGS
        if (tags != null && tags.contains("test-keys")) {
            return true
        }
        return SU_PATHS.any { File(it, "su").exists() }
    }

    companion object {
        private val SU_PATHS = arrayOf(
            "/system/bin", "/system/xbin", "/sbin", "/system/sd/xbin",
            "/system/bin/failsafe", "/data/local/xbin", "/data/local/bin", "/data/local"
        )
    }
}
