/*
 * Open holder for an isFromApp flag and an optional activity.
 */
package app.contract

import androidx.appcompat.app.AppCompatActivity

open class ActivityOriginBase (
    val isFromApp: Boolean,
    val activity: AppCompatActivity?
)
