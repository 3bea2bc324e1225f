package telephony3

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import permission.PermissionChecker
import sim.kpi.SimIndicatorBase
import telephony2.TelephonyManagerWrapper

internal class PhoneNumberExtractor internal constructor(context: Context) : SimIndicatorBase<String>(context) {

    /**
     * Built once per instance; READ_PHONE_NUMBERS is only part of the check on API 28 (P) and
     * above.
     */
    private val requiredPermissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_SMS)

        } else {
            arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS)
        }

    @SuppressLint("HardwareIds")
    override fun extract(source: TelephonyManagerWrapper): String? {
        return try {
            // Any one of the permissions is enough to read the line number
            val hasPermission = requiredPermissions.any { PermissionChecker.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

            if (hasPermission) {
                val telephonyManager = getTelephonyManager(source)
                telephonyManager?.line1Number

            } else {
                null
            }

        } catch (e: Throwable) {
            // Covers failures in both the permission check and the TelephonyManager call, so
            // callers receive null instead of an exception.
            null
        }
    }
}
