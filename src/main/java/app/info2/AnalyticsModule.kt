/*
 * Supplies a HostContext built from fixed constants: title, subtitle and version never change,
 * payload is always null, and only context is read live.
 */
package app.info2

import android.content.Context
import com.orange.care.core.business.SessionManager
import navigation.HostContext

class AnalyticsModule:HostContext {
    override val title: String
        get() = "10.1.0"
    override val subtitle: String
        get() = "com.orange.orangeetmoi"
    override val version: Int
        get() = 5659
    override val context: Context
        get() = SessionManager.context
    override val payload: Any?
        get() = null
}
