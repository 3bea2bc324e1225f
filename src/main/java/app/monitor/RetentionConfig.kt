/*
 * Holds a mutable notification flag, true by default, and a retention period defaulting to
 * ONE_WEEK.
 */
package app.monitor

import android.content.Context
import com.orange.care.truster.api.RetentionManager.Period

class RetentionConfig @JvmOverloads constructor(
    context: Context,
    var showNotification: Boolean = true,
    retentionPeriod: Period = Period.ONE_WEEK
)
