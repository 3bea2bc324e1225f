/*
 * Tracks a fixed set of runtime permissions, finds which are not yet granted and requests them.
 * checkPermissions must run first, because it rebuilds missingPermissions, which
 * shouldShowRationale and requestPermissions both read. Until it runs, those two see an empty
 * list: shouldShowRationale returns false and requestPermissions asks for nothing.
 */
package app.support

import android.annotation.TargetApi
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionRequester(vararg requiredPermissions: String) {
    val permissions: Array<String> = arrayOf(*requiredPermissions)
    private val missingPermissions = ArrayList<String>()

    // Returns true as soon as one missing permission needs no rationale
    @TargetApi(Build.VERSION_CODES.M)
    fun shouldShowRationale(activity: AppCompatActivity): Boolean {
        for (permission in missingPermissions.toTypedArray()) {
            // For example, one missing permission for which the activity reports no rationale
            // makes this return true at once.
            if (!activity.shouldShowRequestPermissionRationale(permission)) return true
        }
        return false
    }

    fun checkPermissions(activity: Activity): Boolean {
        // The list is cleared first, so repeated checks reflect only the current grants.
        with (missingPermissions) {
            clear()
            permissions.forEach { permission ->
                val result = ContextCompat.checkSelfPermission(activity, permission)
                if (result != PackageManager.PERMISSION_GRANTED) {
                    add(permission)
                }
            }
            return isEmpty()
        }
    }

    fun requestPermissions(requestCode: Int, activity: Activity) {
        val permissions = missingPermissions.toTypedArray()
        with (StringBuilder()) {
            append("Requesting permissions:\n")
            permissions.forEach { permission ->
                append(permission)
                append("\n")
            }
        }
        // Only the permissions still missing at the last check are requested, and the result
        // arrives in the activity's onRequestPermissionsResult with requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
