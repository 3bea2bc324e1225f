package com.orange.care.core.ui.link

import com.orange.care.core.business.SessionManager

/**
 * Supplies the dashboard id of the current dashboard manager.
 */

val displayAccount = { SessionManager.dashboardManager.dashboardId }
