/*
 * Pairs an isFromApp flag with an optional activity.
 */
package app.contract

import androidx.appcompat.app.AppCompatActivity

class ActivityOrigin (
    val isFromApp: Boolean,
    val activity: AppCompatActivity?
)
