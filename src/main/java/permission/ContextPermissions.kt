package permission

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Runtime state of [permission] for this context: PackageManager.PERMISSION_GRANTED or
 * PERMISSION_DENIED.
 */
fun Context.check(permission: String): Int = ContextCompat.checkSelfPermission(this, permission)
