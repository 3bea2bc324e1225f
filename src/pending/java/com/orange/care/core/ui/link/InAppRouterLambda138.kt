package com.orange.care.core.ui.link

/**
 * Supplies the dashboard id held by the router.
 */

val displayAccount = { InAppRouter.dashboardId }
