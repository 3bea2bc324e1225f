package linkpreview

import android.content.Context
import android.content.pm.PackageManager

object Utils {
    /**
     * The version name of the host app, or "" when the package manager does not know it.
     */
    @JvmStatic
    fun getAppVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
