package com.orange.care.core.business.authent

import androidx.appcompat.app.d_2
import app.contract.ActivityOriginBase

/**
 * Carries the activity and whether the sign-in was started from the app, for the bus subscriber.
 */
class AuthenticationFailedEvent (activity: d_2?, isFromApp: Boolean) : ActivityOriginBase(isFromApp, activity)
